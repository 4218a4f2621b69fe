package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

/**
 * The device location for the pass alarms (AppUtils2.updatePasses): one fix from LocationFetcher,
 * handed to the CacheManager location kind, whose onLocationFound works the passes out for it and
 * whose onLocationNotFound falls back to the IP-based location. A context that is no activity
 * cannot ask for a fix and goes to that fallback at once.
 */
public final class LocationSourceHolder {
    public final Context context;

    public LocationSourceHolder(Context context) {
        this.context = context;
    }

    public void requestLocation(LocationPriority priority, final CacheManager callback) {
        if (!(context instanceof Activity)) {
            callback.onLocationNotFound();
            return;
        }
        new LocationFetcher((Activity) context).fetch(priority, new LocationFetcher.UpdateListener() {
            @Override
            public void onLocationUpdate(Location location) {
                callback.onLocationFound(location);
            }

            @Override
            public void onLocationUnavailable() {
                callback.onLocationNotFound();
            }
        });
    }
}
