/*
 * Hands the binder and string unchanged to the Play services base class, which supplies all
 * behavior.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.location.zza;

public final class LocationServiceStub extends zza implements LocationService {
    public LocationServiceStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
