/*
 * Holds a message's title, body, two lists and an attachment, and writes them into a Parcel as
 * numbered fields between a header start and end in writeToParcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableMessageData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableMessageData> CREATOR = new ParcelableCreator(21);
    public ArrayList extras;
    public ArrayList items;
    public String body;
    public String title;
    public UserInfo attachment;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1–5 define the parcel layout. The CREATOR's reader must use the same ids for
        // the same fields.
        int headerStart = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeString(parcel, 1, this.title, false);
        IssLiveUtils.writeString(parcel, 2, this.body, false);
        IssLiveUtils.writeList(parcel, 3, this.items, false);
        IssLiveUtils.writeList(parcel, 4, this.extras, false);
        // The caller's flags argument i is passed on unchanged to the attachment's own parcel
        // write.
        IssLiveUtils.writeParcelable(parcel, 5, this.attachment, i, false);
        // Must follow every field write, because it takes the position returned by beginHeader to
        // finish that header.
        IssLiveUtils.endHeader(headerStart, parcel);
    }
}
