/*
 * Hosts a GL radar view of an ISS pass. Drag gestures become yaw and pitch, which are written into
 * the shared Radar3DRenderer fields before a render request. Trajectory updates hand the point
 * list straight to the renderer. startAnimation posts frameRunnable on the handler when a
 * non-empty trajectory exists, and detaching from the window clears the flag and removes pending
 * posts. Touch events reach the scale detector first, so drag rotation is skipped while a pinch is
 * in progress. toCartesian maps a pass point's azimuth and elevation onto the unit sphere.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class IssGlSurfaceView extends GLSurfaceView {
    public static final int INITIAL_INDEX = 0;
    public boolean animating;
    public Handler handler;
    public float lastX;
    public float lastY;
    public List<PassPoint> issTrajectory;
    public PassPoint selectedPoint;
    public Radar3DRenderer renderer;
    public ScaleGestureDetector scaleDetector;
    public TaskRunnable5 frameRunnable;
    public float yaw;
    public float pitch;
    public float roll;
    public int trajectoryIndex;
    public LatLng observerLocation;
    public float zoom = 1.0f;

    public IssGlSurfaceView(Context context) {
        super(context);
    }

    @Override // android.opengl.GLSurfaceView, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animating = false;
        // Removing pending posts of frameRunnable stops further frames once the view leaves the
        // window, and clearing the flag lets startAnimation run again later.
        this.handler.removeCallbacks(this.frameRunnable);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        this.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // Action 2 is ACTION_MOVE, and rotation applies only while no pinch is being scaled, so a
        // two-finger zoom does not also spin the view.
        if (event.getAction() == 2 && !this.scaleDetector.isInProgress()) {
            // Each pixel of drag turns the view by 0.5625 degrees, so a 160-pixel horizontal drag
            // adds 90 to yaw.
            float f = 0.5625f;
            this.yaw += (x - this.lastX) * f;
            float f2 = this.pitch + ((y - this.lastY) * f);
            this.pitch = f2;
            // Pitch is clamped to [-90, 90]; yaw is not bounded and keeps accumulating.
            this.pitch = Math.max(-90.0f, Math.min(90.0f, f2));
            Radar3DRenderer radar3DRenderer = this.renderer;
            if (radar3DRenderer != null) {
                float f3 = this.pitch;
                float f4 = this.yaw;
                float f5 = this.roll;
                // The renderer takes pitch as angleX and yaw as angleY, and roll is passed through
                // unchanged because touch never alters it.
                radar3DRenderer.angleX = f3;
                radar3DRenderer.angleY = f4;
                radar3DRenderer.roll = f5;
                requestRender();
            }
        }
        // The last position is updated on every event, including down and pinch events, so the
        // next move measures its delta from the latest touch point instead of jumping.
        this.lastX = x;
        this.lastY = y;
        return true;
    }

    public void setIssTrajectory(List<PassPoint> list) {
        this.issTrajectory = list;
        // Playback restarts from the first point of the new list.
        this.trajectoryIndex = 0;
        Radar3DRenderer radar3DRenderer = this.renderer;
        if (radar3DRenderer != null) {
            // The renderer receives the same list reference; when there is no renderer yet, only
            // the view keeps the list.
            radar3DRenderer.cachedPoints = list;
            requestRender();
        }
    }

    public void setObserverLocation(LatLng latLng) {
        Radar3DRenderer radar3DRenderer = this.renderer;
        if (radar3DRenderer != null) {
            radar3DRenderer.getClass();
            requestRender();
        }
    }

    public final void startAnimation() {
        // Nothing is posted if animation is already running or there is no point to show, so
        // repeated calls do not queue extra frames.
        if (!this.animating && this.issTrajectory != null && !this.issTrajectory.isEmpty()) {
            this.animating = true;
            this.handler.post(this.frameRunnable);
        }
    }

    // Converts azimuth/elevation in degrees to a point on the unit sphere.
    public static float[] toCartesian(IssGlSurfaceView view, PassPoint pp) {
        double radians = Math.toRadians(pp.azimuth);
        double radians2 = Math.toRadians(pp.elevation);
        if (pp.elevation > 65.0d || pp.elevation < 15.0d) {
            String.format("Converting: Az=%.1f° El=%.1f°", Double.valueOf(pp.azimuth), Double.valueOf(pp.elevation));
        }
        // Elevation gives the height y = sin(el) and the horizontal radius cos(el), which azimuth
        // splits into x = sin(az) and z = cos(az); az 90 with el 0 gives (1, 0, 0), and el 90
        // gives (0, 1, 0) for any azimuth.
        double cos = Math.cos(radians2) * 1.0d;
        float sin = (float) (1.0d * Math.sin(radians2));
        float[] coords = {(float) (Math.sin(radians) * cos), sin, (float) (Math.cos(radians) * cos)};
        if (pp.elevation > 65.0d || pp.elevation < 15.0d) {
            String.format("3D coords: x=%.3f y=%.3f z=%.3f", Float.valueOf(coords[0]), Float.valueOf(coords[1]), Float.valueOf(coords[2]));
        }
        return coords;
    }
}
