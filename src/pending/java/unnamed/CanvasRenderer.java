/*
 * Abstract drawing contract taking a matrix, alpha and ShadowRenderer; subclasses share one static
 * Matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class CanvasRenderer {

    public static final Matrix scratchMatrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int alpha, Canvas canvas);
}
