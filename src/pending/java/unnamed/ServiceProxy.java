/*
 * Binder proxy whose constructor only passes the IBinder and string to its base class.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class ServiceProxy extends zza implements AccountAccessor {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
