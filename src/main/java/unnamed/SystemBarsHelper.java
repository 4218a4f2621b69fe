/*
 * Static wrappers for platform calls: SDK extension version queries, an IPC size query whose
 * result is discarded, and clearing light bar appearance flags on a WindowInsetsController.
 */
package unnamed;

import android.os.IBinder;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
    public static int getExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static void querySuggestedIpcSize() {
        IBinder.getSuggestedMaxIpcSizeBytes();
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        // Appearance 0 with mask 16 clears only APPEARANCE_LIGHT_NAVIGATION_BARS and leaves other
        // appearance bits as they were.
        controller.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        // Mask 8 is APPEARANCE_LIGHT_STATUS_BARS, cleared the same way.
        controller.setSystemBarsAppearance(0, 8);
    }
}
