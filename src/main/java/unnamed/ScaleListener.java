package unnamed;

import android.view.ScaleGestureDetector;

import com.talnotor.iss_free.activities.ISSModelTestActivity;

/**
 * Pinch zoom of a 3D view. Kind 1 zooms the ISS model viewer; any other kind zooms the 3D radar
 * (an IssGlSurfaceView), keeping its zoom within 0.5..3.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Object target;
    public final int kind;

    public ScaleListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (this.kind == 1) {
            ((ISSModelTestActivity) this.target).scaling = true;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        if (this.kind == 1) {
            ((ISSModelTestActivity) this.target).renderer.zoomBy(factor);
            return true;
        }
        IssGlSurfaceView view = (IssGlSurfaceView) this.target;
        view.zoom = Math.max(0.5f, Math.min(3.0f, view.zoom * factor));
        if (view.renderer != null) {
            view.renderer.scale = view.zoom;
            view.requestRender();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (this.kind == 1) {
            ((ISSModelTestActivity) this.target).scaling = false;
        }
    }
}
