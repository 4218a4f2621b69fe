/*
 * Receives a Bundle through a binder callback registered under the Cast IBundleCallback descriptor
 * and completes a TaskCompletionSource with it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CastBundleCallback extends zzb implements BundleResultCallback {
    public final int resultMode;
    public final TaskCompletionSource taskSource;

    public CastBundleCallback(int i, TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.cast.internal.IBundleCallback");
        resultMode = i;
        taskSource = taskCompletionSource;
    }

    /**
     * Handles only transaction code 1, reading a Bundle from the incoming parcel and passing it to
     * deliverResult before returning true; any other code returns false.
     */
    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
        zzc.zzb(parcel);
        deliverResult(bundle);
        return true;
    }

    @Override
    public final void deliverResult(Bundle bundle) {
        // Every resultMode value, including 0 and 1, sets the same bundle as the task result;
        // TaskCompletionSource.setResult throws if the task is already complete.
        switch (resultMode) {
            case 0:
                taskSource.setResult(bundle);
                break;
            case 1:
                taskSource.setResult(bundle);
                break;
            default:
                taskSource.setResult(bundle);
                break;
        }
    }
}
