/*
 * Parcelable carrying a version number and a required item list. It is written in a header-framed
 * layout where field 1 is the version and field 2 is the list. CREATOR is an IndexedParcelCreator
 * chosen by index 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemsParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<ItemsParcelable> CREATOR = new IndexedParcelCreator(5);
    public final int version;
    public final ArrayList items;

    public ItemsParcelable(int version, ArrayList items) {
        this.version = version;
        Preconditions2.checkNotNull(items);
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field write must sit between beginHeader and endHeader, and endHeader receives the
        // position beginHeader returned.
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        // Field 1 is declared with size 4 to match the single int written next.
        IssLiveUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        IssLiveUtils.writeParcelableList(parcel, 2, this.items, false);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
