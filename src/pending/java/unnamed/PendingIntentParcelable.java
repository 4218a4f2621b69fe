/*
 * Parcelable wrapper around a PendingIntent that must not be null. Equality and hash code depend
 * only on the wrapped intent, so wrappers of equal intents behave as one key in sets and maps.
 * writeToParcel writes the intent with 1 and the caller's flags inside a header block.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PendingIntentParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<PendingIntentParcelable> CREATOR = new IndexedParcelCreator(4);
    public final PendingIntent pendingIntent;

    public PendingIntentParcelable(PendingIntent pendingIntent) {
        Preconditions2.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof PendingIntentParcelable)) {
            return false;
        }
        return AppSettingsOpener.objectsEqual(this.pendingIntent, ((PendingIntentParcelable) other).pendingIntent);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.pendingIntent});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeParcelable(parcel, 1, this.pendingIntent, flags, false);
        IssLiveUtils.endHeader(headerStart, parcel);
    }
}
