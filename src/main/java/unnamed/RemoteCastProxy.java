/*
 * Binder proxy that passes the remote binder and its interface descriptor straight to the Cast
 * base proxy.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

public final class RemoteCastProxy extends zza {
    public RemoteCastProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
