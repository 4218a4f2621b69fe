/*
 * Reads the version code of the app's own installed package from PackageManager and returns it as
 * a long.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;

public abstract class AppVersionUtil {
    public static long getVersionCode(ContextThemeWrapper context) throws PackageManager.NameNotFoundException {
        Preconditions3.checkParameterNotNull(context, "context");
        // Flags of 0 ask for no extra package data; PackageInfoFlags needs API level 33, and a
        // missing package throws NameNotFoundException to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
        return packageInfo.getLongVersionCode();
    }
}
