/*
 * Keeps the inherited status bar styling and turns navigation bar styling into a no-op, so
 * configureBars on this class styles only the status bar.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

/** System bar controller for API 23 to 25: light navigation bar icons do not exist there. */
public class SystemBarsControllerApi23 extends SystemBarsController {

    public SystemBarsControllerApi23(Window window, SoftwareKeyboardControllerCompat handle, int flag) {
        super(window, handle, flag);
    }

    @Override
    public void applyNavigationBarStyle() {
    }
}
