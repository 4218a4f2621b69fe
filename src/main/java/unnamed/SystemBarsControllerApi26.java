/*
 * Extends the API 23 class to keep its status bar handling. It overrides applyNavigationBarStyle
 * back to the base behaviour, which gives light icons on the navigation bar.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

/** System bar controller for API 26 to 29, where both bars take an icon style. */
public class SystemBarsControllerApi26 extends SystemBarsControllerApi23 {

    public SystemBarsControllerApi26(Window window, SoftwareKeyboardControllerCompat handle, int flag) {
        super(window, handle, flag);
    }

    @Override
    public void applyNavigationBarStyle() {
        controller().setAppearanceLightNavigationBars(false);
    }
}
