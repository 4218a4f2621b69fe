package unnamed;

import android.location.Location;

/** Receives the single location fix that LocationFetcher asks for, or its failure. */
public interface LocationSource {
    void onLocationChanged(Location location);

    void onLocationFailure();
}
