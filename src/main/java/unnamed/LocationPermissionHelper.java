package unnamed;

import android.app.Activity;

/** Follow-up of a granted location permission. */
public final class LocationPermissionHelper {
    private LocationPermissionHelper() {
    }

    /** Records the grant (the has_location_permission user property). */
    public static void onLocationGranted(Activity activity) {
        Analytics.getInstance().logPermissionResult(activity, "location", "granted");
    }
}
