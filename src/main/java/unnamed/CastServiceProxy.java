/*
 * Forwards an IBinder and a string to the zza base constructor and adds RemoteInterface.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

public final class CastServiceProxy extends zza implements RemoteInterface {
    public CastServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
