/*
 * Binder stub base for the device orientation listener interface. asInterface returns the local
 * implementation when the binder belongs to this process. Otherwise it wraps the binder in a
 * LocationServiceStub proxy under the same interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzb;

public abstract class DeviceOrientationListenerStub extends zzb implements DeviceOrientationCallback {
    public static DeviceOrientationCallback asInterface(IBinder iBinder) {
        // queryLocalInterface yields non-null only for a same-process binder registered under this
        // descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        if (queryLocalInterface instanceof DeviceOrientationCallback) {
            return (DeviceOrientationCallback) queryLocalInterface;
        }
        return new LocationServiceStub(iBinder, "com.google.android.gms.location.IDeviceOrientationListener");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        throw null;
    }

    protected DeviceOrientationListenerStub() {
        super(null);
    }
}
