/*
 * Compiles and links a small OpenGL ES 2.0 program that transforms positions by a uniform MVP
 * matrix and paints them in one uniform colour, then caches the attribute and uniform handles a
 * draw routine needs. The variant picks the setup. Variant 1 and any unmatched value also upload
 * four vertices into vertexBuffer, forming two segments that cross at the origin along the x and z
 * axes. Variant 2 builds a round-point program and leaves vertexBuffer null. Every GLES20 call
 * here needs a current GL context on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlLineProgram {
    public final IssGlSurfaceView renderContext;
    public final int mvpMatrixHandle;
    public final int colorHandle;
    public final int positionHandle;
    public final int programId;
    /**
     * Stays null for variant 2, so anything drawing from it must handle that case.
     */
    public FloatBuffer vertexBuffer;

    public GlLineProgram(IssGlSurfaceView context, int variant) {
        switch (variant) {
            case 1 -> {
                this.renderContext = context;

                // Two crossing line segments (12 floats = 4 vertices × 3 components)
                ByteBuffer bb = ByteBuffer.allocateDirect(12 * 4);
                // GL reads the direct buffer's raw bytes, so the floats must be in the device's
                // native order; 12 floats × 4 bytes gives the 48 bytes allocated.
                bb.order(ByteOrder.nativeOrder());
                vertexBuffer = bb.asFloatBuffer();
                // Segment one runs from z = 1.2 to z = −1.2 and segment two from x = 1.2 to x =
                // −1.2, both raised 0.01 above y = 0; the position is then reset to 0 so GL reads
                // from the first float.
                vertexBuffer.put(new float[] {
                    0f, 0.01f, 1.2f,
                    0f, 0.01f, -1.2f,
                    1.2f, 0.01f, 0f,
                    -1.2f, 0.01f, 0f
                });
                ((Buffer) vertexBuffer).position(0);

                // The vertex shader only multiplies each position by uMVPMatrix, so the caller's
                // matrix alone decides where the cross appears.
                int vertexShader = GLES20.glCreateShader(35633);
                GLES20.glShaderSource(vertexShader,
                    "uniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;}"
                );
                GLES20.glCompileShader(vertexShader);
                int fragmentShader = GLES20.glCreateShader(35632);
                GLES20.glShaderSource(fragmentShader,
                    "precision mediump float;uniform vec4 vColor;void main() {  gl_FragColor = vColor;}"
                );
                GLES20.glCompileShader(fragmentShader);
                programId = GLES20.glCreateProgram();
                GLES20.glAttachShader(programId, vertexShader);
                GLES20.glAttachShader(programId, fragmentShader);
                GLES20.glLinkProgram(programId);
                // Each lookup returns −1 when the name is not an active variable of the linked
                // program.
                positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
                colorHandle = GLES20.glGetUniformLocation(programId, "vColor");
                mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            }
            // Every variant other than 1 and 2, including 0, lands here; arrow cases never fall
            // through, so this branch sitting before case 2 does not capture 2. It builds a larger
            // cross (±1.3 at y = 0.05) and sets gl_PointSize 12.0, which only matters when the
            // vertices are drawn as points.
            default -> {
                this.renderContext = context;

                // Two crossing line segments (12 floats = 4 vertices × 3 components)
                ByteBuffer bb = ByteBuffer.allocateDirect(12 * 4);
                bb.order(ByteOrder.nativeOrder());
                vertexBuffer = bb.asFloatBuffer();
                vertexBuffer.put(new float[] {
                    0f, 0.05f, 1.3f,
                    0f, 0.05f, -1.3f,
                    1.3f, 0.05f, 0f,
                    -1.3f, 0.05f, 0f
                });
                ((Buffer) vertexBuffer).position(0);

                int vertexShader = GLES20.glCreateShader(35633);
                GLES20.glShaderSource(vertexShader,
                    "uniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;  gl_PointSize = 12.0;}"
                );
                GLES20.glCompileShader(vertexShader);
                int fragmentShader = GLES20.glCreateShader(35632);
                GLES20.glShaderSource(fragmentShader,
                    "precision mediump float;uniform vec4 vColor;void main() {  gl_FragColor = vColor;}"
                );
                GLES20.glCompileShader(fragmentShader);
                programId = GLES20.glCreateProgram();
                GLES20.glAttachShader(programId, vertexShader);
                GLES20.glAttachShader(programId, fragmentShader);
                GLES20.glLinkProgram(programId);
                positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
                colorHandle = GLES20.glGetUniformLocation(programId, "vColor");
                mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            }
            // No vertex data is built here. Points are 20 pixels wide, and the fragment shader
            // discards samples more than 0.5 from the centre in gl_PointCoord space, giving round
            // dots: (0.9, 0.5) becomes (0.4, 0), length 0.4, kept; (1, 1) becomes (0.5, 0.5),
            // length about 0.71, discarded.
            case 2 -> {
                this.renderContext = context;
                int vertexShader = GLES20.glCreateShader(35633);
                GLES20.glShaderSource(vertexShader,
                    "uniform mat4 uMVPMatrix;attribute vec4 vPosition;void main() {  gl_Position = uMVPMatrix * vPosition;  gl_PointSize = 20.0;}"
                );
                GLES20.glCompileShader(vertexShader);
                int fragmentShader = GLES20.glCreateShader(35632);
                GLES20.glShaderSource(fragmentShader,
                    "precision mediump float;uniform vec4 vColor;void main() {  vec2 coord = gl_PointCoord - vec2(0.5);  if(length(coord) > 0.5) discard;  gl_FragColor = vColor;}"
                );
                GLES20.glCompileShader(fragmentShader);
                programId = GLES20.glCreateProgram();
                GLES20.glAttachShader(programId, vertexShader);
                GLES20.glAttachShader(programId, fragmentShader);
                GLES20.glLinkProgram(programId);
                positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
                colorHandle = GLES20.glGetUniformLocation(programId, "vColor");
                mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
            }
        }
    }
}
