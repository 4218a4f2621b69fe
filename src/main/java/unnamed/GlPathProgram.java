/*
 * Holds a program built from the same shader pair as GlIndexedProgram, plus the three handles the
 * renderer needs. Unlike the mesh, it has no geometry of its own until the renderer sets
 * vertexBuffer and vertexCount. The constructor makes GL calls, so it needs a current GL context.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The GLES2 program that draws the pass path of the 3D radar as a line strip in one colour. The
 * renderer fills vertexBuffer and vertexCount from the pass points every frame. Built on the GL
 * thread.
 */
public final class GlPathProgram {
    public final IssGlSurfaceView surfaceView;
    public final int program;
    public final int positionHandle;
    public final int colorHandle;
    public final int mvpMatrixHandle;
    /**
     * Null until the renderer fills it; vertexCount says how many of its vertices make up the
     * strip.
     */
    public FloatBuffer vertexBuffer;
    public int vertexCount;

    public GlPathProgram(IssGlSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.program = GlIndexedProgram.buildProgram(GlIndexedProgram.VERTEX_SHADER, GlIndexedProgram.FRAGMENT_SHADER);
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.colorHandle = GLES20.glGetUniformLocation(this.program, "vColor");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
    }
}
