/*
 * Parcelable pair of a label and an index with a version number, which the two-argument
 * constructor fixes at 1. writeToParcel writes version, label and index as entries 1, 2 and 3
 * between beginHeader and endHeader, each int entry with a 4-byte size, and CREATOR reads them
 * back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class TypedIdString extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TypedIdString> CREATOR = new ParcelableCreators(13);
    public final int index;
    public final String label;
    public final int version;

    public TypedIdString(int i, String str, int i2) {
        this.version = i;
        this.label = str;
        this.index = i2;
    }

    public TypedIdString(String str, int i) {
        this.version = 1;
        this.label = str;
        this.index = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        IssLiveUtils.writeString(parcel, 2, this.label, false);
        IssLiveUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.index);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
