/*
 * Builds one of two hemisphere meshes at construction, puts them into direct buffers, compiles the
 * one-colour shader pair and looks up its handles. Vertices are laid out ring by ring with
 * segments + 1 per ring, so both variants find a vertex as ring * (segments + 1) + column.
 * GlPathProgram reuses the same shader sources through buildProgram. The constructor makes GL
 * calls, so it needs a current GL context.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * An indexed mesh of the 3D radar and the GLES2 program that draws it in one colour. Variant 0 is
 * the sky dome (a unit hemisphere above the horizon, drawn as triangles); variant 1 is its grid
 * (elevation circles every 30 degrees and azimuth spokes every 30 degrees, drawn as lines). Built
 * on the GL thread.
 */
public final class GlIndexedProgram {
    /**
     * The vertex shader only multiplies each position by the MVP matrix, and the fragment shader
     * paints every pixel with vColor.
     */
    static final String VERTEX_SHADER = "uniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;}";
    static final String FRAGMENT_SHADER = "precision mediump float;uniform vec4 vColor;void main() {  gl_FragColor = vColor;}";

    public final IssGlSurfaceView surfaceView;
    public final int program;
    public final int positionHandle;
    public final int colorHandle;
    public final int mvpMatrixHandle;
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;

    public GlIndexedProgram(IssGlSurfaceView surfaceView, int variant) {
        this.surfaceView = surfaceView;
        // Rings from the horizon (elevation 0) to the zenith, segments around the azimuth.
        int rings = variant == 0 ? 12 : 3;
        // Variant 0 gives 13 x 37 = 481 vertices (1443 floats); variant 1 gives 4 x 73 = 292
        // vertices (876 floats).
        int segments = variant == 0 ? 36 : 72;
        float[] vertices = new float[(rings + 1) * (segments + 1) * 3];
        int v = 0;
        for (int r = 0; r <= rings; r++) {
            // At r = rings the cosine of the elevation is zero, so every vertex of that ring meets
            // at (0, 1, 0), the zenith.
            double elevation = Math.toRadians(90.0 * r / rings);
            // s = segments repeats the s = 0 point at 360 degrees, so s + 1 never has to wrap back
            // to 0.
            for (int s = 0; s <= segments; s++) {
                double azimuth = Math.toRadians(360.0 * s / segments);
                // y points up and x and z span the horizon plane, with azimuth 0 along +z and 90
                // degrees along +x.
                vertices[v++] = (float) (Math.sin(azimuth) * Math.cos(elevation));
                vertices[v++] = (float) Math.sin(elevation);
                vertices[v++] = (float) (Math.cos(azimuth) * Math.cos(elevation));
            }
        }
        short[] indices;
        int i = 0;
        if (variant == 0) {
            // Two triangles per cell between neighbouring rings give 12 x 36 x 6 = 2592 indices;
            // every index stays below 481, well within short range.
            indices = new short[rings * segments * 6];
            for (int r = 0; r < rings; r++) {
                for (int s = 0; s < segments; s++) {
                    // a is the cell's lower corner and b the same column one ring higher; for
                    // example, r = 1 and s = 2 give a = 39 and b = 76, so the triangles are (39,
                    // 76, 40) and (76, 77, 40).
                    short a = (short) (r * (segments + 1) + s);
                    short b = (short) (a + segments + 1);
                    indices[i++] = a;
                    indices[i++] = b;
                    indices[i++] = (short) (a + 1);
                    indices[i++] = b;
                    indices[i++] = (short) (b + 1);
                    indices[i++] = (short) (a + 1);
                }
            }
        } else {
            // Every elevation circle below the zenith, then a spoke every sixth segment (30 degrees)
            // from the horizon up to the zenith ring.
            int spokes = segments / 6;
            // 3 x 72 x 2 = 432 circle indices plus 12 spokes x 3 x 2 = 72 spoke indices make 504;
            // the circles sit at 0, 30 and 60 degrees, with none at the zenith point.
            indices = new short[rings * segments * 2 + spokes * rings * 2];
            for (int r = 0; r < rings; r++) {
                for (int s = 0; s < segments; s++) {
                    indices[i++] = (short) (r * (segments + 1) + s);
                    indices[i++] = (short) (r * (segments + 1) + s + 1);
                }
            }
            for (int k = 0; k < spokes; k++) {
                for (int r = 0; r < rings; r++) {
                    // Spoke k uses column k * 6; for example, k = 1 and r = 0 join vertices 6 and
                    // 79, the 30 degree azimuth from the horizon to the first circle.
                    indices[i++] = (short) (r * (segments + 1) + k * 6);
                    indices[i++] = (short) ((r + 1) * (segments + 1) + k * 6);
                }
            }
        }
        // GL reads vertex data from direct buffers in native byte order, at 4 bytes per float and
        // 2 per short.
        ByteBuffer vb = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder());
        this.vertexBuffer = vb.asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 for GL to read from the start.
        this.vertexBuffer.put(vertices).position(0);
        ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder());
        this.indexBuffer = ib.asShortBuffer();
        this.indexBuffer.put(indices).position(0);
        this.program = buildProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        // The handle lookups need the linked program, so they come after buildProgram.
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.colorHandle = GLES20.glGetUniformLocation(this.program, "vColor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
    }

    /** Compiles the two shaders (35633 GL_VERTEX_SHADER, 35632 GL_FRAGMENT_SHADER) and links them. */
    static int buildProgram(String vertexCode, String fragmentCode) {
        int vertexShader = GLES20.glCreateShader(35633);
        GLES20.glShaderSource(vertexShader, vertexCode);
        GLES20.glCompileShader(vertexShader);
        int fragmentShader = GLES20.glCreateShader(35632);
        GLES20.glShaderSource(fragmentShader, fragmentCode);
        GLES20.glCompileShader(fragmentShader);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Each call creates a new shader pair and a new program, so every instance owns its own
        // program handle.
        GLES20.glLinkProgram(program);
        return program;
    }
}
