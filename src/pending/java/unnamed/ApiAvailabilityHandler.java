/*
 * Handler that checks Play services availability when it receives message 1. It posts an error
 * notification for a fixed set of status codes, with a resolution PendingIntent when one exists.
 * Any other message is logged as a warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.common.zzd;

public final class ApiAvailabilityHandler extends zau {
    public final PlayServicesAvailability apiAvailability;
    public final Context appContext;

    public ApiAvailabilityHandler(PlayServicesAvailability availability, Context context) {
        // A Handler needs a Looper, so if the constructing thread has none, the main looper is
        // used.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = availability;
        // Keeping the application context stops this handler from holding on to an Activity that
        // was passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            ViewAndStringUtils.logWarning(message.what, "Don't know how to handle this message: ", "GoogleApiAvailability");
            return;
        }
        int versionCode = PlayServicesInfo.versionCode;
        PlayServicesAvailability availability = this.apiAvailability;
        Context context = this.appContext;
        int status = availability.getAvailabilityStatus(context, versionCode);
        int availabilityCode = PlayServicesUtil.availabilityCode;
        // For any status outside these four values, nothing is shown.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getResolutionIntent(context, "n", status);
            // If there is no resolution intent, the notification is still posted, but with a null
            // PendingIntent.
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, zzd.zza | 134217728));
        }
    }
}
