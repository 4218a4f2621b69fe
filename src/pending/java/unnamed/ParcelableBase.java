package unnamed;

import android.os.Parcel;

/**
 * Base class of ResultParcel, SessionData; it holds only what its subclasses use.
 */
public abstract class ParcelableBase {
    public abstract void writeToParcel(Parcel parcel, int i);
}
