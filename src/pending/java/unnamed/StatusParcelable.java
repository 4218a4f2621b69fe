/*
 * Parcelable carrying a code, two flags and a timestamp. writeToParcel emits four numbered fields
 * between the begin and end of an object header, each preceded by a header with its id and byte
 * size. Reading back is left to CREATOR.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusParcelable> CREATOR = new CreatorFactory(4);
    public final int code;
    public final boolean visible;
    public final long timestampMillis;
    public final boolean enabled;

    /**
     * The constructor order (code, enabled, visible, timestamp) differs from the field ids, where
     * the timestamp is 3 and visible is 4.
     */
    public StatusParcelable(int code, boolean enabled, boolean visible, long timestampMillis) {
        this.code = code;
        this.enabled = enabled;
        this.timestampMillis = timestampMillis;
        this.visible = visible;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        IssLiveUtils.writeHeader(parcel, 2, 4);
        // Booleans are written as 4-byte ints, 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        IssLiveUtils.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestampMillis);
        IssLiveUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
