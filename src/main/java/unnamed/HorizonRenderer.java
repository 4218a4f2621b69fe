/*
 * Draws a textured, alpha-faded band around the viewer. initialize compiles and links the shader
 * program, caches its attribute and uniform locations, loads the horizon texture through the
 * supplied TextureManager, and builds the band's geometry. The public fields hold that state for
 * the code that draws. GL calls need a current context, so setup belongs on the GL thread.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Horizon line renderer with procedural curved geometry
 */
public final class HorizonRenderer {

    private static final String TAG = "SkyExplorer";

    /**
     * Passes the texture coordinate through unchanged and places each vertex with the single
     * u_MVPMatrix, so model, view and projection must already be combined into it.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 u_MVPMatrix;\n" +
            "attribute vec4 a_Position;\n" +
            "attribute vec2 a_TexCoordinate;\n" +
            "varying vec2 v_TexCoordinate;\n" +
            "void main() {\n" +
            "    v_TexCoordinate = a_TexCoordinate;\n" +
            "    gl_Position = u_MVPMatrix * a_Position;\n" +
            "}";

    /**
     * Keeps the texel's RGB and scales only its alpha. For example, a texel alpha of 0.8 with
     * u_Alpha 0.5 gives 0.4.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D u_Texture;\n" +
            "uniform float u_Alpha;\n" +
            "varying vec2 v_TexCoordinate;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(u_Texture, v_TexCoordinate);\n" +
            "    gl_FragColor = vec4(color.rgb, color.a * u_Alpha);\n" +
            "}";

    /**
     * Stays false if program creation fails or any setup step throws.
     */
    public boolean initialized;
    /**
     * Zero until initialize links a program, and it stays zero when creation or linking fails.
     */
    public int program;

    // Attribute and uniform locations
    public int positionLocation;
    /**
     * GL returns -1 for any attribute or uniform name that the linked program does not use.
     */
    public int texCoordLocation;
    public int mvpMatrixLocation;
    public int textureLocation;
    public int alphaLocation;

    public int textureId;
    /**
     * These are direct, native-order buffers with three floats per vertex and two per texture
     * coordinate. They live in client memory, because nothing here copies them into a GL buffer
     * object.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;

    /**
     * Compiles a single GLSL shader, returning its handle or 0 on failure.
     * Logs any compile errors to logcat.
     */
    public static int compileShader(int shaderType, String shaderSource) {
        // GL signals failure with a zero handle rather than an exception, so callers test for 0.
        int shader = GLES20.glCreateShader(shaderType);
        if (shader == 0) {
            Log.e(TAG, "Could not create shader");
            return 0;
        }
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed shader is deleted, so only compiled handles leave this method.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + shaderType
                    + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Creates and links the shader program from vertex and fragment shaders.
     * @return the program handle, or 0 on failure
     */
    public static int createProgram() {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        if (vertexShader == 0) return 0;
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (fragmentShader == 0) return 0;

        int program = GLES20.glCreateProgram();
        if (program == 0) {
            Log.e(TAG, "Could not create program");
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // Link errors show up only through this status query, and initialize stops when it sees
        // the 0 returned.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: "
                    + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /**
     * Generates the horizon mesh as a series of quads along a full circle of radius
     * 100, then uploads vertex positions and texture coordinates to GPU buffers.
     */
    public void initBuffers() {
        int segments = 64;
        float radius = 100.0f;
        float height = 2.0f;

        // This counts floats, not vertices: 65 steps, times two vertices, times three components
        // gives 390.
        int numVertices = (segments + 1) * 2 * 3;
        float[] vertices = new float[numVertices];
        float[] texCoords = new float[(segments + 1) * 2 * 2];

        int vIndex = 0;
        int tIndex = 0;

        for (int i = 0; i <= segments; i++) {
            // Sweeps from -180 to 180 degrees. At i = 0 and i = 64 the angle lands on the same
            // point (x 0, z -100), so the seam is duplicated and u can run from 0 to 1 without
            // wrapping.
            float angle = (float) Math.toRadians((float) i / segments * 360.0f - 180.0f);
            float x = (float) Math.sin(angle) * radius;
            float z = (float) Math.cos(angle) * radius;

            // Top vertex
            vertices[vIndex++] = x;
            vertices[vIndex++] = height;
            vertices[vIndex++] = z;

            // Bottom vertex
            vertices[vIndex++] = x;
            vertices[vIndex++] = -height;
            vertices[vIndex++] = z;

            // Texture coordinates
            float u = (float) i / segments;
            // Top vertices sample v = 0 and bottom vertices v = 1, so the texture's full height
            // spans the band from y = 2 to y = -2.
            texCoords[tIndex++] = u;
            texCoords[tIndex++] = 0.0f;
            texCoords[tIndex++] = u;
            texCoords[tIndex++] = 1.0f;
        }

        // Each float takes four bytes, and native byte order is what GL expects when it reads
        // client memory.
        ByteBuffer bb = ByteBuffer.allocateDirect(vertices.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertices);
        // Rewinds after put so that reads start at the first float instead of the end.
        vertexBuffer.position(0);

        bb = ByteBuffer.allocateDirect(texCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        texCoordBuffer = bb.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
    }

    /**
     * Initializes shaders, caches attribute/uniform locations, loads the
     * "horizon_line" texture, and builds vertex buffers. Must be called on the
     * GL thread.
     */
    public void initialize(TextureManager bridge) {
        try {
            // Location lookups need a linked program, so a zero handle ends setup early.
            program = createProgram();
            if (program == 0) {
                Log.e(TAG, "Failed to create shader program");
                return;
            }

            positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
            texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate");
            mvpMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
            textureLocation = GLES20.glGetUniformLocation(program, "u_Texture");
            alphaLocation = GLES20.glGetUniformLocation(program, "u_Alpha");

            // If loadTexture throws, the catch below logs the error, initBuffers is never run, and
            // initialized stays false.
            textureId = bridge.loadTexture("horizon_line", "skyexplorer/ui/horizon_line.png");

            initBuffers();

            initialized = true;
        } catch (Exception e) {
            Log.e(TAG, "Error initializing horizon renderer", e);
        }
    }
}
