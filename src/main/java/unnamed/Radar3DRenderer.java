/*
 * Draws a rotatable 3D radar scene with OpenGL ES 2.0: a translucent globe, a grid, fixed line and
 * point sets, the cached pass path and a current-position marker. onSurfaceCreated builds the six
 * programs from the surface view, and onSurfaceChanged sets the perspective projection.
 * onDrawFrame rebuilds the view and combined matrix each frame from the angle and scale fields.
 * The path and marker vertex buffers are refilled each frame from PassPoint data converted by
 * IssGlSurfaceView.toCartesian, leaving out points on the negative-y side. onSurfaceCreated must
 * run before any frame, because the draw code reads the program fields without null checks.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.talnotor.iss_free.activities.Radar3DActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class Radar3DRenderer implements GLSurfaceView.Renderer {
    /**
     * The pass path to draw; when it is null or empty, the path step is skipped.
     */
    public List<PassPoint> cachedPoints;
    /**
     * The position shown by the marker; when it is null, no marker is drawn.
     */
    public PassPoint currentPoint;
    /**
     * Rotations in degrees, about the x axis first and then the y axis, applied every frame.
     */
    public float angleX;
    public float angleY;
    /**
     * Zoom factor: the camera sits at z = 3 / scale, so 1 puts it at 3 and 2 moves it closer, to
     * 1.5.
     */
    public float scale = 1.0f;
    public float roll;
    public final IssGlSurfaceView surfaceView;
    /**
     * Scratch matrices allocated once and overwritten each frame.
     */
    public final float[] rotation;
    public final float[] mvpMatrix;
    public final float[] viewMatrix;
    public final float[] projectionMatrix;
    public GlIndexedProgram globeProgram;
    public GlIndexedProgram gridProgram;
    public GlLineProgram trajectoryProgram;
    public GlLineProgram observerProgram;
    public GlPathProgram pathProgram;
    public GlLineProgram issMarkerProgram;

    public Radar3DRenderer(IssGlSurfaceView surfaceView, Radar3DActivity activity) {
        this.surfaceView = surfaceView;
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.rotation = new float[16];
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // 16640 is the combined color and depth buffer bit, so both buffers are cleared and depth
        // testing starts fresh each frame.
        GLES20.glClear(16640);
        float eyeZ = 3.0F / scale;
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, eyeZ, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        Matrix.setRotateM(this.rotation, 0, this.angleX, 1.0F, 0.0F, 0.0F);
        Matrix.rotateM(this.rotation, 0, this.angleY, 0.0F, 1.0F, 0.0F);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.rotation, 0);
        // The view-times-rotation result is copied back into viewMatrix so the next multiply can
        // write into mvpMatrix; multiplyMM's result array must not overlap its inputs.
        System.arraycopy(this.mvpMatrix, 0, this.viewMatrix, 0, 16);
        // The final matrix is projection times view times rotation, and every draw below shares
        // it.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        float[] mvp = this.mvpMatrix;

        // globe surface
        GlIndexedProgram globe = this.globeProgram;
        GLES20.glUseProgram(globe.program);
        int globePosition = globe.positionHandle;
        GLES20.glEnableVertexAttribArray(globePosition);
        // 5126 is GL_FLOAT: three tightly packed floats per vertex.
        GLES20.glVertexAttribPointer(globe.positionHandle, 3, 5126, false, 0, (FloatBuffer) globe.vertexBuffer);
        GLES20.glUniform4f(globe.colorHandle, 0.39F, 0.48F, 0.64F, 0.4F);
        GLES20.glUniformMatrix4fv(globe.mvpMatrixHandle, 1, false, mvp, 0);
        Buffer globeIndices = (ShortBuffer) globe.indexBuffer;
        // Mode 4 draws triangles from every index in the buffer, read as unsigned shorts (5123);
        // an alpha of 0.4 lets what is behind show through.
        GLES20.glDrawElements(4, globeIndices.capacity(), 5123, globeIndices);
        GLES20.glDisableVertexAttribArray(globePosition);

        // grid lines
        GlIndexedProgram grid = this.gridProgram;
        GLES20.glUseProgram(grid.program);
        int gridPosition = grid.positionHandle;
        GLES20.glEnableVertexAttribArray(gridPosition);
        GLES20.glVertexAttribPointer(grid.positionHandle, 3, 5126, false, 0, (FloatBuffer) grid.vertexBuffer);
        GLES20.glUniform4f(grid.colorHandle, 0.3F, 0.4F, 0.6F, 0.3F);
        GLES20.glUniformMatrix4fv(grid.mvpMatrixHandle, 1, false, mvp, 0);
        GLES20.glLineWidth(1.0F);
        Buffer gridIndices = (ShortBuffer) grid.indexBuffer;
        // Mode 1 draws separate line segments, one for each pair of indices.
        GLES20.glDrawElements(1, gridIndices.capacity(), 5123, gridIndices);
        GLES20.glDisableVertexAttribArray(gridPosition);

        GlLineProgram trajectory = this.trajectoryProgram;
        GLES20.glUseProgram(trajectory.programId);
        int trajectoryPosition = trajectory.positionHandle;
        GLES20.glEnableVertexAttribArray(trajectoryPosition);
        GLES20.glVertexAttribPointer(trajectory.positionHandle, 3, 5126, false, 0, trajectory.vertexBuffer);
        GLES20.glUniform4f(trajectory.colorHandle, 1.0F, 1.0F, 0.0F, 1.0F);
        GLES20.glUniformMatrix4fv(trajectory.mvpMatrixHandle, 1, false, mvp, 0);
        GLES20.glLineWidth(5.0F);
        // Draws the first four vertices as GL_LINES, which is two segments at width 5.
        GLES20.glDrawArrays(1, 0, 4);
        GLES20.glDisableVertexAttribArray(trajectoryPosition);

        GlLineProgram observer = this.observerProgram;
        GLES20.glUseProgram(observer.programId);
        int observerPosition = observer.positionHandle;
        GLES20.glEnableVertexAttribArray(observerPosition);
        GLES20.glVertexAttribPointer(observer.positionHandle, 3, 5126, false, 0, observer.vertexBuffer);
        GLES20.glUniform4f(observer.colorHandle, 1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glUniformMatrix4fv(observer.mvpMatrixHandle, 1, false, mvp, 0);
        // Mode 0 draws the first four vertices of this buffer as single points.
        GLES20.glDrawArrays(0, 0, 4);
        GLES20.glDisableVertexAttribArray(observerPosition);

        List<PassPoint> points = this.cachedPoints;
        if (points != null && !points.isEmpty()) {
            GlPathProgram path = this.pathProgram;
            List<PassPoint> pathPoints = this.cachedPoints;
            path.getClass();
            if (pathPoints != null && !pathPoints.isEmpty()) {
                ArrayList<Float> coordinates = new ArrayList<>();
                for (PassPoint point : pathPoints) {
                    // Each pass point is mapped to xyz through the path program's surface view.
                    float[] xyz = IssGlSurfaceView.toCartesian((IssGlSurfaceView) path.surfaceView, point);
                    // points with a negative y coordinate are skipped
                    if (xyz[1] >= 0.0F) {
                        coordinates.add(Float.valueOf(xyz[0]));
                        coordinates.add(Float.valueOf(xyz[1]));
                        coordinates.add(Float.valueOf(xyz[2]));
                    }
                }
                // If every point was skipped, nothing is drawn and the previous path buffer is
                // left in place.
                if (!coordinates.isEmpty()) {
                    int size = coordinates.size();
                    float[] vertices = new float[size];
                    for (int index = 0; index < coordinates.size(); index++) {
                        vertices[index] = coordinates.get(index);
                    }
                    // A direct, native-order buffer of 4 bytes per float, as GL reads client
                    // memory directly; 10 kept points give 30 floats and 120 bytes.
                    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(size * 4);
                    byteBuffer.order(ByteOrder.nativeOrder());
                    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
                    path.vertexBuffer = floatBuffer;
                    floatBuffer.put(vertices);
                    ((Buffer) (FloatBuffer) path.vertexBuffer).position(0);
                    // The vertex count is the number of floats divided by three, which is 10 in
                    // that example.
                    path.vertexCount = size / 3;
                    GLES20.glUseProgram(path.program);
                    int pathPosition = path.positionHandle;
                    GLES20.glEnableVertexAttribArray(pathPosition);
                    FloatBuffer pathVertices = (FloatBuffer) path.vertexBuffer;
                    GLES20.glVertexAttribPointer(path.positionHandle, 3, 5126, false, 0, pathVertices);
                    GLES20.glUniform4f(path.colorHandle, 1.0F, 0.2F, 0.2F, 1.0F);
                    GLES20.glUniformMatrix4fv(path.mvpMatrixHandle, 1, false, mvp, 0);
                    GLES20.glLineWidth(6.0F);
                    // Mode 3 joins the kept points in list order as one connected line strip, so a
                    // skipped point leaves a straight chord between its neighbours.
                    GLES20.glDrawArrays(3, 0, path.vertexCount);
                    GLES20.glDisableVertexAttribArray(pathPosition);
                }
            }
        }

        PassPoint current = this.currentPoint;
        if (current != null) {
            GlLineProgram marker = this.issMarkerProgram;
            if (current == null) {
                marker.getClass();
                return;
            }
            float[] xyz = IssGlSurfaceView.toCartesian(marker.renderContext, current);
            // The marker is drawn only when y is not negative; a NaN y also passes this test.
            if (!(xyz[1] < 0.0F)) {
                // 12 bytes hold the single xyz point.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(12);
                byteBuffer.order(ByteOrder.nativeOrder());
                (marker.vertexBuffer = byteBuffer.asFloatBuffer()).put(xyz);
                ((Buffer) marker.vertexBuffer).position(0);
                GLES20.glUseProgram(marker.programId);
                int markerPosition = marker.positionHandle;
                GLES20.glEnableVertexAttribArray(markerPosition);
                FloatBuffer markerVertices = marker.vertexBuffer;
                GLES20.glVertexAttribPointer(marker.positionHandle, 3, 5126, false, 0, markerVertices);
                GLES20.glUniform4f(marker.colorHandle, 0.46F, 1.0F, 0.01F, 1.0F);
                GLES20.glUniformMatrix4fv(marker.mvpMatrixHandle, 1, false, mvp, 0);
                // Draws that one vertex as a point.
                GLES20.glDrawArrays(0, 0, 1);
                GLES20.glDisableVertexAttribArray(markerPosition);
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The aspect ratio widens the frustum horizontally; for 1080 by 1920 the x range is about
        // -0.56 to 0.56, while y stays at -1 to 1.
        float ratio = (float) width / height;
        // The near plane is at 1 and the far plane at 10, and the origin sits 3 / scale from the
        // camera, so a scale below 0.3 puts it beyond the far plane.
        Matrix.frustumM(this.projectionMatrix, 0, -ratio, ratio, -1.0F, 1.0F, 1.0F, 10.0F);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.05F, 0.05F, 0.1F, 1.0F);
        // 2929 enables depth testing and 3042 enables blending; 770 and 771 select source alpha
        // and one minus source alpha for the translucent globe and grid.
        GLES20.glEnable(2929);
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        IssGlSurfaceView view = this.surfaceView;
        // Programs are built here because a GL context exists only from this callback on.
        gridProgram = new GlIndexedProgram(view, 1);
        trajectoryProgram = new GlLineProgram(view, 1);
        observerProgram = new GlLineProgram(view, 0);
        globeProgram = new GlIndexedProgram(view, 0);
        pathProgram = new GlPathProgram(view);
        issMarkerProgram = new GlLineProgram(view, 2);
    }
}
