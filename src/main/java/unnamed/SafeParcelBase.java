package unnamed;

import android.os.Parcel;

/**
 * Base class of ItemsParcelable; it holds only what its subclasses use.
 */
public abstract class SafeParcelBase {
    public abstract void writeToParcel(Parcel parcel, int flags);
}
