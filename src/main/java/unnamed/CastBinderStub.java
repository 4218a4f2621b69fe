/*
 * Binder proxy for CastRemoteInterface that hands the remote binder and descriptor to its
 * superclass unchanged.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

public final class CastBinderStub extends zza implements CastRemoteInterface {
    public CastBinderStub(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
