package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * The passes' location lookup found the device: the passes are worked out for that location (as
 * IpGeoTask mode 1 does for the stored one).
 */
public final class LocationPassTask implements Runnable {
    public final CacheManager lookup;
    public final Location location;
    public final double altitude;

    public LocationPassTask(CacheManager lookup, Location location, double altitude) {
        this.lookup = lookup;
        this.location = location;
        this.altitude = altitude;
    }

    @Override
    public void run() {
        IssLiveUtils.logDebug("PassRetrieverAsync", "entered and running retrieveUsingLocation");
        Clock2.get().touch();
        AppUtils2.pruneAlarmsAndRetrieve((Context) lookup.state, location.getLatitude(), location.getLongitude(), altitude);
    }
}
