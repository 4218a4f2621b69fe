/*
 * Concrete subclass that passes a binder and a string straight to zzd.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.auth_api.zzd;

public final class AuthCallbackStub extends zzd {
    public AuthCallbackStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
