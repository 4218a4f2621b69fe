/*
 * Saved view state that adds a query string to the base state, writing it after the base fields
 * and reading it back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SearchSavedState extends SavedStateBase {

    public static final Parcelable.Creator<SearchSavedState> CREATOR = new ParcelCreator(0);
    public String query;

    public SearchSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }

    public SearchSavedState(Parcel source) {
        super(source, 0);
        this.query = source.readString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.query);
    }
}
