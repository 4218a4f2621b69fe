/*
 * Parcelable wrapper around one Bundle, rebuilt through a BundleCreator and written as a single
 * Bundle field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleCreator(18);
    public final Bundle extras;

    public BundleParcelable(Bundle extras) {
        this.extras = extras;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that endHeader needs, so every field write must sit
        // between the two calls.
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeBundle(parcel, 1, this.extras, false);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
