/*
 * Concrete subclass that passes a binder and a string straight to the zza constructor.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.cast.zza;

public final class CastStub extends zza {
    public CastStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
