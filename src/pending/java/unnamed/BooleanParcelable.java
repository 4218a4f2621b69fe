/*
 * Parcelable wrapping one boolean. writeToParcel opens a header block, writes a field header with
 * 2 and 4, writes the flag as int 1 or 0, and closes the block at the recorded start position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<BooleanParcelable> CREATOR = new IndexedParcelCreator(5);
    public final boolean flag;

    public BooleanParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        IssLiveUtils.endHeader(headerStart, parcel);
    }
}
