/*
 * Holds an account name, mode and version code and writes them as numbered fields through
 * IssLiveUtils helpers. CREATOR, a ResultPairCreator built with 4, is the Parcelable entry point
 * for reading them back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class AccountInfo extends AbstractSafeParcelable {

    public final String name;
    public final Account account;
    public final int mode;
    public final int versionCode;
    public AccountInfo(int version, int mode, String name, Account account) {
        this.versionCode = version;
        this.mode = mode;
        this.name = name;
        // With no Account given but a non-empty name, one is built from the name with type
        // "com.google". A null or empty name keeps the passed account, which may be null.
        if (account == null && !TextUtils.isEmpty(name)) {
            this.account = new Account(name, "com.google");
        } else {
            this.account = account;
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = IssLiveUtils.beginHeader(20293, out);
        IssLiveUtils.writeHeader(out, 1, 4);
        out.writeInt(versionCode);
        IssLiveUtils.writeHeader(out, 2, 4);
        out.writeInt(mode);
        // Fields 1 and 2 are ints, 3 is the name and 4 the account, in that order.
        IssLiveUtils.writeString(out, 3, name, false);
        IssLiveUtils.writeParcelable(out, 4, account, flags, false);
        IssLiveUtils.endHeader(start, out);
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new ResultPairCreator(4);
}
