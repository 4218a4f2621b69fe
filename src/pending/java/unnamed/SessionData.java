/*
 * Parcelable record of a session: ID, title, location, start and end times, a duration, an active
 * flag, a URL and three image sources. One constructor takes every field. The other copies another
 * instance field by field. writeToParcel writes each field under a numbered header inside one
 * enclosing block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionData extends ParcelableBase {
    public static final Parcelable.Creator<SessionData> CREATOR = new ParcelCreator(12);

    public String sessionId;

    /**
     * duration, primaryPhoto and thumbnail are final; every other field can be reassigned after
     * construction.
     */
    public final long duration;

    public String title;

    public LocationParcel location;

    public long startTime;

    public boolean active;

    public String url;

    public final ParcelableSource primaryPhoto;

    public ParcelableSource secondaryPhoto;

    public final ParcelableSource thumbnail;

    public long endTime;

    public SessionData(
            String sessionId,
            String title,
            LocationParcel location,
            long startTime,
            boolean active,
            String url,
            ParcelableSource primaryPhoto,
            long endTime,
            ParcelableSource secondaryPhoto,
            long duration,
            ParcelableSource thumbnail) {
        this.sessionId = sessionId;
        this.title = title;
        this.location = location;
        this.startTime = startTime;
        this.active = active;
        this.url = url;
        this.primaryPhoto = primaryPhoto;
        this.endTime = endTime;
        this.secondaryPhoto = secondaryPhoto;
        this.duration = duration;
        this.thumbnail = thumbnail;
    }

    public SessionData(SessionData sessionData) {
        Preconditions2.checkNotNull(sessionData);
        this.sessionId = sessionData.sessionId;
        this.title = sessionData.title;
        // location and the photo sources are copied as references, so the copy and the original
        // share those objects.
        this.location = sessionData.location;
        this.startTime = sessionData.startTime;
        this.active = sessionData.active;
        this.url = sessionData.url;
        this.primaryPhoto = sessionData.primaryPhoto;
        this.endTime = sessionData.endTime;
        this.secondaryPhoto = sessionData.secondaryPhoto;
        this.duration = sessionData.duration;
        this.thumbnail = sessionData.thumbnail;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        // Field numbers run from 2 to 12 in the constructor's parameter order, one number per
        // field.
        IssLiveUtils.writeString(parcel, 2, this.sessionId, false);
        IssLiveUtils.writeString(parcel, 3, this.title, false);
        IssLiveUtils.writeParcelable(parcel, 4, this.location, i, false);
        long startTime = this.startTime;
        // Primitive fields write their header by hand: the field number, then the byte size, 8 for
        // a long or 4 for the int that stores the boolean as 1 or 0.
        IssLiveUtils.writeHeader(parcel, 5, 8);
        parcel.writeLong(startTime);
        boolean active = this.active;
        IssLiveUtils.writeHeader(parcel, 6, 4);
        parcel.writeInt(active ? 1 : 0);
        IssLiveUtils.writeString(parcel, 7, this.url, false);
        IssLiveUtils.writeParcelable(parcel, 8, this.primaryPhoto, i, false);
        long endTime = this.endTime;
        IssLiveUtils.writeHeader(parcel, 9, 8);
        parcel.writeLong(endTime);
        IssLiveUtils.writeParcelable(parcel, 10, this.secondaryPhoto, i, false);
        long duration = this.duration;
        IssLiveUtils.writeHeader(parcel, 11, 8);
        parcel.writeLong(duration);
        IssLiveUtils.writeParcelable(parcel, 12, this.thumbnail, i, false);
        // Closes the block opened by beginHeader, using the position it returned.
        IssLiveUtils.endHeader(beginHeader, parcel);
    }

}
