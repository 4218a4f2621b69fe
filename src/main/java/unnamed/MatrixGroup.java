/*
 * A scene element of type "group" that keeps the Matrix it is given by reference, not a copy.
 */
package unnamed;

import android.graphics.Matrix;

public class MatrixGroup extends SceneElement implements Transformable {
    public Matrix matrix;

    @Override
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public String getType() {
        return "group";
    }
}
