package unnamed;

import android.location.Location;

/** Result of one device location lookup (LocationFetcher): the fix, or its failure. */
public interface LocationLookupCallback {
    void onLocationChanged(Location location);

    void onLocationFailed();
}
