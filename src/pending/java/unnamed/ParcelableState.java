/*
 * Parcelable wrapper of a version number and a payload, written as a framed record whose header is
 * opened, filled with two numbered fields and closed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableState> CREATOR = new IndexedCreator( 9);
    public final int version;
    public final ParcelPayload payload;

    public ParcelableState(int version, ParcelPayload payload) {
        this.version = version;
        this.payload = payload;
    }

    public ParcelableState(ParcelPayload payload) {
        // Version defaults to 1 when only a payload is given.
        this.version = 1;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = ParcelWriter.beginHeader(20293, out);
        // Field 1 announces size 4, matching the single int written next.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.version);
        ParcelWriter.writeParcelable(out, 2, this.payload, flags, false);
        ParcelWriter.endHeader(headerStart, out);
    }
}
