/*
 * Reads the version name from the package manager's entry for the app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version, as the analytics events report it. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The app's version name, or "unknown" when the package manager cannot tell. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none. Both that case and a failed lookup
            // give "unknown", so callers never get null.
            return name != null ? name : "unknown";
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
