/*
 * Static window setup. prepareWindow turns off decor fitting so content is laid out behind the
 * system bars, then applyWindowFlags removes the system's contrast scrims on API 29 and above.
 */
package unnamed;

import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Window setup of the full-screen screens that draw behind the system bars.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Lets the window draw behind the status and navigation bars; the screen pads its own views. */
    public static void prepareWindow(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        applyWindowFlags(window);
    }

    /** API 29+: no scrim is drawn behind transparent system bars. */
    public static void applyWindowFlags(Window window) {
        // These two Window methods exist only from API 29, so older versions skip them and keep
        // the platform default.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
