package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class of FragmentPagerSavedState, SearchSavedState; it holds only what its subclasses use.
 */
public abstract class SavedStateBase {
    public Parcel source;
    public int i1;
    public Parcel parcel;
    public ClassLoader loader;
    public Parcelable superState;

    public SavedStateBase(Parcel source, int i1) {
        this.source = source;
        this.i1 = i1;
    }

    public SavedStateBase(Parcel parcel, ClassLoader loader) {
        this.parcel = parcel;
        this.loader = loader;
    }

    public SavedStateBase(Parcelable superState) {
        this.superState = superState;
    }

    public abstract void writeToParcel(Parcel parcel, int flags);
}
