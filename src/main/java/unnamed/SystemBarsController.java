/*
 * Every call gets a fresh insets controller from WindowCompat for the window and its decor view;
 * none is cached. configureBars calls the two style methods through dynamic dispatch, so a
 * subclass that overrides applyNavigationBarStyle changes what the combined setup does. Passing
 * false for the light appearance is what gives light icons.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.SoftwareKeyboardControllerCompat;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bar controller of a window, picked by API level by its callers (this class for API 30
 * and later and for the oldest levels, the Api26 and Api23 subclasses between). The work is
 * handed on to androidx WindowInsetsControllerCompat, which applies what the level supports.
 * The bars get light icons, for the dark screens that use this.
 */
public class SystemBarsController {
    public final Window window;
    public final SoftwareKeyboardControllerCompat handle;
    public final int flag;

    public SystemBarsController(Window window, SoftwareKeyboardControllerCompat handle, int flag) {
        this.window = window;
        this.handle = handle;
        this.flag = flag;
    }

    /**
     * Final, so every subclass reaches the controller the same way.
     */
    public final WindowInsetsControllerCompat controller() {
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    /** Light status bar icons over a dark bar. */
    public void applyStatusBarStyle() {
        controller().setAppearanceLightStatusBars(false);
    }

    /** Light navigation bar icons over a dark bar. */
    public void applyNavigationBarStyle() {
        controller().setAppearanceLightNavigationBars(false);
    }

    /** Shows the status and navigation bars again, e.g. when leaving a full-screen video. */
    public void showSystemBars() {
        // systemBars() covers both the status bar and the navigation bar.
        controller().show(WindowInsetsCompat.Type.systemBars());
    }

    /** Sets up both bars for a dark full-screen page. */
    public void configureBars() {
        applyStatusBarStyle();
        applyNavigationBarStyle();
    }
}
