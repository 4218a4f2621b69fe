/*
 * Parcelable result holding a session, two flags, two int arrays and a count, written in the
 * safe-parcel layout. writeToParcel opens a header, writes each field under its own id from 1 to 6
 * in order, and then closes the header at the start position it was given.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableResult> CREATOR = new IndexedParcelCreator(12);
  public final boolean enabled;
  public final boolean shared;
  public final int[] firstIds;
  public final int[] secondIds;
  public final int count;
  public final SessionParcel session;

  public ParcelableResult(SessionParcel session, boolean shared, boolean enabled, int[] firstIds, int count, int[] secondIds) {
    this.session = session;
    this.shared = shared;
    this.enabled = enabled;
    this.firstIds = firstIds;
    this.count = count;
    this.secondIds = secondIds;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int oSHeaderPos = IssLiveUtils.beginHeader(20293, dest);
    IssLiveUtils.writeParcelable(dest,1, this.session, flags,false);
    // Each fixed-size field gets a header with its id and a size of 4, which matches the one int
    // written next. Booleans are stored as 1 or 0.
    IssLiveUtils.writeHeader(dest,2, 4);
    dest.writeInt(this.shared ? 1 : 0);
    IssLiveUtils.writeHeader(dest,3, 4);
    dest.writeInt(this.enabled ? 1 : 0);
    IssLiveUtils.writeIntArray(dest, 4, this.firstIds,false);
    IssLiveUtils.writeHeader(dest,5, 4);
    dest.writeInt(this.count);
    IssLiveUtils.writeIntArray(dest, 6, this.secondIds,false);
    IssLiveUtils.endHeader(oSHeaderPos, dest);
  }
}
