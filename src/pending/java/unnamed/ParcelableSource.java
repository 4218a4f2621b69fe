/*
 * A Parcelable record of a name, a parameter bundle, an origin and a createdAt timestamp.
 * writeToParcel writes them as header-tagged fields 2 to 5, and CREATOR rebuilds instances. The
 * copy constructor keeps name, params and origin but sets a new timestamp.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSource extends y0 {
    public static final Parcelable.Creator<ParcelableSource> CREATOR = new ResultPairCreator(14);
    public final long createdAt;
    public final String name;
    public final ParamBundle params;
    public final String origin;

    public ParcelableSource(String str, ParamBundle params, String str2, long j) {
        this.name = str;
        this.params = params;
        this.origin = str2;
        this.createdAt = j;
    }

    @Override
    public final String toString() {
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + String.valueOf(this.params);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens the enclosing header that endHeader later completes, so the calls must stay paired
        // and in order.
        int header = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeString(parcel, 2, this.name, false);
        IssLiveUtils.writeParcelable(parcel, 3, this.params, i, false);
        IssLiveUtils.writeString(parcel, 4, this.origin, false);
        // Field 5 is declared as 8 bytes, matching the raw long written next.
        IssLiveUtils.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.createdAt);
        IssLiveUtils.endHeader(header, parcel);
    }

    /**
     * The copy shares the same ParamBundle reference. The source is null-checked before any field
     * is read.
     */
    public ParcelableSource(ParcelableSource parcelableSource, long j) {
        Guard.checkNotNull(parcelableSource);
        this.name = parcelableSource.name;
        this.params = parcelableSource.params;
        this.origin = parcelableSource.origin;
        this.createdAt = j;
    }
}
