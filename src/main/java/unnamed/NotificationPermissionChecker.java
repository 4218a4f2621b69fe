/*
 * Combines the runtime grant with the app-level notification switch; both must allow posting for
 * the answer to be true.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/** Tells whether the app may post notifications (the permission from Android 13 on). */
public final class NotificationPermissionChecker {
    public final Context context;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        // Below API 33 there is no runtime permission, so only the switch decides. On 33 and later
        // a missing grant answers false without asking the notification manager.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
