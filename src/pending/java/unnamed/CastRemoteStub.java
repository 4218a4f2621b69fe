/*
 * Binder stub that dispatches transaction codes 1 to 4 to the abstract zzb, zzd and zzc methods.
 * It writes a no-exception header into the reply before any result.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public abstract class CastRemoteStub extends zzb implements CastRemoteApi {
    public CastRemoteStub(String str) {
        super(str);
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Code 1 writes the object returned by zzb into the reply, and code 4 writes only a fixed
        // integer. Any other code returns false, so the transaction counts as unhandled.
        if (i == 1) {
            hb3 wrapper = zzb();
            parcel2.writeNoException();
            zzc.zze(parcel2, wrapper);
        } else if (i == 2) {
            zzd();
            parcel2.writeNoException();
        } else if (i == 3) {
            zzc();
            parcel2.writeNoException();
        } else if (i != 4) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(12451000);
        }
        return true;
    }
}
