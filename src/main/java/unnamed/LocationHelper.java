package unnamed;

import android.app.Activity;

import java.util.Locale;

/**
 * Looks up the place name of a map position. Runs the Geocoder lookup on the calling (background)
 * thread and hands the result to the listener on the activity's UI thread.
 */
public final class LocationHelper {
    private LocationHelper() {
    }

    public static void showLocation(Activity activity, double latitude, double longitude, LocationResultListener listener) {
        String coordinates = String.format(Locale.US, "%.4f, %.4f", latitude, longitude);
        String placeName = AppUtilities.lookupPlaceName(activity, latitude, longitude);
        String title = placeName != null && !placeName.isEmpty() ? placeName : coordinates;
        activity.runOnUiThread(() -> listener.onLocationResult(title, coordinates));
    }
}
