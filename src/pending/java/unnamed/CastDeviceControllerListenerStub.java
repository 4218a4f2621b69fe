/*
 * Binder stub that decodes device controller listener transactions and forwards each one to an
 * abstract callback that subclasses implement. Every case reads its arguments from the parcel in
 * wire order, calls zzc.zzb on the parcel, then invokes the callback, and the method reports the
 * transaction as handled. Codes outside 1 to 15 return false, so the binder treats the call as not
 * handled.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

public abstract class CastDeviceControllerListenerStub
extends zzb
implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Reading order must match the sender's layout exactly; reordering the reads shifts every
        // later field and yields wrong values.
        switch (code) {
            default: {
                return false;
            }
            case 1: {
                int reason = data.readInt();
                zzc.zzb(data);
                this.onDisconnected(reason);
                break;
            }
            case 2: {
                // Metadata is read as a typed parcelable first, then the two strings and a boolean
                // follow in that order.
                AppMetadataParcel metadata = (AppMetadataParcel) zzc.zza(data, AppMetadataParcel.CREATOR);
                String first = data.readString();
                String second = data.readString();
                boolean flag = zzc.zzf(data);
                zzc.zzb(data);
                this.onApplicationConnected(metadata, first, second, flag);
                break;
            }
            case 3: {
                int status = data.readInt();
                zzc.zzb(data);
                this.onConnectionFailed(status);
                break;
            }
            // The string, double and boolean are consumed so the parcel is read completely, but
            // onVolumeChanged receives none of them.
            case 4: {
                data.readString();
                data.readDouble();
                zzc.zzf(data);
                zzc.zzb(data);
                this.onVolumeChanged();
                break;
            }
            case 5: {
                String namespace = data.readString();
                String message = data.readString();
                zzc.zzb(data);
                this.onTextMessage(namespace, message);
                break;
            }
            case 6: {
                String namespace = data.readString();
                byte[] payload = data.createByteArray();
                zzc.zzb(data);
                this.onBinaryMessage(namespace, payload);
                break;
            }
            case 7: {
                int status = data.readInt();
                zzc.zzb(data);
                this.onApplicationDisconnected(status);
                break;
            }
            case 8: {
                int status = data.readInt();
                zzc.zzb(data);
                this.onRequestFailed(status);
                break;
            }
            case 9: {
                int status = data.readInt();
                zzc.zzb(data);
                this.onRequestSucceeded(status);
                break;
            }
            case 10: {
                // The leading string is read only to move past it to the request id and status.
                data.readString();
                long requestId = data.readLong();
                int status = data.readInt();
                zzc.zzb(data);
                this.onMessageResult(requestId, status);
                break;
            }
            case 11: {
                // As in code 10, the string is skipped to reach the request id.
                data.readString();
                long requestId = data.readLong();
                zzc.zzb(data);
                this.onMessageSent(requestId);
                break;
            }
            case 12: {
                // Status and device status arrive as typed parcelables decoded with their CREATOR.
                CastStatusParcel status = (CastStatusParcel) zzc.zza(data, CastStatusParcel.CREATOR);
                zzc.zzb(data);
                this.onStatusChanged(status);
                break;
            }
            case 13: {
                DeviceStatusParcel status = (DeviceStatusParcel) zzc.zza(data, DeviceStatusParcel.CREATOR);
                zzc.zzb(data);
                this.onDeviceStatusChanged(status);
                break;
            }
            case 14: {
                int status = data.readInt();
                zzc.zzb(data);
                this.onStatusCode(status);
                break;
            }
            case 15: {
                // This is the last case, so control falls straight through to the shared return.
                int error = data.readInt();
                zzc.zzb(data);
                this.onDeviceError(error);
            }
        }
        return true;
    }
}
