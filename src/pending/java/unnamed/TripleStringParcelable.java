/*
 * Safe-parcelable that holds three strings and writes them as numbered fields inside a header
 * block; CREATOR provides the reading side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TripleStringParcelable> CREATOR = new ResultPairCreator(16);

    public final String key;
    public final String name;
    public final String value;

    public TripleStringParcelable(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers, not write order, identify the values: name is 1, value is 2 and key is 5.
        // The header is closed after all three are written.
        int headerPosition = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeString(parcel, 1, this.name, false);
        IssLiveUtils.writeString(parcel, 2, this.value, false);
        IssLiveUtils.writeString(parcel, 5, this.key, false);
        IssLiveUtils.endHeader(headerPosition, parcel);
    }
}
