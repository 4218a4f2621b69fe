/*
 * Abstract base for scene elements: a subclass takes a transform matrix and reports its own type
 * string.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * Base class of MatrixGroup; it holds only what its subclasses use.
 */
public abstract class SceneElement {
    public abstract void setMatrix(Matrix matrix);
    public abstract String getType();
}
