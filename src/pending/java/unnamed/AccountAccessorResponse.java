/*
 * Carries a reply holding a version code, an account accessor binder, a ConnectionResult and two
 * save flags, and writes them to a Parcel as numbered fields 1 to 5. Equality compares the
 * ConnectionResult first. It then turns each side's binder into an AccountAccessor, using the
 * in-process interface when queryLocalInterface finds one and otherwise a ServiceProxy over the
 * binder, and compares the two with AppIntents.objectsEqual.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorResponse extends AbstractSafeParcelable {
    /**
     * Parcels are rebuilt through ResponseCreator, which has to read the field ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<AccountAccessorResponse> CREATOR = new ResponseCreator(25);
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult account;
    public final boolean saveDefaultAccount;
    public final boolean forceSaveAccount;

    public AccountAccessorResponse(int i, IBinder iBinder, ConnectionResult connectionResult, boolean z, boolean z2) {
        this.versionCode = i;
        this.accountAccessor = iBinder;
        this.account = connectionResult;
        this.saveDefaultAccount = z;
        this.forceSaveAccount = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        AccountAccessor accountAccessor;
        AccountAccessor accountAccessor2 = null;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountAccessorResponse)) {
            return false;
        }
        AccountAccessorResponse accountAccessorResponse = (AccountAccessorResponse) obj;
        // versionCode and both flags take no part in equality; only the ConnectionResult and the
        // accessor are compared.
        if (!this.account.equals(accountAccessorResponse.account)) {
            return false;
        }
        IBinder iBinder = this.accountAccessor;
        // A null binder gives a null accessor on that side.
        if (iBinder == null) {
            accountAccessor = null;
        } else {
            int i = BinderConstants.stubId;
            // A local interface under this descriptor is used directly; otherwise the binder is
            // wrapped in a ServiceProxy with the same descriptor.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterfaceQueryLocalInterface instanceof AccountAccessor) {
                accountAccessor = (AccountAccessor) iInterfaceQueryLocalInterface;
            } else {
                accountAccessor = new ServiceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
            }
        }
        IBinder iBinder2 = accountAccessorResponse.accountAccessor;
        if (iBinder2 != null) {
            int i2 = BinderConstants.stubId;
            IInterface iInterfaceQueryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterfaceQueryLocalInterface2 instanceof AccountAccessor) {
                accountAccessor2 = (AccountAccessor) iInterfaceQueryLocalInterface2;
            } else {
                accountAccessor2 = new ServiceProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor");
            }
        }
        return AppIntents.objectsEqual(accountAccessor, accountAccessor2);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that endHeader takes to close the header, so every field
        // write has to fall between the two calls.
        int iBeginHeader = IssLiveUtils.beginHeader(20293, parcel);
        // Int-sized fields get a header with their field id and a size of 4 before the value; for
        // example, field 4 is the save-default flag, written as 1 or 0.
        IssLiveUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Fields 2 and 3 go through helpers that take the field id instead of a separate header
        // call.
        IssLiveUtils.writeBinder(parcel, 2, this.accountAccessor);
        IssLiveUtils.writeParcelable(parcel, 3, this.account, i, false);
        IssLiveUtils.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        IssLiveUtils.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.forceSaveAccount ? 1 : 0);
        IssLiveUtils.endHeader(iBeginHeader, parcel);
    }
}
