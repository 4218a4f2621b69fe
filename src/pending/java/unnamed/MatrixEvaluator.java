/*
 * Interpolates between two matrices for an animator, element by element over the nine values, and
 * records each fraction in the owner state. Every call overwrites and returns the same Matrix, so
 * a caller that keeps a result must copy it before the next evaluation.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator implements TypeEvaluator<Matrix> {

    // Buffers are reused on every call so that evaluation does not allocate.
    public final Matrix tempMatrix;
    public final MatrixAnimationState owner;
    public final float[] startValues;
    public final float[] endValues;

    public  MatrixEvaluator(MatrixAnimationState owner) {
        this.owner = owner;
        startValues = new float[9];
        endValues = new float[9];
        tempMatrix = new Matrix();
    }

    @Override
    public final Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        owner.fraction = fraction;
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            endValues[i] = ViewAndStringUtils.scaleOffset(endValues[i], startValues[i], fraction, startValues[i]);
        }
        tempMatrix.setValues(endValues);
        return tempMatrix;
    }
}
