/*
 * Each onDrawFrame builds a perspective projection from fieldOfView and the surface aspect,
 * combines it with the view matrix, and issues every draw with that matrix. No depth test is
 * enabled, so draw order alone decides what covers what. The angle and body fields are volatile
 * because other threads write them while the GL thread reads them. The sub-renderers are built in
 * onSurfaceCreated, and every draw relies on them.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The sky view's GL renderer. The view direction comes from the device orientation (headerMatrix,
 * written by the sky screen) or, before any sensor sample, from azimuthDeg / pitchDeg / rollDeg
 * (drag gestures); it draws the sky dome, the altitude/azimuth grid, the horizon ring and band,
 * the Sun and the Moon at their positions, the ISS orbit path and the screen-centre crosshair.
 * Everything GL runs on the view's GL thread; the sub-renderers exist once the surface is created.
 */
public final class CelestialRenderer2 implements GLSurfaceView.Renderer {
    /**
     * The colour shader passes each vertex's colour straight to its fragment and sets a 6-pixel
     * point size, which the GL_POINTS draw of the bodies uses.
     */
    static final String COLOR_VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 vPosition;\nattribute vec4 vColor;\nvarying vec4 fColor;\n"
            + "void main() {\n  gl_Position = uMVPMatrix * vPosition;\n  gl_PointSize = 6.0;\n  fColor = vColor;\n}\n";
    static final String COLOR_FRAGMENT_SHADER = "precision mediump float;\nvarying vec4 fColor;\n"
            + "void main() {\n  gl_FragColor = fColor;\n}\n";

    public final Context context;
    public final TaskState taskState = new TaskState();
    public final SkyCoordinateSystem skyCoordinates = new SkyCoordinateSystem();
    /** Device orientation as a 4x4 rotation (identity until the first sensor sample). */
    public final float[] headerMatrix = new float[16];
    public volatile double observerLat;
    public volatile double observerLng;
    public volatile float azimuthDeg;
    public volatile float pitchDeg;
    public volatile float rollDeg;
    /**
     * The vertical field of view, in degrees, passed to perspectiveM.
     */
    public volatile float fieldOfView = 60f;
    public volatile List celestialBodies = new ArrayList<>();

