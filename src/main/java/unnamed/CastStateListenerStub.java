/*
 * Binder stub for the cast state listener interface that decodes incoming transactions by code.
 * Code 1 replies with a wrapper around the holder. Code 2 passes a new cast state to the
 * VideoStreamFragment stored in the holder. Code 3 replies with a fixed integer.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.Parcel;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public final class CastStateListenerStub
extends zzb {
    public final MultiTypeHolder listener;

    public CastStateListenerStub(MultiTypeHolder multiTypeHolder) {
        super("com.google.android.gms.cast.framework.ICastStateListener");
        this.listener = multiTypeHolder;
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        MultiTypeHolder multiTypeHolder = this.listener;
        // Any other code returns false, marking the transaction as not handled.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                reply.writeNoException();
                reply.writeInt(12451000);
            } else {
                int state = data.readInt();
                zzc.zzb(data);
                ((VideoStreamFragment) multiTypeHolder.value).updateMediaRouteButton(state);
                reply.writeNoException();
            }
        } else {
            com.google.android.gms.dynamic.IObjectWrapper objectWrapper = ObjectWrapper.wrap(multiTypeHolder);
            reply.writeNoException();
            zzc.zze(reply, objectWrapper);
        }
        return true;
    }
}
