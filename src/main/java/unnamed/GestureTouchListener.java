/*
 * Only a GestureDetector target receives the events, and then every touch counts as handled; with
 * any other target it returns false and leaves the touch to the view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches of a view to a GestureDetector (mode 4, the NASA+ inline video).
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int mode;

    public GestureTouchListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (target instanceof GestureDetector) {
            ((GestureDetector) target).onTouchEvent(event);
            // Returning true whether or not the detector recognised a gesture keeps the rest of
            // the touch sequence coming to this listener.
            return true;
        }
        return false;
    }
}
