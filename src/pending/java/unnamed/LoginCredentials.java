/*
 * Parcelable credentials made of an ID, a password and a remember flag, written as three numbered
 * fields. A second constructor carries only the flag and leaves both strings null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoginCredentials implements SafeParcelable {
    public static final Parcelable.Creator<LoginCredentials> CREATOR = new CreatorFactory(5);
    public final String email;
    public final String password;
    public final boolean rememberMe;

    public LoginCredentials(String id, String password, boolean remember) {
        // Both strings must be non-empty, and the password is also passed to
        // JsonParser.parseJsonObject, whose result is not kept.
        Preconditions2.checkNotEmpty(id);
        Preconditions2.checkNotEmpty(password);
        this.email = id;
        this.password = password;
        JsonParser.parseJsonObject(password);
        this.rememberMe = remember;
    }

    public LoginCredentials(boolean remember) {
        this.rememberMe = remember;
        this.password = null;
        this.email = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned by beginHeader must be handed to endHeader after all fields are
        // written.
        int c = IssLiveUtils.beginHeader(20293, out);
        IssLiveUtils.writeString(out, 1, this.email, false);
        IssLiveUtils.writeString(out, 2, this.password, false);
        IssLiveUtils.writeHeader(out, 3, 4);
        // Field 3 is the flag written as an int, 1 for true and 0 for false.
        out.writeInt(this.rememberMe ? 1 : 0);
        IssLiveUtils.endHeader(c, out);
    }
}
