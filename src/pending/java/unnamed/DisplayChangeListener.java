/*
 * Forwards changes of the default display to a DisplayRefreshTracker and ignores added and removed
 * displays; the DisplayManager is only stored.
 */
package unnamed;

import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {

    public final DisplayRefreshTracker displayListener;

    public final DisplayManager displayManager;

    public DisplayChangeListener(DisplayRefreshTracker tracker, DisplayManager displayManager) {
        this.displayListener = tracker;
        this.displayManager = displayManager;
    }

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }

    @Override
    public final void onDisplayChanged(int i) {
        // Only the default display matters
        if (i == 0) {
            // 0 is the platform's Display.DEFAULT_DISPLAY id.
            this.displayListener.onDefaultDisplayChanged();
        }
    }
}
