/*
 * Parcelable pair of two ResultItem values, compared by value and written to a Parcel as two
 * numbered fields.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ResultPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResultPair> CREATOR = new ResultPairCreator(1);
    public final ResultItem first;
    public final ResultItem second;

    public ResultPair(ResultItem first, ResultItem second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultPair)) {
            return false;
        }
        ResultPair pair = (ResultPair) obj;
        // Fields are compared with ObjectUtils.equal, and hashCode uses the same two fields, so
        // equal pairs hash alike.
        return ObjectUtils.equal(this.first, pair.first) && ObjectUtils.equal(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.first, this.second});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned by beginHeader is passed to endHeader after both fields are
        // written, so the writes for ids 2 and 3 must stay between those calls, and CREATOR has to
        // read the same ids.
        int start = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeParcelable(parcel, 2, this.first, flags, false);
        IssLiveUtils.writeParcelable(parcel, 3, this.second, flags, false);
        IssLiveUtils.endHeader(start, parcel);
    }
}
