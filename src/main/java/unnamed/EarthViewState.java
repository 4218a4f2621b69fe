/*
 * Renders the globe on the GLSurfaceView thread while UI listeners change its public fields. Each
 * onDrawFrame first advances the animations with step and rebuilds the sphere if the brightness
 * changed. It then places the camera at zoom / 3 along the z axis with the two rotations and draws
 * the sphere triangles and the ISS point with one shared matrix. Listeners start an animation by
 * setting its start value, target and time and raising the matching flag.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D Earth viewer's renderer and view state: rotation and zoom (animated toward zoomTarget),
 * the cloud layer fading toward cloudsTarget, the ISS orbit distance and the brightness / Moon
 * scale settings of the sliders. It draws a plain stand-in globe: a latitude / longitude sphere
 * shaded by dayBrightness, with the ISS as a point at the orbit distance above the point faced.
 */
public final class EarthViewState implements GLSurfaceView.Renderer {
    static final long ZOOM_ANIMATION_MS = 400L;
    static final long CLOUDS_ANIMATION_MS = 800L;

    public final Context context;
    public final EarthViewerFragment viewerFragment;
    /**
     * These fields are volatile because UI-thread listeners write them while the GL thread reads
     * them each frame.
     */
    public volatile float rotationX;
    public volatile float rotationY;
    public volatile float zoom = 10f;
    public volatile float zoomStart;
    public volatile float zoomTarget = 10f;
    public volatile long zoomStartTime;
    public volatile boolean zoomAnimating;
    public volatile float cloudsTarget = 1f;
    public volatile float cloudsAlpha = 1f;
    public volatile boolean cloudsAnimating;
    public volatile long cloudsAnimationStart;
    public volatile boolean sgp4AutoSync = true;
    public volatile float altitudeInEarthRadii = ArrayUtils.DEFAULT_ORBIT_DISTANCE;
    /** Orbit distance the slider asks for (Earth radii); applyChanges takes it over. */
    public volatile float orbitDistance = ArrayUtils.DEFAULT_ORBIT_DISTANCE;
    /** Whether applyChanges keeps the SGP4 altitude rather than orbitDistance. */
    public volatile boolean enabled = true;
    public volatile float dayBrightness = 1.2f;
    public volatile float nightBrightness = 0.8f;
    public volatile float moonScale = 3.0f;

    private final ShaderProgramCache programs = new ShaderProgramCache();
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    private FloatBuffer sphereVertices;
    private FloatBuffer sphereColors;
    private int sphereVertexCount;
    private float aspect = 1f;
    /**
     * The brightness the current sphere buffers were built with; -1 forces a rebuild.
     */
    private float shownBrightness = -1f;
    private final FloatBuffer issColor = Preconditions3.toFloatBuffer(new float[]{1f, 0.76f, 0.03f, 1f});
    private FloatBuffer issVertex;
    private float shownAltitude = Float.NaN;

    public EarthViewState(Context context, EarthViewerFragment viewerFragment) {
        this.context = context;
        this.viewerFragment = viewerFragment;
    }

    /** Takes over the slider's orbit distance (manual altitude) or returns to the SGP4 altitude. */
    public void applyChanges() {
        // Example: with enabled false, auto-sync turns off and the altitude becomes orbitDistance;
        // with enabled true, auto-sync resumes at the default distance.
        sgp4AutoSync = enabled;
        altitudeInEarthRadii = enabled ? ArrayUtils.DEFAULT_ORBIT_DISTANCE : orbitDistance;
    }

    /** Back to the initial view. */
    public void refresh() {
        rotationX = 0f;
        rotationY = 0f;
        // Rotation resets at once, while zoom animates from its current value back to 10 over
        // ZOOM_ANIMATION_MS.
        zoomStart = zoom;
        zoomTarget = 10f;
        zoomStartTime = System.currentTimeMillis();
        zoomAnimating = true;
    }

