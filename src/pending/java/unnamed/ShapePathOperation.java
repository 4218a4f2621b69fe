package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Base class of ArcEdge; it holds only what its subclasses use.
 */
public abstract class ShapePathOperation {
    public abstract void applyToPath(Matrix matrix, Path path);
}
