package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable that holds an int and a list, read back through IndexedParcelCreator(8).
 * writeToParcel opens a header with beginHeader and writes field 1 as the int and field 2 as the
 * list. It then passes beginHeader's returned start position to endHeader.
 */
public final class IntListParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntListParcelable> CREATOR = new IndexedParcelCreator(8);
    public final int sequence;
    public List items;

    public IntListParcelable(int i, List list) {
        this.sequence = i;
        this.items = list;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = IssLiveUtils.beginHeader(20293, parcel);
        // Field id 1 with size 4 matches the single int written next.
        IssLiveUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.sequence);
        IssLiveUtils.writeParcelableList(parcel, 2, this.items, false);
        IssLiveUtils.endHeader(headerStart, parcel);
    }
}
