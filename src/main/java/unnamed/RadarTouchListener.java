package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.talnotor.iss_free.activies.Radar2dActivity;

/**
 * Turns the 2D radar by dragging, on devices without a compass (kind 1): a horizontal drag across
 * the view's width is one full turn.
 */
public final class RadarTouchListener implements View.OnTouchListener {
    public final Radar2dActivity activity;
    public final int kind;
    private float lastX;

    public RadarTouchListener(Radar2dActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && view.getWidth() > 0) {
            float delta = (event.getX() - lastX) / view.getWidth() * 360.0f;
            lastX = event.getX();
            float azimuth = ((activity.smoothedAzimuth - delta) % 360.0f + 360.0f) % 360.0f;
            activity.smoothedAzimuth = azimuth;
            activity.radarView.getRadarViewImpl().azimuth = azimuth;
            activity.radarView.setRotation(-azimuth);
            activity.radarView.invalidate();
            return true;
        }
        return false;
    }
}