    public ShaderProgramCache programCache;
    public TextureManager textureManager;
    public HorizonGeometry horizonGeometry;
    public HorizonRenderer horizonRenderer;
    public OverlayRenderer overlayRenderer;
    public CelestialRenderer celestialRenderer;
    /** Called on the GL thread once the sub-renderers exist. */
    public Runnable readyCallback;

    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] viewProjection = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    /**
     * Width divided by height; stays 1 until the first onSurfaceChanged.
     */
    private float aspect = 1f;
    private int colorProgram;
    /** The visible bodies as points, built in setVisibleBodies. */
    private volatile ColorArrays bodyArrays;

    public CelestialRenderer2(Context context) {
        this.context = context;
        // Starting as identity makes computeView use the gesture angles until the first sensor
        // sample overwrites the matrix.
        Matrix.setIdentityM(headerMatrix, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A near-black blue clear colour. Alpha blending lets the band and the dimmed path colours
        // mix with whatever lies behind them.
        GLES20.glClearColor(0.01f, 0.02f, 0.08f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        programCache = new ShaderProgramCache();
        textureManager = new TextureManager(context);
        // The colour program is compiled and made current before the sub-renderers are built from
        // the same cache.
        colorProgram = programCache.getOrCreate("color", COLOR_VERTEX_SHADER, COLOR_FRAGMENT_SHADER);
        programCache.use(colorProgram);
        horizonGeometry = new HorizonGeometry(programCache, skyCoordinates, taskState);
        horizonRenderer = new HorizonRenderer();
        horizonRenderer.initialize(textureManager);
        overlayRenderer = new OverlayRenderer();
        overlayRenderer.initialize(programCache);
        celestialRenderer = new CelestialRenderer(context, programCache, skyCoordinates, textureManager, taskState);
        // readyCallback is read into a local once, so a value swapped from another thread cannot
        // turn null between the check and the call.
        Runnable callback = readyCallback;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A zero height would divide by zero, so the aspect falls back to 1. For example, 1080 x
        // 1920 gives 0.5625.
        aspect = height == 0 ? 1f : (float) width / height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // programCache is only set in onSurfaceCreated, so a frame drawn before that just clears
        // the screen.
        if (programCache == null) {
            return;
        }
        Matrix.perspectiveM(projection, 0, fieldOfView, aspect, 0.01f, 200f);
        computeView(view);
        // viewProjection is projection times view. Every world-fixed draw uses it, and drawBody
        // adds a model translation on top.
        Matrix.multiplyMM(viewProjection, 0, projection, 0, view, 0);

        programCache.use(colorProgram);
        HorizonGeometry g = horizonGeometry;
        // The sky fill is drawn first, so the grid and horizon lines drawn after it lie on top.
        drawArrays(programCache, viewProjection, g.skyVertices, g.skyColors, GLES20.GL_TRIANGLES, g.skyVertexCount);
        drawArrays(programCache, viewProjection, g.gridVertices, g.gridColors, GLES20.GL_LINES, g.gridVertexCount);
        drawArrays(programCache, viewProjection, g.horizonVertices, g.horizonColors, GLES20.GL_LINE_LOOP, g.horizonVertexCount);
        drawHorizonBand();

        CelestialRenderer c = celestialRenderer;
        // drawHorizonBand switched to the band's own program, so the colour program is made
        // current again before the bodies.
        programCache.use(colorProgram);
        // Bodies more than 5 degrees below the horizon are skipped. A Sun at -3 degrees is still
        // drawn, just under the horizon line.
        if (c.sunPosition != null && c.sunPosition.altitude > -5.0) {
            drawBody((float) c.sunPosition.azimuth, (float) c.sunPosition.altitude, true);
        }
        if (c.moonPosition != null && c.moonPosition.altitude > -5.0) {
            drawBody((float) c.moonPosition.azimuth, (float) c.moonPosition.altitude, false);
        }
        // The orbit path and body points come after the sky, and the overlay is drawn last, so the
        // crosshair stays on top.
        drawColorArrays(c.pathArrays, GLES20.GL_LINE_STRIP);
        drawColorArrays(bodyArrays, GLES20.GL_POINTS);
        overlayRenderer.draw(programCache, horizonGeometry, aspect);
    }

    /** The view matrix: the device orientation, or the gesture angles before any sensor sample. */
    void computeView(float[] out) {
        // Only the diagonal is tested: a sensor rotation whose three diagonal entries are exactly
        // 1 also counts as "no sample", and the gesture angles are used instead.
        boolean identity = headerMatrix[0] == 1f && headerMatrix[5] == 1f && headerMatrix[10] == 1f;
        if (identity) {
            // Looks from the origin toward azimuthDeg and pitchDeg with y up; pitchDeg acts as the
            // elevation of the view direction.
            float[] dir = SkyCoordinateSystem.horizontalToCartesian(azimuthDeg, pitchDeg);
            Matrix.setLookAtM(out, 0, 0f, 0f, 0f, dir[0], dir[1], dir[2], 0f, 1f, 0f);
            if (rollDeg != 0f) {
                float[] roll = new float[16];
                Matrix.setRotateM(roll, 0, rollDeg, 0f, 0f, 1f);
                float[] tmp = new float[16];
                // Roll about the z axis is applied after the look-at, so it turns the picture
                // around the screen centre without moving the point being looked at.
                Matrix.multiplyMM(tmp, 0, roll, 0, out, 0);
                // Matrix.multiplyMM must not write into one of its own inputs, hence the temporary
                // array and the copy back.
                System.arraycopy(tmp, 0, out, 0, 16);
            }
            return;
        }
        // headerMatrix holds the device-to-world rotation row by row, which GL reads as its
        // transpose: world (east, north, up) to device. Sky coordinates (x east, y up, z south)
        // are turned into east, north, up first.
        float[] skyToEnu = {1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, -1f, 0f, 0f, 0f, 0f, 0f, 1f};
        // In column-major order, skyToEnu maps (x, y, z) to (x, -z, y). For example, due south (0,
        // 0, 1) becomes (0, -1, 0), one unit of negative north.
        Matrix.multiplyMM(out, 0, headerMatrix, 0, skyToEnu, 0);
    }

    private void drawHorizonBand() {
        HorizonRenderer h = horizonRenderer;
        // The band is skipped until its renderer is initialised and has vertices.
        if (!h.initialized || h.vertexBuffer == null) {
            return;
        }
        GLES20.glUseProgram(h.program);
        GLES20.glUniformMatrix4fv(h.mvpMatrixLocation, 1, false, viewProjection, 0);
        // A fixed alpha of 0.8 leaves the band slightly see-through over the sky behind it.
        GLES20.glUniform1f(h.alphaLocation, 0.8f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, h.textureId);
        GLES20.glUniform1i(h.textureLocation, 0);
        GLES20.glEnableVertexAttribArray(h.positionLocation);
        GLES20.glVertexAttribPointer(h.positionLocation, 3, GLES20.GL_FLOAT, false, 0, h.vertexBuffer);
        GLES20.glEnableVertexAttribArray(h.texCoordLocation);
        GLES20.glVertexAttribPointer(h.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, h.texCoordBuffer);
        // The vertex count comes from the buffer at 3 floats per vertex, so a capacity of 120
        // draws 40 strip vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, h.vertexBuffer.capacity() / 3);
        GLES20.glDisableVertexAttribArray(h.positionLocation);
        GLES20.glDisableVertexAttribArray(h.texCoordLocation);
    }

    /** The Sun or the Moon sphere of CelestialRenderer, moved onto the sky at its direction. */
    private void drawBody(float azimuth, float altitude, boolean sun) {
        float[] p = SkyCoordinateSystem.horizontalToCartesian(azimuth, altitude);
        Matrix.setIdentityM(model, 0);
        // The body sits at 0.9 of the direction vector; for example, a direction (0, 1, 0) places
        // it at (0, 0.9, 0).
        Matrix.translateM(model, 0, p[0] * 0.9f, p[1] * 0.9f, p[2] * 0.9f);
        Matrix.multiplyMM(mvp, 0, viewProjection, 0, model, 0);
        // The per-body MVP overwrites the uniform, and drawArrays sets it back to viewProjection
        // on its next call.
        GLES20.glUniformMatrix4fv(programCache.getUniformLocation("uMVPMatrix"), 1, false, mvp, 0);
        if (sun) {
            celestialRenderer.drawSun();
        } else {
            celestialRenderer.drawMoon();
        }
    }

    private void drawColorArrays(ColorArrays arrays, int mode) {
        if (arrays != null) {
            drawArrays(programCache, viewProjection, arrays.vertices, arrays.colors, mode, arrays.count);
        }
    }

    /** The orbit path as a line strip (cyan above the horizon, dim red below); null under two points. */
    static ColorArrays orbitPathArrays(List<OrbitPoint3> path) {
        // A strip needs at least two points; with fewer the result is null, which drawColorArrays
        // skips.
        if (path.size() < 2) {
            return null;
        }
        float[] vertices = new float[path.size() * 3];
        float[] colors = new float[path.size() * 4];
        for (int i = 0; i < path.size(); i++) {
            OrbitPoint3 point = path.get(i);
            float[] p = SkyCoordinateSystem.horizontalToCartesian(point.azimuth, point.elevation);
            System.arraycopy(p, 0, vertices, i * 3, 3);
            // The sign of the elevation alone picks the colour, and exactly 0 counts as below. For
            // example, 0.1 degrees gives cyan (0, 1, 1, 1), and 0 or less gives dim red (0.8, 0.2,
            // 0.2, 0.4).
            boolean above = point.elevation > 0f;
            colors[i * 4] = above ? 0f : 0.8f;
            colors[i * 4 + 1] = above ? 1f : 0.2f;
            colors[i * 4 + 2] = above ? 1f : 0.2f;
            colors[i * 4 + 3] = above ? 1f : 0.4f;
        }
        return new ColorArrays(vertices, colors, path.size());
    }

    /** The bodies the sky screen listed as visible (the ISS among them), as points. */
    public void setVisibleBodies(List bodies) {
        // The raw list's elements are cast to CelestialBody, so any other element type throws
        // ClassCastException.
        int n = bodies.size();
        if (n == 0) {
            // An empty list clears the points, so the previous set does not stay on screen.
            bodyArrays = null;
            return;
        }
        float[] vertices = new float[n * 3];
        float[] colors = new float[n * 4];
        for (int i = 0; i < n; i++) {
            CelestialBody body = (CelestialBody) bodies.get(i);
            float[] p = SkyCoordinateSystem.horizontalToCartesian(body.azimuth, body.elevation);
            System.arraycopy(p, 0, vertices, i * 3, 3);
            // Space stations are drawn amber (1, 0.76, 0.03) and every other body white, all fully
            // opaque.
            boolean station = body.type == CelestialBodyType.SPACE_STATION;
            colors[i * 4] = 1f;
            colors[i * 4 + 1] = station ? 0.76f : 1f;
            colors[i * 4 + 2] = station ? 0.03f : 1f;
            colors[i * 4 + 3] = 1f;
        }
        // The arrays are built completely before the single volatile write, so onDrawFrame sees
        // either the old arrays or the complete new ones.
        bodyArrays = new ColorArrays(vertices, colors, n);
    }

    /** Positions (3 floats) and colours (4 floats) of count vertices, immutable once built. */
    static final class ColorArrays {
        final FloatBuffer vertices;
        final FloatBuffer colors;
        final int count;

        ColorArrays(float[] vertices, float[] colors, int count) {
            // The arrays are converted to FloatBuffers once here, so every frame reuses them
            // without copying.
            this.vertices = Preconditions3.toFloatBuffer(vertices);
            this.colors = Preconditions3.toFloatBuffer(colors);
            this.count = count;
        }
    }

    /** Draws position (3 floats) and colour (4 floats) arrays with the colour program in use. */
    static void drawArrays(ShaderProgramCache programs, float[] matrix, FloatBuffer vertices, FloatBuffer colors,
                           int mode, int count) {
        // Missing buffers or a count of 0 or less draw nothing, so callers may pass geometry that
        // was never built.
        if (vertices == null || colors == null || count <= 0) {
            return;
        }
        // Locations are looked up by name on every call. They belong to the colour program, so
        // that program must be current, which onDrawFrame arranges before these calls.
        int position = programs.getAttribLocation("vPosition");
        int color = programs.getAttribLocation("vColor");
        GLES20.glUniformMatrix4fv(programs.getUniformLocation("uMVPMatrix"), 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(color);
        GLES20.glVertexAttribPointer(color, 4, GLES20.GL_FLOAT, false, 0, colors);
        // Draws count vertices from index 0; count must not exceed the number of vertices in
        // either buffer.
        GLES20.glDrawArrays(mode, 0, count);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(color);
    }
}
