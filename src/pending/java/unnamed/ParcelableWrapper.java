/*
 * Parcelable wrapper around a UserInfo. On construction it derives LoginCredentials from the last
 * entry with a non-empty payload, or from the state alone if there is none, and it copies the
 * extras. writeToParcel stores data, info and extras as fields 1 to 3 inside a single header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public final class ParcelableWrapper implements ParcelableRecord {
    public static final Parcelable.Creator<ParcelableWrapper> CREATOR = new CreatorFactory(10);
    public UserInfo data;
    public LoginCredentials info;
    public GenericCredential extras;

    public ParcelableWrapper(UserInfo data) {
        // A null UserInfo is rejected before any of its fields are read.
        ArgumentChecks.checkNotNull(data);
        this.data = data;
        List entries = data.entries;
        this.info = null;
        // There is no break, so the last entry with a payload wins. Payloads "", "x" and "y" yield
        // credentials built from "y".
        for (int i = 0; i < entries.size(); i++) {
            if (!TextUtils.isEmpty(((UserEntry) entries.get(i)).payload)) {
                this.info = new LoginCredentials(((UserEntry) entries.get(i)).key, ((UserEntry) entries.get(i)).payload, data.state);
            }
        }
        if (this.info == null) {
            this.info = new LoginCredentials(data.state);
        }
        this.extras = data.extras;
    }

    /**
     * Leaves data, info and extras null for later filling.
     */
    public ParcelableWrapper() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned by beginHeader is passed to endHeader after all three fields are
        // written.
        int beginHeader = IssLiveUtils.beginHeader(20293, dest);
        IssLiveUtils.writeParcelable(dest, 1, this.data, flags, false);
        IssLiveUtils.writeParcelable(dest, 2, this.info, flags, false);
        IssLiveUtils.writeParcelable(dest, 3, this.extras, flags, false);
        IssLiveUtils.endHeader(beginHeader, dest);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
