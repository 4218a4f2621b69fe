/*
 * Parcelable value for a Street View panorama location, holding the linked panoramas, the position
 * and the panorama id. equals and hashCode use only panoId and position, so two instances with
 * different routes still compare equal and hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;

public final class StreetViewLocation extends SafeParcelableBase {
    public static final Parcelable.Creator<StreetViewLocation> CREATOR = new CreatorFactory(11);
    public final PanoramaLink[] routes;
    public final String panoId;
    public final LatLng position;

    public StreetViewLocation(PanoramaLink[] paths, LatLng position, String panoId) {
        this.routes = paths;
        this.position = position;
        this.panoId = panoId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreetViewLocation)) {
            return false;
        }
        StreetViewLocation streetViewLocation = (StreetViewLocation) obj;
        // panoId and position must be non-null, or the comparison throws.
        return this.panoId.equals(streetViewLocation.panoId) && this.position.equals(streetViewLocation.position);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.position, this.panoId});
    }

    @Override
    public final String toString() {
        // Lists only panoId and position, leaving the routes out.
        GoogleMapWrapper googleMapWrapper = new GoogleMapWrapper(this);
        googleMapWrapper.add(this.panoId, "panoId");
        googleMapWrapper.add(this.position.toString(), "position");
        return googleMapWrapper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written with ids 2, 3 and 4 between beginHeader and endHeader; the reader
        // behind CreatorFactory(11) has to use the same ids.
        int beginHeader = IssLiveUtils.beginHeader(20293, parcel);
        IssLiveUtils.writeParcelableArray(parcel, 2, this.routes, i);
        IssLiveUtils.writeParcelable(parcel, 3, this.position, i, false);
        IssLiveUtils.writeString(parcel, 4, this.panoId, false);
        IssLiveUtils.endHeader(beginHeader, parcel);
    }
}
