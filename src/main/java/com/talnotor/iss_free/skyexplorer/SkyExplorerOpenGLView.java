package com.talnotor.iss_free.skyexplorer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import unnamed.CelestialRenderer2;
import unnamed.GestureHandler;
import unnamed.SunPosition;

/**
 * The sky view's GL surface: an OpenGL ES 2 view drawn by CelestialRenderer2, turned by the device
 * orientation or, by drag gestures, by azimuthDeg / pitchDeg (rollDeg is kept as set).
 */
public class SkyExplorerOpenGLView extends GLSurfaceView {
    /** Called on the GL thread once the renderer's parts exist. */
    public interface RendererReadyListener {
        void onRendererReady();
    }

    public final CelestialRenderer2 renderer;
    public float azimuthDeg;
    public float pitchDeg;
    public float rollDeg;
    private final GestureDetector gestureDetector;

    public SkyExplorerOpenGLView(Context context) {
        this(context, null);
    }

    public SkyExplorerOpenGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        renderer = new CelestialRenderer2(context);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        gestureDetector = new GestureDetector(context, new GestureHandler(this, 2));
    }

    public CelestialRenderer2 getRenderer() {
        return renderer;
    }

    /** {azimuth, pitch, roll} of the view direction, in degrees. */
    public float[] getViewerOrientationWithRoll() {
        return new float[]{azimuthDeg, pitchDeg, rollDeg};
    }

    /** The Sun position the renderer draws, or null before it has one. */
    public SunPosition getSunPosition() {
        return renderer.celestialRenderer == null ? null : renderer.celestialRenderer.sunPosition;
    }

    public void setRendererReadyListener(RendererReadyListener listener) {
        renderer.readyCallback = listener == null ? null : listener::onRendererReady;
    }

    /** The bodies to draw (CelestialBody items), replacing the previous list. */
    public void setVisibleBodies(List bodies) {
        renderer.setVisibleBodies(bodies);
        requestRender();
    }

    /** The sky screen's body models (Celestial items). */
    public void setCelestialBodies(List bodies) {
        renderer.celestialBodies = bodies;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
