/*
 * Client-side binder proxy for the measurement service interface named in the constructor. Each
 * method takes a parcel from a_(), writes its arguments in a fixed order and sends it with a
 * numeric transaction code. Calls with no result go through zzb; calls with a result go through
 * zza, read the reply and recycle it before returning. The order of writes and the code of each
 * method must match the service side exactly, or the remote end reads the wrong fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbu;
import com.google.android.gms.internal.measurement.zzbw;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends zzbu implements MeasurementService {
    @Override
    public final void resetAnalytics(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        // Transaction 18 carries only the app metadata and reads no reply.
        this.zzb(18, p);
    }

    @Override
    public final void startCollection(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        this.zzb(4, p);
    }

    @Override
    public final String getAppInstanceId(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        // The reply parcel replaces p; its string must be read before recycle, after which the
        // parcel can no longer be used.
        p = this.zza(11, p);
        final String readString = p.readString();
        p.recycle();
        return readString;
    }

    @Override
    public final void addConditionalUserProperty(UserPropertyParcel property, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, property);
        zzbw.zza(p, appMetadata);
        this.zzb(2, p);
    }

    @Override
    public final BundleParcelable getSessionInfo(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        p = this.zza(21, p);
        // Reads one typed parcelable out of the reply with the BundleParcelable CREATOR.
        final BundleParcelable bParcelable = zzbw.zza(p, BundleParcelable.CREATOR);
        p.recycle();
        return bParcelable;
    }

    @Override
    public final List getConditionalUserProperties(Bundle bundle, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        // Metadata goes before the bundle here, while setDefaultEventParameters writes the bundle
        // first; each order must match its own transaction.
        zzbw.zza(p, appMetadata);
        zzbw.zza(p, bundle);
        p = this.zza(24, p);
        // Builds a typed list of QueryResultParcel entries from the reply through its CREATOR.
        final ArrayList e = p.createTypedArrayList(QueryResultParcel.CREATOR);
        p.recycle();
        return e;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, bundle);
        zzbw.zza(p, appMetadata);
        this.zzb(19, p);
    }

    @Override
    public final List getUserProperties(String string, boolean z, String string2, String string3) throws RemoteException {
        Parcel p = a_();
        p.writeString(null);
        p.writeString(string2);
        p.writeString(string3);
        // The boolean is written after the three strings, matching the slot order of transaction
        // 15.
        zzbw.zza(p, z);
        p = this.zza(15, p);
        final ArrayList e = p.createTypedArrayList(UserPropertyParcel.CREATOR);
        p.recycle();
        return e;
    }

    @Override
    public final byte[] getSerializedEvent(ParcelableSource event, String string) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, event);
        p.writeString(string);
        p = this.zza(9, p);
        // The reply holds a byte array, read whole before the parcel is recycled.
        final byte[] bytes = p.createByteArray();
        p.recycle();
        return bytes;
    }

    @Override
    public final List getConditionalUserPropertiesFor(String string, String string2, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        p.writeString(string);
        p.writeString(string2);
        zzbw.zza(p, appMetadata);
        p = this.zza(16, p);
        // Builds a list of SessionData from the reply through its CREATOR.
        final ArrayList e = p.createTypedArrayList(SessionData.CREATOR);
        p.recycle();
        return e;
    }

    @Override
    public final List getUserPropertiesFor(String string, String string2, boolean z, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        p.writeString(string);
        p.writeString(string2);
        // Unlike getUserProperties, the boolean here comes between the strings and the metadata.
        zzbw.zza(p, z);
        zzbw.zza(p, appMetadata);
        p = this.zza(14, p);
        final ArrayList e = p.createTypedArrayList(UserPropertyParcel.CREATOR);
        p.recycle();
        return e;
    }

    @Override
    public final void logEventAtTime(long time, String string, String string2, String string3) throws RemoteException {
        Parcel p = a_();
        // The time goes first as a long, then the three strings, under transaction 10 with no
        // reply.
        p.writeLong(time);
        p.writeString(string);
        p.writeString(string2);
        p.writeString(string3);
        this.zzb(10, p);
    }

    @Override
    public final List getConditionalUserPropertiesByOrigin(String string, String string2, String string3) throws RemoteException {
        Parcel p = a_();
        p.writeString(null);
        p.writeString(string2);
        p.writeString(string3);
        p = this.zza(17, p);
        final ArrayList e = p.createTypedArrayList(SessionData.CREATOR);
        p.recycle();
        return e;
    }

    @Override
    public final void resetMeasurementState(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        this.zzb(6, p);
    }

    @Override
    public final void clearConditionalUserProperty(SessionData sessionData, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, sessionData);
        zzbw.zza(p, appMetadata);
        // The session data is written before the metadata under transaction 12.
        this.zzb(12, p);
    }

    @Override
    public final void flushQueue(AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, appMetadata);
        this.zzb(20, p);
    }

    @Override
    public final void logEvent(ParcelableSource event, AppMetadataParcel appMetadata) throws RemoteException {
        Parcel p = a_();
        zzbw.zza(p, event);
        zzbw.zza(p, appMetadata);
        // Transaction 1 sends the event first and then the metadata.
        this.zzb(1, p);
    }

    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor passed to the base class names the remote interface that every
        // transaction addresses.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }
}
