/*
 * The double tap handler resets the field of view to 75 degrees and consumes the event by
 * returning true; all other gestures keep the SimpleOnGestureListener defaults.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talnotor.iss_free.view.CelestialViewerView;

/** Touch gestures on the celestial viewer: a double tap brings the field of view back to 75 degrees. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CelestialViewerView view;

    public GestureListener(CelestialViewerView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.setFov(75f);
        return true;
    }
}
