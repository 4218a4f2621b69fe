package unnamed;

import android.os.Parcel;

/**
 * Type implemented by ParcelableWrapper; it declares only what its implementations use.
 */
public interface ParcelableRecord {
    void writeToParcel(Parcel dest, int flags);
    int describeContents();
}
