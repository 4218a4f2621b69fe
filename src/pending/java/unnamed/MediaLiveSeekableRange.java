/*
 * Parcelable range of live media times in milliseconds with seekable and dynamic flags. Times are
 * clamped at construction, equality and hashing cover all four fields, and writeToParcel lays the
 * fields out as numbered entries that the CREATOR reads back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MediaLiveSeekableRange extends AbstractSafeParcelable {
    public final long endTimeMs;
    public final boolean isDynamic;
    public final boolean isSeekable;
    public final long startTimeMs;
    public static final TaggedLogger TAG = new TaggedLogger("MediaLiveSeekableRange", null);
    public static final Parcelable.Creator<MediaLiveSeekableRange> CREATOR = new ResultPairCreator(28);

    public MediaLiveSeekableRange(long j, long j2, boolean z, boolean z2) {
        // Negative times become 0: (-500, 3000) stores 0 and 3000. The end is not checked against
        // the start.
        this.startTimeMs = Math.max(j, 0L);
        this.endTimeMs = Math.max(j2, 0L);
        this.isSeekable = z;
        this.isDynamic = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaLiveSeekableRange)) {
            return false;
        }
        MediaLiveSeekableRange mediaLiveSeekableRange = (MediaLiveSeekableRange) obj;
        return this.startTimeMs == mediaLiveSeekableRange.startTimeMs && this.endTimeMs == mediaLiveSeekableRange.endTimeMs && this.isSeekable == mediaLiveSeekableRange.isSeekable && this.isDynamic == mediaLiveSeekableRange.isDynamic;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal ranges hash alike.
        return Arrays.hashCode(new Object[] {Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Boolean.valueOf(this.isSeekable), Boolean.valueOf(this.isDynamic)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value from beginHeader goes to endHeader at the end, so every field must be written
        // between the two calls.
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        // Each entry is an id followed by a byte size: ids 2 to 5, with 8 bytes for each long and
        // 4 for each flag written as 1 or 0.
        IssLiveUtils.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.startTimeMs);
        IssLiveUtils.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.endTimeMs);
        IssLiveUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.isSeekable ? 1 : 0);
        IssLiveUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.isDynamic ? 1 : 0);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
