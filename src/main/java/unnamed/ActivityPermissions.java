/*
 * Static wrappers that pass their arguments straight to ActivityCompat; the result of a request
 * arrives in the activity's permission callback under requestCode.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Runtime permission requests, as androidx ActivityCompat makes them. */
public final class ActivityPermissions {
    private ActivityPermissions() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * True when the user has denied the permission before and the system suggests explaining why
     * it is needed.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