    /** Advances the zoom and cloud animations to a time (epoch milliseconds). */
    public void step(long now) {
        if (zoomAnimating) {
            // Example: zoomStart 4, zoomTarget 10 and 200 ms after the start give t 0.5 and zoom
            // 7; from 400 ms on, t stays 1 and the animation stops.
            float t = Math.min(1f, (now - zoomStartTime) / (float) ZOOM_ANIMATION_MS);
            zoom = zoomStart + (zoomTarget - zoomStart) * t;
            zoomAnimating = t < 1f;
        }
        if (cloudsAnimating) {
            float t = Math.min(1f, (now - cloudsAnimationStart) / (float) CLOUDS_ANIMATION_MS);
            // The blend starts from the current alpha on each call, so each frame closes the
            // fraction t of the remaining gap, and t reaching 1 lands exactly on cloudsTarget.
            cloudsAlpha = cloudsAlpha + (cloudsTarget - cloudsAlpha) * t;
            cloudsAnimating = t < 1f;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0.02f, 1f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        programs.use(programs.getOrCreate("color", CelestialRenderer2.COLOR_VERTEX_SHADER, CelestialRenderer2.COLOR_FRAGMENT_SHADER));
        // This makes the first frame on a new surface rebuild the sphere, unless dayBrightness is
        // exactly -1.
        shownBrightness = -1f;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height would divide by zero; 1 keeps the projection finite.
        aspect = height == 0 ? 1f : (float) width / height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        step(System.currentTimeMillis());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (shownBrightness != dayBrightness) {
            buildSphere(dayBrightness);
        }
        Matrix.perspectiveM(projection, 0, 45f, aspect, 0.1f, 200f);
        // The camera sits on the +z axis at zoom / 3, looking at the origin with y up: the default
        // zoom of 10 puts it 3.33 units from a unit sphere.
        Matrix.setLookAtM(view, 0, 0f, 0f, zoom / 3f, 0f, 0f, 0f, 0f, 1f, 0f);
        // Rotating the view turns the sphere and the ISS point together, so the point stays over
        // the same place on the globe.
        Matrix.rotateM(view, 0, rotationX, 1f, 0f, 0f);
        Matrix.rotateM(view, 0, rotationY, 0f, 1f, 0f);
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        CelestialRenderer2.drawArrays(programs, mvp, sphereVertices, sphereColors, GLES20.GL_TRIANGLES, sphereVertexCount);
        float altitude = altitudeInEarthRadii;
        // A new buffer is made only when the altitude changes; Float.compare treats NaN as equal
        // to NaN, so the null check handles the first frame.
        if (issVertex == null || Float.compare(altitude, shownAltitude) != 0) {
            issVertex = Preconditions3.toFloatBuffer(new float[]{0f, 0f, 1f + altitude});
            shownAltitude = altitude;
        }
        CelestialRenderer2.drawArrays(programs, mvp, issVertex, issColor, GLES20.GL_POINTS, 1);
    }

    private void buildSphere(float brightness) {
        ArrayList<Float> vertices = new ArrayList<>();
        ArrayList<Float> colors = new ArrayList<>();
        int bands = 24;
        for (int lat = 0; lat < bands; lat++) {
            for (int lon = 0; lon < bands * 2; lon++) {
                // Two triangles per grid cell from four corner points; 24 latitude by 48 longitude
                // cells give 24 * 48 * 6 = 6912 vertices.
                float[][] corners = {point(lat, lon, bands), point(lat + 1, lon, bands), point(lat, lon + 1, bands),
                        point(lat + 1, lon, bands), point(lat + 1, lon + 1, bands), point(lat, lon + 1, bands)};
                for (float[] c : corners) {
                    vertices.add(c[0]);
                    vertices.add(c[1]);
                    vertices.add(c[2]);
                    // Shade grows with z, the side facing the default camera: with brightness 1.2,
                    // z = -1 gives 0.3 and z = 1 gives 1.14, which is capped at 1.
                    float shade = Math.min(1f, 0.25f * brightness + 0.35f * brightness * (c[2] + 1f));
                    colors.add(0.1f * shade);
                    colors.add(0.35f * shade);
                    colors.add(0.8f * shade);
                    colors.add(1f);
                }
            }
        }
        sphereVertices = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(vertices));
        sphereColors = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(colors));
        sphereVertexCount = vertices.size() / 3;
        shownBrightness = brightness;
    }

    private static float[] point(int lat, int lon, int bands) {
        // theta runs 0..pi from pole to pole (y = cos theta), and phi runs 0..2pi as lon goes from
        // 0 to 2 * bands.
        double theta = Math.PI * lat / bands;
        double phi = Math.PI * lon / bands;
        return new float[]{(float) (Math.sin(theta) * Math.cos(phi)), (float) Math.cos(theta),
                (float) (Math.sin(theta) * Math.sin(phi))};
    }
}
