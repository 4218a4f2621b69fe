/*
 * Parcelable record of a flag, a name and two indices. The constructor turns two int codes into
 * indices through Preconditions3.mapToEnumValue and EnumCodes.toIndex, storing each result minus
 * one. writeToParcel frames fields 1 to 4 between beginHeader and endHeader, and each int follows
 * a size-4 header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase {

    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator(27);

    public final boolean enabled;

    public final String name;

    public final int primaryIndex;

    public final int secondaryIndex;

    public ResultParcel(int i, int i2, String str, boolean z) {
        this.enabled = z;
        this.name = str;
        this.primaryIndex = Preconditions3.mapToEnumValue(i) - 1;
        this.secondaryIndex = EnumCodes.toIndex(i2) - 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginHeader is handed to endHeader to close the frame.
        int iBeginHeader = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.name, false);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.primaryIndex);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.secondaryIndex);
        ParcelWriter.endHeader(iBeginHeader, parcel);
    }
}
