package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

/** Touch on the ISS model viewer: pinches go to the scale detector, drags turn the model (0.5 degree per pixel). */
public final class TouchListener implements View.OnTouchListener {
    public final ISSModelTestActivity activity;
    public final int kind;

    public TouchListener(ISSModelTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the scale detector first, including the moves that also rotate the
        // model.
        activity.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Only a one-finger move outside a pinch rotates the model. For example, a 20 px drag to
        // the right turns it by 10 degrees.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !activity.scaling && event.getPointerCount() == 1) {
            activity.renderer.rotateBy((x - activity.lastTouchX) * 0.5f, (y - activity.lastTouchY) * 0.5f);
        }
        // The last position is stored on every event, including the down event, so the first move
        // of a drag measures from the touch-down point and not from the previous gesture.
        activity.lastTouchX = x;
        activity.lastTouchY = y;
        return true;
    }
}
