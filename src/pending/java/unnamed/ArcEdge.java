/*
 * Path operation that appends an elliptical arc inside the rectangle left/top/right/bottom,
 * starting at startAngle and sweeping sweepAngle degrees. It draws in untransformed coordinates by
 * moving the path through the inverse matrix first and back afterwards.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcEdge extends ShapePathOperation {
    public static final RectF bounds = new RectF();
    public final float bottom;
    public final float left;
    public final float right;
    public final float top;
    public float startAngle;
    public float sweepAngle;

    public ArcEdge(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix fromShadowToCenter = this.matrix;
        matrix.invert(fromShadowToCenter);
        path.transform(fromShadowToCenter);
        // The shared static rectangle is overwritten on each call, so its value only means
        // something during this method.
        RectF bounds2 = bounds;
        bounds2.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, a non-empty path gets a line from its current point to the arc's
        // start.
        path.arcTo(bounds2, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
