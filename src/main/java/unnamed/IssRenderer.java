/*
 * GLSurfaceView renderer that draws the ISS model through IssModelRenderer. Touch code calls
 * zoomBy and rotateBy to change the volatile camera fields. onDrawFrame reads those fields on the
 * GL thread each frame and rebuilds the view and model matrices from them. onSurfaceCreated loads
 * the model and onSurfaceChanged sets the projection, both before any frame is drawn.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the ISS model viewer: the model at the origin, seen from a camera at distance on the
 * Z axis, turned by the drag angles. The solar panels are open (turned 90 degrees) or folded.
 * Distance changes are shown on the viewer's distance label.
 */
public final class IssRenderer implements GLSurfaceView.Renderer {
    public final ISSModelTestActivity activity;
    public final IssModelRenderer modelRenderer;
    public final float[] modelMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public volatile float distance = 0.4f;
    public volatile float angleX;
    public volatile float angleY;
    public volatile boolean panelsOpen = true;

    public IssRenderer(ISSModelTestActivity activity) {
        this.activity = activity;
        this.modelRenderer = new IssModelRenderer(null, activity);
    }

    /** Pinch zoom: a factor above 1 moves the camera closer, within 0.05..4. */
    public void zoomBy(float factor) {
        // Dividing by the factor: 0.4 with factor 2 gives 0.2, while factor 0.05 from 0.4 gives 8,
        // clamped to 4.
        this.distance = Math.max(0.05f, Math.min(4.0f, this.distance / factor));
        // The label changes through runOnUiThread, since views may only be touched on the UI
        // thread.
        this.activity.runOnUiThread(new DistanceUpdater(this.activity, this.distance, 1));
    }

    /** Drag rotation in degrees; the tilt stays within -90..90. */
    public void rotateBy(float dx, float dy) {
        this.angleY += dx;
        this.angleX = Math.max(-90.0f, Math.min(90.0f, this.angleX + dy));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        this.modelRenderer.loadModel();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // 45-degree vertical view, near plane 0.01, far plane 20, which covers the maximum camera
        // distance of 4. A zero height falls back to aspect 1 instead of an infinite one.
        Matrix.perspectiveM(this.projectionMatrix, 0, 45.0f, height == 0 ? 1.0f : (float) width / height, 0.01f, 20.0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Camera on +Z at the current distance, looking at the origin with +Y up.
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, this.distance, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        // rotateM post-multiplies, so the model is turned about Y first and then tilted about X.
        Matrix.setRotateM(this.modelMatrix, 0, this.angleX, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(this.modelMatrix, 0, this.angleY, 0.0f, 1.0f, 0.0f);
        // scale carries the panel state to the model renderer: 1 when open, 0 when folded.
        this.modelRenderer.scale = this.panelsOpen ? 1.0f : 0.0f;
        this.modelRenderer.draw(this.modelMatrix, this.viewMatrix, this.projectionMatrix, 1.0f);
    }
}
