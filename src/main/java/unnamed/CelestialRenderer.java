/*
 * Builds and draws the sky view's Sun, Moon and orbit geometry for OpenGL ES 2.0, and keeps the
 * latest orbit path. The constructor fills fixed unindexed sphere buffers for the Sun and Moon.
 * drawSun and drawMoon instead rebuild smaller indexed spheres on each call and draw them through
 * the attributes of the shared shader. updateOrbit samples a synthetic inclined orbit into line
 * buffers. setOrbitPath filters incoming paths, keeps the accepted one in orbitPath and
 * previousPath, and publishes its line arrays through pathArrays; cleanup drops the stored buffers
 * and clears the path state.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public final class CelestialRenderer {

    /**
     * Created last in the constructor from skyCoords and the context, so it relies on skyCoords
     * having been assigned first.
     */
    public final IssModelRenderer labels;
    public final ShaderProgramCache shader;


    public final SkyCoordinateSystem skyCoords;

    public final TextureManager config;

    public final TaskState clock;
    /**
     * Sun sphere built once in the constructor: three floats per vertex, with sunColors holding
     * four RGBA floats per vertex, and sunVertexCount counting vertices rather than floats.
     */
    public FloatBuffer sunVertices;
    public FloatBuffer sunColors;
    public int sunVertexCount = 0;
    /**
     * Same layout as the Sun buffers, for the Moon sphere; moonColors repeats one bluish-white
     * colour for every vertex.
     */
    public FloatBuffer moonVertices;
    public FloatBuffer moonColors;
    public int moonVertexCount = 0;
    /**
     * Null until updateOrbit runs; after that there is one vertex per sampled orbit segment, so
     * orbitVertexCount is 120.
     */
    public FloatBuffer orbitVertices;
    public FloatBuffer orbitColors;
    public int orbitVertexCount = 0;
    /** Where the Sun and the Moon are now; the sky view sets them before each update. */
    public SunPosition sunPosition;
    public MoonPosition moonPosition;

    /**
     * Beyond the field assignments, the context is used only to build labels. Each sphere quad
     * between two latitudes and two longitudes becomes two triangles with six vertices of their
     * own, so no index buffer is needed. The Sun gives 24 x 48 x 6 = 6912 vertices and the Moon 16
     * x 32 x 6 = 3072.
     */
    public CelestialRenderer(Context context, final ShaderProgramCache shader3,
                      final SkyCoordinateSystem skyCoordinateSystem,
                      final TextureManager sensorConfiguration, final TaskState timeController) {
        this.shader = shader3;
        this.skyCoords = skyCoordinateSystem;
        this.config = sensorConfiguration;
        this.clock = timeController;

        final ArrayList<Float> sunVerts = new ArrayList<>();
        final ArrayList<Float> sunDepths = new ArrayList<>();

        final float[] coreColor = {1.0f, 0.95f, 0.8f, 1.0f};
        final float[] glowColor = {1.0f, 0.9f, 0.6f, 1.0f};

        final float sunSize = 0.3f;
        final int sunSlices = 48;
        final int sunStacks = 24;

        // Latitude runs from 0 at the +y pole to pi at the -y pole; longitude goes once around in
        // the x-z plane.
        for (int i = 0; i < sunStacks; i++) {
            final float lat2 = (float) (Math.PI * i / sunStacks);
            final float lat3 = (float) (Math.PI * (i + 1) / sunStacks);

            for (int j = 0; j < sunSlices; j++) {
                final float lon2 = (float) (2 * Math.PI * j / sunSlices);
                final float lon3 = (float) (2 * Math.PI * (j + 1) / sunSlices);

                final float x1 = sunSize * (float) (Math.sin(lat2) * Math.cos(lon2));
                final float y1 = sunSize * (float) Math.cos(lat2);
                final float z1 = sunSize * (float) (Math.sin(lat2) * Math.sin(lon2));

                final float x2 = sunSize * (float) (Math.sin(lat2) * Math.cos(lon3));
                final float y2 = sunSize * (float) Math.cos(lat2);
                final float z2 = sunSize * (float) (Math.sin(lat2) * Math.sin(lon3));

                final float x3 = sunSize * (float) (Math.sin(lat3) * Math.cos(lon2));
                final float y3 = sunSize * (float) Math.cos(lat3);
                final float z3 = sunSize * (float) (Math.sin(lat3) * Math.sin(lon2));

                final float x4 = sunSize * (float) (Math.sin(lat3) * Math.cos(lon3));
                final float y4 = sunSize * (float) Math.cos(lat3);
                final float z4 = sunSize * (float) (Math.sin(lat3) * Math.sin(lon3));

                // The first triangle is corners 1-2-3 and the second is 2-4-3, so both share
                // corners 2 and 3 of the quad.
                sunVerts.add(x1);
                sunVerts.add(y1);
                sunVerts.add(z1);
                sunVerts.add(x2);
                sunVerts.add(y2);
                sunVerts.add(z2);
                sunVerts.add(x3);
                sunVerts.add(y3);
                sunVerts.add(z3);

                sunVerts.add(x2);
                sunVerts.add(y2);
                sunVerts.add(z2);
                sunVerts.add(x4);
                sunVerts.add(y4);
                sunVerts.add(z4);
                sunVerts.add(x3);
                sunVerts.add(y3);
                sunVerts.add(z3);

                // Blend between core and glow colour by the quad's height on the sphere
                final float depth = Math.abs((y1 + y2 + y3 + y4) / 4.0f) / sunSize;

                // depth is near 1 by the poles and 0 at the equator; a quad whose average y is
                // 0.15 gives 0.15 / 0.3 = 0.5. The resulting colour is written once for each of
                // the quad's six vertices, so each quad has a single flat colour.
                final float[] color = new float[4];
                for (int c = 0; c < 4; c++) {
                    color[c] = MathUtils.scaleOffset(glowColor[c], coreColor[c], depth, coreColor[c]);
                }

                for (int v = 0; v < 6; v++) {
                    sunDepths.add(color[0]);
                    sunDepths.add(color[1]);
                    sunDepths.add(color[2]);
                    sunDepths.add(color[3]);
                }
            }
        }

        final FloatBuffer sunVertexBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(sunVerts));
        final FloatBuffer sunColorBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(sunDepths));

        this.sunVertices = sunVertexBuffer;
        this.sunColors = sunColorBuffer;
        sunVertexCount = sunVerts.size() / 3;

        final ArrayList<Float> moonVerts = new ArrayList<>();
        final ArrayList<Float> moonCols = new ArrayList<>();

        final float moonSize = 0.25f;
        final int moonSlices = 32;
        final int moonStacks = 16;

        for (int i = 0; i < moonStacks; i++) {
            final float lat2 = (float) (Math.PI * i / moonStacks);
            final float lat3 = (float) (Math.PI * (i + 1) / moonStacks);

            for (int j = 0; j < moonSlices; j++) {
                final float lon2 = (float) (2 * Math.PI * j / moonSlices);
                final float lon3 = (float) (2 * Math.PI * (j + 1) / moonSlices);

                final float x1 = moonSize * (float) (Math.sin(lat2) * Math.cos(lon2));
                final float y1 = moonSize * (float) Math.cos(lat2);
                final float z1 = moonSize * (float) (Math.sin(lat2) * Math.sin(lon2));

                final float x2 = moonSize * (float) (Math.sin(lat2) * Math.cos(lon3));
                final float y2 = moonSize * (float) Math.cos(lat2);
                final float z2 = moonSize * (float) (Math.sin(lat2) * Math.sin(lon3));

                final float x3 = moonSize * (float) (Math.sin(lat3) * Math.cos(lon2));
                final float y3 = moonSize * (float) Math.cos(lat3);
                final float z3 = moonSize * (float) (Math.sin(lat3) * Math.sin(lon2));

                final float x4 = moonSize * (float) (Math.sin(lat3) * Math.cos(lon3));
                final float y4 = moonSize * (float) Math.cos(lat3);
                final float z4 = moonSize * (float) (Math.sin(lat3) * Math.sin(lon3));

                moonVerts.add(x1);
                moonVerts.add(y1);
                moonVerts.add(z1);
                moonVerts.add(x2);
                moonVerts.add(y2);
                moonVerts.add(z2);
                moonVerts.add(x3);
                moonVerts.add(y3);
                moonVerts.add(z3);

                moonVerts.add(x2);
                moonVerts.add(y2);
                moonVerts.add(z2);
                moonVerts.add(x4);
                moonVerts.add(y4);
                moonVerts.add(z4);
                moonVerts.add(x3);
                moonVerts.add(y3);
                moonVerts.add(z3);

                for (int v = 0; v < 6; v++) {
                    moonCols.add(0.9f);
                    moonCols.add(0.95f);
                    moonCols.add(1.0f);
                    moonCols.add(1.0f);
                }
            }
        }

        final FloatBuffer moonVertexBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(moonVerts));
        final FloatBuffer moonColorBuffer = Preconditions3.toFloatBuffer(Preconditions3.toFloatArray(moonCols));

        this.moonVertices = moonVertexBuffer;
        this.moonColors = moonColorBuffer;
        moonVertexCount = moonVerts.size() / 3;

        String.format("Celestial geometry created - Sun: %d vertices, Moon: %d vertices",
                sunVertexCount, moonVertexCount);
        this.labels = new IssModelRenderer(skyCoords, context);
    }

    /**
     * After this the object reads as having no path, so the next non-empty path given to
     * setOrbitPath is accepted without the change test. The vertex counts and pathPointsList are
     * left as they were, and nothing here rebuilds the Sun or Moon buffers, which only the
     * constructor creates.
     */
    public void cleanup() {
        sunVertices = null;
        sunColors = null;
        moonVertices = null;
        moonColors = null;
        orbitVertices = null;
        orbitColors = null;
        pathBuffer = null;
        pathColorBuffer = null;
        pathLength = 0;
        pathArrays = null;
        hasPath = false;
        pathDirty = false;
        orbitPath.clear();
        previousPath.clear();
    }

    /**
     * Builds a synthetic loop instead of using data from setOrbitPath. theta steps 3 degrees
     * around the orbit, and latitude follows asin(sin i * sin theta) for a 51.6 degree
     * inclination. Altitude is that latitude raised by 15 degrees, so it spans about -36.6 to
     * 66.6.
     */
    public void updateOrbit() {
        final double inclination = Math.toRadians(51.6);
        final int orbitSegments = 120;
        final float[] orbitVerts = new float[orbitSegments * 3];
        final float[] orbitCols = new float[orbitSegments * 4];

        // Sample an inclined circular orbit drifting 3 degrees of azimuth per segment
        for (int segment = 0; segment < orbitSegments; segment++) {
            final double theta = ((double) segment / orbitSegments) * 2.0 * Math.PI;

            final double latRad = Math.asin(Math.sin(inclination) * Math.sin(theta));
            final double lonRad = Math.atan2(Math.sin(theta) * Math.cos(inclination), Math.cos(theta));

            // Worked values: segment 0 gives azimuth 0 and altitude 15. Segment 30 (theta 90)
            // gives longitude 90 plus 90 drift, azimuth 180, altitude 66.6. Segment 90 gives
            // longitude -90 plus 270 drift, azimuth 180 again, altitude -36.6.
            final float azimuth = (float) Math.toDegrees(lonRad) + (float) segment * 3.0f;
            final float altitude = (float) Math.toDegrees(latRad) + 15.0F;

            final float[] point = SkyCoordinateSystem.horizontalToCartesian(
                    SkyCoordinateSystem.normalizeAzimuth(azimuth), altitude);

            final int v = segment * 3;
            orbitVerts[v] = point[0];
            orbitVerts[v + 1] = point[1];
            orbitVerts[v + 2] = point[2];

            final int c = segment * 4;
            // Colour bands are tested from the highest down: above 20 opaque cyan, above 10 green,
            // above 0 orange, otherwise faint red. Segment 0 at exactly 15 lands in green and
            // segment 90 in red.
            if (altitude > 20) {
                orbitCols[c] = 0.0f;
                orbitCols[c + 1] = 1.0f;
                orbitCols[c + 2] = 1.0f;
                orbitCols[c + 3] = 1.0f;
            } else if (altitude > 10) {
                orbitCols[c] = 0.0f;
                orbitCols[c + 1] = 1.0f;
                orbitCols[c + 2] = 0.0f;
                orbitCols[c + 3] = 0.9f;
            } else if (altitude > 0) {
                orbitCols[c] = 1.0f;
                orbitCols[c + 1] = 0.8f;
                orbitCols[c + 2] = 0.0f;
                orbitCols[c + 3] = 0.7f;
            } else {
                orbitCols[c] = 0.8f;
                orbitCols[c + 1] = 0.2f;
                orbitCols[c + 2] = 0.2f;
                orbitCols[c + 3] = 0.4f;
            }
        }

        this.orbitVertexCount = orbitSegments;
        this.orbitVertices = Preconditions3.toFloatBuffer(orbitVerts);
        this.orbitColors = Preconditions3.toFloatBuffer(orbitCols);
    }

    /**
     * Rebuilds a 0.08-radius indexed sphere on every call and draws it at once; nothing is cached
     * between frames. It binds only vertex attributes, so the caller must already have the shader
     * program in use with its uniforms and any texture set. The grid has 17 x 33 = 561 vertices,
     * because the last longitude column repeats the first at 2 pi so that u can reach 1. It uses
     * 16 x 32 x 6 = 3072 indices, well within unsigned short range.
     */
    public void drawSun() {
        final ArrayList<Float> vertices = new ArrayList<>();
        final ArrayList<Float> texCoords = new ArrayList<>();
        final ArrayList<Float> colors = new ArrayList<>();
        final ArrayList<Integer> indices = new ArrayList<>();

        final int latBands = 16;
        final int longBands = 32;
        final float radius = 0.08F;

        for (int lat = 0; lat <= latBands; lat++) {
            final float theta = (float) (lat * Math.PI / latBands);
            final float sinTheta = (float) Math.sin(theta);
            final float cosTheta = (float) Math.cos(theta);

            for (int lon = 0; lon <= longBands; lon++) {
                final float phi = (float) (lon * 2 * Math.PI / longBands);
                final float sinPhi = (float) Math.sin(phi);
                final float cosPhi = (float) Math.cos(phi);

                final float x = cosPhi * sinTheta;
                final float y = cosTheta;
                final float z = sinPhi * sinTheta;

                vertices.add(radius * x);
                vertices.add(radius * y);
                vertices.add(radius * z);

                final float u = (float) lon / longBands;
                final float v = (float) lat / latBands;
                // u is mirrored here but not in drawMoon, which flips the Sun's texture left to
                // right.
                texCoords.add(1 - u);
                texCoords.add(v);

                colors.add(1.0f);
                colors.add(1.0f);
                colors.add(1.0f);
                colors.add(1.0f);
            }
        }

        for (int lat = 0; lat < latBands; lat++) {
            for (int lon = 0; lon < longBands; lon++) {
                // Vertices are stored row by row with longBands + 1 per row, so second is the same
                // longitude one latitude row down; lat 1, lon 2 gives first 35 and second 68.
                final int first = lat * (longBands + 1) + lon;
                final int second = first + longBands + 1;

                indices.add(first);
                indices.add(second);
                indices.add(first + 1);

                indices.add(second);
                indices.add(second + 1);
                indices.add(first + 1);
            }
        }

        final FloatBuffer vertexBuffer = Preconditions3.toFloatBuffer(toFloatArray(vertices));
        final FloatBuffer texCoordBuffer = Preconditions3.toFloatBuffer(toFloatArray(texCoords));
        final FloatBuffer colorBuffer = Preconditions3.toFloatBuffer(toFloatArray(colors));
        final ShortBuffer indexBuffer = toShortBuffer(indices);

        final int posHandle3 = this.shader.getAttribLocation("vPosition");
        final int colorHandle2 = this.shader.getAttribLocation("vColor");
        final int texHandle2 = this.shader.getAttribLocation("vTexCoord");

        // A handle of -1 means the shader has no such attribute; that array is then skipped rather
        // than passing -1 to GL.
        if (posHandle3 != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(posHandle3);
            android.opengl.GLES20.glVertexAttribPointer(posHandle3, 3, android.opengl.GLES20.GL_FLOAT, false, 0, vertexBuffer);
        }

        if (colorHandle2 != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(colorHandle2);
            android.opengl.GLES20.glVertexAttribPointer(colorHandle2, 4, android.opengl.GLES20.GL_FLOAT, false, 0, colorBuffer);
        }

        if (texHandle2 != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(texHandle2);
            android.opengl.GLES20.glVertexAttribPointer(texHandle2, 2, android.opengl.GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        }

        android.opengl.GLES20.glDrawElements(android.opengl.GLES20.GL_TRIANGLES, indices.size(), android.opengl.GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // The arrays are disabled again so later draws with other buffers do not read these
        // client-side buffers, which only this call holds.
        if (posHandle3 != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(posHandle3);
        }
        if (colorHandle2 != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(colorHandle2);
        }
        if (texHandle2 != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(texHandle2);
        }
    }

    /**
     * Uses the same indexed construction and draw sequence as drawSun, but with radius 0.1, a warm
     * constant tint instead of white, and longitude starting at pi.
     */
    public void drawMoon() {
        final ArrayList<Float> vertices = new ArrayList<>();
        final ArrayList<Float> texCoords = new ArrayList<>();
        final ArrayList<Float> colors = new ArrayList<>();
        final ArrayList<Integer> indices = new ArrayList<>();

        final int latBands = 16;
        final int longBands = 32;
        final float radius = 0.1F;

        for (int lat = 0; lat <= latBands; lat++) {
            final float theta = (float) (lat * Math.PI / latBands);
            final float sinTheta = (float) Math.sin(theta);
            final float cosTheta = (float) Math.cos(theta);

            for (int lon = 0; lon <= longBands; lon++) {
                final float phi = (float) (lon * 2 * Math.PI / longBands + Math.PI);
                final float sinPhi = (float) Math.sin(phi);
                final float cosPhi = (float) Math.cos(phi);

                final float x = cosPhi * sinTheta;
                final float y = cosTheta;
                final float z = sinPhi * sinTheta;

                vertices.add(radius * x);
                vertices.add(radius * y);
                vertices.add(radius * z);

                final float u = (float) lon / longBands;
                final float v = (float) lat / latBands;
                // The half-turn offset in phi shifts the texture half a turn around the vertical axis.
                texCoords.add(u);
                texCoords.add(v);

                colors.add(1.0f);
                colors.add(0.95f);
                colors.add(0.8f);
                colors.add(1.0f);
            }
        }

        for (int lat = 0; lat < latBands; lat++) {
            for (int lon = 0; lon < longBands; lon++) {
                final int first = lat * (longBands + 1) + lon;
                final int second = first + longBands + 1;

                indices.add(first);
                indices.add(second);
                indices.add(first + 1);

                indices.add(second);
                indices.add(second + 1);
                indices.add(first + 1);
            }
        }

        final FloatBuffer vertexBuffer = Preconditions3.toFloatBuffer(toFloatArray(vertices));
        final FloatBuffer texCoordBuffer = Preconditions3.toFloatBuffer(toFloatArray(texCoords));
        final FloatBuffer colorBuffer = Preconditions3.toFloatBuffer(toFloatArray(colors));
        final ShortBuffer indexBuffer = toShortBuffer(indices);

        final int posHandle2 = this.shader.getAttribLocation("vPosition");
        final int colorHandle = this.shader.getAttribLocation("vColor");
        final int texHandle = this.shader.getAttribLocation("vTexCoord");

        if (posHandle2 != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(posHandle2);
            android.opengl.GLES20.glVertexAttribPointer(posHandle2, 3, android.opengl.GLES20.GL_FLOAT, false, 0, vertexBuffer);
        }

        if (colorHandle != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(colorHandle);
            android.opengl.GLES20.glVertexAttribPointer(colorHandle, 4, android.opengl.GLES20.GL_FLOAT, false, 0, colorBuffer);
        }

        if (texHandle != -1) {
            android.opengl.GLES20.glEnableVertexAttribArray(texHandle);
            android.opengl.GLES20.glVertexAttribPointer(texHandle, 2, android.opengl.GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        }

        android.opengl.GLES20.glDrawElements(android.opengl.GLES20.GL_TRIANGLES, indices.size(), android.opengl.GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        if (posHandle2 != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(posHandle2);
        }
        if (colorHandle != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(colorHandle);
        }
        if (texHandle != -1) {
            android.opengl.GLES20.glDisableVertexAttribArray(texHandle);
        }
    }

    /**
     * GL reads client-side index data from native-ordered direct memory, hence allocateDirect with
     * two bytes per entry and nativeOrder. shortValue keeps only the low 16 bits, so values up to
     * 65535 still arrive intact when drawn as GL_UNSIGNED_SHORT, and larger ones wrap. An empty
     * list yields an empty buffer; a null list or a null element throws.
     */
    public static ShortBuffer toShortBuffer(ArrayList<Integer> list) {
        final ByteBuffer bb = ByteBuffer.allocateDirect(list.size() * 2);
        bb.order(ByteOrder.nativeOrder());
        final ShortBuffer buffer = bb.asShortBuffer();
        for (final Integer i : list) {
            buffer.put(i.shortValue());
        }
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static float[] toFloatArray(ArrayList<Float> list) {
        return Preconditions3.toFloatArray(list);
    }

    public ArrayList<Float> pathPointsList = new ArrayList<>();
    /**
     * The currently accepted path, replaced as a whole in setOrbitPath; it shares the OrbitPoint3
     * objects of the list passed in.
     */
    public final ArrayList<OrbitPoint3> orbitPath = new ArrayList<>();
    /**
     * A copy of the last accepted path, read only as the baseline for the change test in
     * setOrbitPath.
     */
    public final ArrayList<OrbitPoint3> previousPath = new ArrayList<>();
    public FloatBuffer pathBuffer = null;
    public FloatBuffer pathColorBuffer = null;
    public int pathLength = 0;
    public boolean hasPath = false;
    public boolean pathDirty = false;
    /** The accepted path's line strip for the GL thread, built in setOrbitPath. */
    volatile CelestialRenderer2.ColorArrays pathArrays;
    /**
     * Holds up to three azimuth and elevation pairs sampled from the accepted path.
     */
    public final float[] pathPoints = new float[6];

    public boolean sunVisible = false;
    public float sunAlpha = 0.0F;
    public int sunTextureId = 0;
    public boolean moonVisible = false;
    public boolean moonTextureReady = false;
    public float moonAlpha = 0.0F;
    public int moonTextureId = 0;

    /**
     * A null or empty path is logged and dropped, and the current path stays in place. A path
     * whose length differs from the last accepted one is always taken; one of equal length is
     * taken only if the sampled check finds a move. Acceptance rebuilds pathArrays from orbitPath,
     * sets hasPath and clears pathDirty. previousPath is stored last, so the next call compares
     * against this path.
     */
    public void setOrbitPath(ArrayList<OrbitPoint3> path) {
        if (path == null || path.isEmpty()) {
            Log.w("SkyExplorer", "*** Received null or empty orbit path - ignoring update ***");
            return;
        }

        final int prevPathSize = this.previousPath.isEmpty() ? 0 : this.previousPath.size();
        final int currentPathSize = path.size();

        // A path of the same length is only taken over when a sampled point moved by more than a degree
        if (!this.previousPath.isEmpty() && prevPathSize == currentPathSize) {
            boolean significantChange = false;
            // Checks at most five evenly spaced indices, not every point; with 100 points they are
            // 0, 20, 40, 60 and 80, so a change only between those samples goes unseen.
            final int n = Math.min(5, path.size());
            for (int k = 0; k < n; ++k) {
                final int idx = k * path.size() / n;
                final OrbitPoint3 newPt = path.get(idx);
                final OrbitPoint3 oldPt = this.previousPath.get(idx);

                final float azimuthDiff = Math.abs(newPt.azimuth - oldPt.azimuth);
                final float altitudeDiff = Math.abs(newPt.elevation - oldPt.elevation);

                if (azimuthDiff > 1.0F || altitudeDiff > 1.0F) {
                    String.format("Significant change detected at point %d: Az=%.1f°->%.1f° (Δ%.1f°), Alt=%.1f°->%.1f° (Δ%.1f°)",
                            idx, oldPt.azimuth, newPt.azimuth, azimuthDiff, oldPt.elevation, newPt.elevation, altitudeDiff);
                    significantChange = true;
                    break;
                }
            }
            if (!significantChange) {
                return;
            }
        }

        orbitPath.clear();
        orbitPath.addAll(path);
        pathArrays = CelestialRenderer2.orbitPathArrays(orbitPath);
        hasPath = true;

        pathDirty = false;

        // Samples up to three points the same way; 10 points gives indices 0, 3 and 6. With one or
        // two points only the first pairs are written, and the rest keep their earlier values.
        int pathPointCount = Math.min(3, path.size());
        for (int i = 0; i < pathPointCount; i++) {
            final int idx = i * path.size() / pathPointCount;
            final OrbitPoint3 point = path.get(idx);
            pathPoints[i * 2] = point.azimuth;
            pathPoints[i * 2 + 1] = point.elevation;
        }

        previousPath.clear();
        previousPath.addAll(path);
    }

}
