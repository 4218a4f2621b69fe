/*
 * Wraps one required PendingIntent as a parcelable that writes it as field 1 inside a header block
 * opened and closed through IssLiveUtils.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PendingIntentHolder extends SafeParcelableBase {

    public static final Parcelable.Creator<PendingIntentHolder> CREATOR = new IndexedParcelCreator(13);
    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        // A null intent is rejected here, before the field is set.
        PreconditionUtils.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int endPosition = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeParcelable(parcel, 1, pendingIntent, i, false);
        // The position returned by beginHeader is needed here to close the block.
        IssLiveUtils.endHeader(endPosition, parcel);
    }
}
