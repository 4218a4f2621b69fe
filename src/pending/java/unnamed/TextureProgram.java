/*
 * Compiles and links a GL program that draws an external OES texture, with a vertex shader
 * applying the MVP and texture matrices and a fragment shader sampling the texture. The
 * constructor creates and links the program, then looks up its four shader variables by name and
 * sets up the matrix, vertex buffer, bounds and texture id used when drawing. It issues GLES20
 * calls, so it needs a current GL context on the calling thread.
 */
package unnamed;

import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public final class TextureProgram {
    public boolean ready;
    public GlTexture texture;
    public ShaderSource extraShader;
    public final int program;
    public final ShaderSource[] shaders;
    public final float[] transformMatrix;
    public final ShaderVariable texMatrixLocation;
    public FloatBuffer vertexBuffer;
    public final ShaderVariable texCoordLocation;
    public final ShaderVariable positionLocation;
    public final ShaderVariable mvpMatrixLocation;
    public final RectF bounds;
    public int textureId;

    public TextureProgram() {
        // Vertex shader plus fragment shader sampling an external OES texture
        ShaderSource[] sources = {new ShaderSource(GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}\n"),
                new ShaderSource(GLES20.GL_FRAGMENT_SHADER,
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n")};
        int programId = GLES20.glCreateProgram();
        GlUtils.checkGlError("glCreateProgram");
        // Zero means no program was created, so construction stops here.
        if (programId == 0) {
            throw new RuntimeException("Could not create program");
        }
        // The bound 2 matches the length of the sources array.
        for (int i = 0; i < 2; i++) {
            GLES20.glAttachShader(programId, sources[i].handle);
            GlUtils.checkGlError("glAttachShader");
        }
        GLES20.glLinkProgram(programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A status other than 1 (GL_TRUE) means linking failed, so the program is deleted before
        // throwing and the info log goes into the message.
        if (linkStatus[0] != 1) {
            String message = StringUtil.prefixed(GLES20.glGetProgramInfoLog(programId), "Could not link program: ");
            GLES20.glDeleteProgram(programId);
            throw new RuntimeException(message);
        }
        ShaderSource[] noShaders = new ShaderSource[0];
        this.program = programId;
        this.shaders = noShaders;
        this.transformMatrix = ArrayUtils.copyOf(GlUtils.defaultMatrix);
        this.texMatrixLocation = new ShaderVariable(program, VariableKind.UNIFORM, "uTexMatrix");
        this.vertexBuffer = BufferUtils.newFloatBuffer(8);
        this.texCoordLocation = new ShaderVariable(program, VariableKind.ATTRIB, "aTextureCoord");
        this.positionLocation = new ShaderVariable(program, VariableKind.ATTRIB, "aPosition");
        this.mvpMatrixLocation = new ShaderVariable(program, VariableKind.UNIFORM, "uMVPMatrix");
        this.bounds = new RectF();
        // A value of -1 means no texture has been assigned yet.
        this.textureId = -1;
    }
}
