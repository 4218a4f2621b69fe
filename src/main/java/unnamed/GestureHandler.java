/*
 * Routes touch gestures to one of three targets, chosen by the type code. Code 0 drives an
 * EarthViewState globe: a double tap starts a zoom animation, a drag rotates it, and a tap logs
 * the touched latitude and longitude. Code 1 drives a NasaPlusActivity inline video: a double tap
 * seeks 10 s back or forward, a tap toggles the controls, and onDown claims gestures only while
 * video plays. Code 2 drives a SkyExplorerOpenGLView: a drag turns azimuth and pitch, which are
 * copied into its renderer. The handler only writes fields on the target. Gestures a code does not
 * handle fall back to the SimpleOnGestureListener defaults.
 */
package unnamed;

import android.opengl.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.skyexplorer.SkyExplorerOpenGLView;

/**
 * One instance serves one target, and the final type code picks the branch in every callback. The
 * target must be of the class that matches the code, or the cast in that branch throws
 * ClassCastException.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    /**
     * 0 is the globe state, 1 the video activity and 2 the sky view; any other value gives default
     * behaviour everywhere.
     */
    public final int type;
    /**
     * Held as Object so that one listener class can serve all three targets; each branch casts it.
     */
    public final Object target;

    public GestureHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        switch (this.type) {
            case 0:
                EarthViewState rendererState = (EarthViewState) this.target;
                // A double tap while a zoom animation is running is ignored, so the start and
                // target are not reset mid-animation; the tap is still reported as handled.
                if (!rendererState.zoomAnimating) {
                    // The start zoom, the clamped target, the start time and the raised flag are
                    // the whole hand-off to the code that advances the animation.
                    rendererState.zoomStart = rendererState.zoom;
                    // Example: zoom 10 gives a target of 6; zoom 3 gives 1.8, raised to 2; zoom
                    // 100 gives 60, lowered to 50.
                    rendererState.zoomTarget = Math.max(2.0f, Math.min(50.0f, rendererState.zoom * 0.6f));
                    rendererState.zoomStartTime = System.currentTimeMillis();
                    rendererState.zoomAnimating = true;
                }
                return true;
            case 1:
                NasaPlusActivity activity = (NasaPlusActivity) this.target;
                // Returning false when nothing is playing inline leaves the double tap unhandled.
                if (!activity.inlinePlaying || activity.inlineVideoContainer == null) {
                    return false;
                }
                // A tap on the right half, at or past the midpoint, seeks forward 10 000 ms and a
                // tap on the left half seeks back. On a 1080-pixel-wide container, x = 540 counts
                // as right.
                long longSeekIncrement = e.getX() >= ((float) activity.inlineVideoContainer.getWidth()) / 2.0f ? 10000L : -10000L;
                VideoView videoView = activity.inlineVideoView;
                if (videoView != null) {
                    long duration = videoView.getDuration();
                    // A duration of zero or less skips the seek, but the tap is still reported as
                    // handled.
                    if (duration > 0) {
                        long currentPosition = activity.inlineVideoView.getCurrentPosition();
                        // The new position is clamped to [0, duration]. At 5 000 ms a backward
                        // seek lands on 0, and 5 s before the end a forward seek lands on the end.
                        activity.inlineVideoView.seekTo(Math.max(0L, Math.min(duration, currentPosition + longSeekIncrement)));
                        VideoPlaybackControls videoPlaybackControls = activity.playbackControls;
                        // The controls are shown after a seek when they exist; a missing controls
                        // object is simply skipped.
                        if (videoPlaybackControls != null) {
                            videoPlaybackControls.show();
                        }
                    }
                }
                return true;
            default:
                return super.onDoubleTap(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        switch (this.type) {
            case 1:
                // The playing flag becomes the onDown result, so the gesture is claimed only while
                // inline video plays.
                return ((NasaPlusActivity) this.target).inlinePlaying;
            default:
                return super.onDown(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float moveDeltaX, float moveDeltaY) {
        switch (this.type) {
            case 0:
                EarthViewState rendererState = (EarthViewState) this.target;
                // The scroll distance since the last event is scaled by 0.15 degrees per pixel, so
                // a 100-pixel horizontal step adds 15 degrees. Y rotation has no bound and can
                // grow past 360.
                rendererState.rotationY = (moveDeltaX * 0.15f) + rendererState.rotationY;
                // Tilt is clamped to [-90, 90]. For example, rotationX 85 plus a 50-pixel step
                // (7.5) stops at 90.
                rendererState.rotationX = Math.max(-90.0f, Math.min(90.0f, (moveDeltaY * 0.15f) + rendererState.rotationX));
                return true;
            case 2:
                SkyExplorerOpenGLView glView = (SkyExplorerOpenGLView) this.target;
                // Azimuth moves 0.5 degrees per pixel and is wrapped into [0, 360). Java's % keeps
                // the sign, so 350 + 40 gives 30, while 10 − 40 gives −30, which the next step
                // lifts to 330.
                float mCurrentAzimuth = ((moveDeltaX * 0.5f) + glView.azimuthDeg) % 360.0f;
                if (mCurrentAzimuth < 0.0f) {
                    mCurrentAzimuth += 360.0f;
                }
                // Pitch subtracts the vertical distance, the opposite sign to the globe's tilt,
                // and is clamped to [-90, 90].
                float mCurrentPitch = Math.max(-90.0f, Math.min(90.0f, glView.pitchDeg - (moveDeltaY * 0.5f)));
                CelestialRenderer2 celestialRenderer = glView.renderer;
                // A drag does not change roll; the current roll is copied so the renderer receives
                // all three angles together.
                float bankAngle = glView.rollDeg;
                celestialRenderer.azimuthDeg = mCurrentAzimuth;
                celestialRenderer.pitchDeg = mCurrentPitch;
                celestialRenderer.rollDeg = bankAngle;
                // The view keeps its own azimuth and pitch, and the next scroll builds on them, so
                // both copies are updated.
                glView.azimuthDeg = mCurrentAzimuth;
                glView.pitchDeg = mCurrentPitch;
                return true;
            default:
                return super.onScroll(downEvent, moveEvent, moveDeltaX, moveDeltaY);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        switch (this.type) {
            case 1:
                NasaPlusActivity activity = (NasaPlusActivity) this.target;
                // A tap is consumed only while inline video plays and the controls exist;
                // otherwise false leaves it unhandled.
                if (activity.inlinePlaying) {
                    VideoPlaybackControls videoPlaybackControls = activity.playbackControls;
                    if (videoPlaybackControls != null) {
                        // Visible controls are hidden, and controls in any other visibility state
                        // (invisible or gone) are shown.
                        if (videoPlaybackControls.rootView.getVisibility() == View.VISIBLE) {
                            videoPlaybackControls.hide();
                        } else {
                            videoPlaybackControls.show();
                        }
                        return true;
                    }
                }
                return false;
            default:
                return super.onSingleTapConfirmed(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (this.type) {
            case 0:
                // On the globe a tap only logs the computed coordinates and changes no state; it
                // is reported as handled even when the fragment or its views are missing.
                EarthViewerFragment fragment = ((EarthViewState) this.target).viewerFragment;
                if (fragment != null) {
                    float x = e.getX();
                    float y = e.getY();
                    // The surface view is needed for its size and the renderer state for the
                    // current rotation. That state is read from the fragment, not from this
                    // handler's target.
                    if (fragment.earthSurfaceView != null && fragment.earthRenderer != null) {
                        int width = fragment.earthSurfaceView.getWidth();
                        int height = fragment.earthSurfaceView.getHeight();
                        EarthViewState rendererState = fragment.earthRenderer;
                        // Map the touch onto the unit sphere, then undo the camera rotation to get latitude/longitude.
                        float ndcX = (x * 2.0f) / width - 1.0f;
                        // Screen y grows downward, so it is flipped. On a 1000×1000 view, a tap at
                        // (750, 250) gives ndc (0.5, 0.5).
                        float ndcY = 1.0f - ((2.0f * y) / height);
                        float ndcXSquared = ndcX * ndcX;
                        float ndcYSquared = ndcY * ndcY;
                        float radius = (float) Math.sqrt(ndcXSquared + ndcYSquared);
                        float[] latLon = null;
                        // A tap more than 0.95 from the centre counts as off the globe; latLon
                        // stays null and a warning is logged instead.
                        if (!(radius > 0.95f)) {
                            float zSquared = 1.0f - ndcXSquared - ndcYSquared;
                            if (!(zSquared < 0.0f)) {
                                // z is the depth on the front hemisphere. For ndc (0.5, 0.5), z =
                                // sqrt(0.5) ≈ 0.707, which gives a point on the unit sphere.
                                float z = (float) Math.sqrt(zSquared);
                                float[] spherePoint = {ndcX, ndcY, z, 1.0f};
                                float[] rotationMatrix = new float[16];
                                Matrix.setIdentityM(rotationMatrix, 0);
                                // rotateM post-multiplies, so the point is turned back about X
                                // first and then about Y, with both angles negated.
                                Matrix.rotateM(rotationMatrix, 0, -rendererState.rotationY, 0.0f, 1.0f, 0.0f);
                                Matrix.rotateM(rotationMatrix, 0, -rendererState.rotationX, 1.0f, 0.0f, 0.0f);
                                float[] worldPoint = new float[4];
                                Matrix.multiplyMV(worldPoint, 0, rotationMatrix, 0, spherePoint, 0);
                                // Latitude is asin of world y, and longitude is atan2(z, x),
                                // measured from +x toward +z. With zero rotation, ndc (0.5, 0.5)
                                // gives lat 30° and lon ≈ 54.7°.
                                float latitude = (float) Math.toDegrees(Math.asin(worldPoint[1]));
                                float longitude = (float) Math.toDegrees(Math.atan2(worldPoint[2], worldPoint[0]));
                                // These loops keep longitude in (−180, 180], turning an exact −180
                                // into 180.
                                while (longitude <= -180.0f) {
                                    longitude += 360.0f;
                                }
                                while (longitude > 180.0f) {
                                    longitude -= 360.0f;
                                }
                                latLon = new float[]{latitude, longitude};
                            }
                        }
                        if (latLon != null) {
                            // The log includes the screen point and the current camera angles, so
                            // a tap can be checked against the rendered globe.
                            Log.i("EarthViewerFragment", String.format("CALIBRAÇÃO - Toque na tela: (%.1f, %.1f) -> Calculado: Lat=%.2f°, Lon=%.2f° | Rotação Camera: X=%.1f°, Y=%.1f°", Float.valueOf(x), Float.valueOf(y), Float.valueOf(latLon[0]), Float.valueOf(latLon[1]), Float.valueOf(fragment.earthRenderer.rotationX), Float.valueOf(fragment.earthRenderer.rotationY)));
                        } else {
                            Log.w("EarthViewerFragment", "CALIBRAÇÃO - Não foi possível calcular coordenadas para o toque em: (" + x + ", " + y + ")");
                        }
                    }
                }
                return true;
            default:
                return super.onSingleTapUp(e);
        }
    }
}
