/*
 * Animator evaluator whose behavior is set by kind. Kind 0 morphs between two arrays of path nodes
 * and writes each frame into one cached node array. Any other kind passes the call to a
 * FloatEvaluator that must already be stored in cachedValue, and clamps small results to zero.
 */
package unnamed;


import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class MultiTypeEvaluator implements TypeEvaluator {

    public final int kind;
    public Object cachedValue;

    public MultiTypeEvaluator(int n) {
        this.kind = n;
    }

    @Override
    public final Object evaluate(float t, Object startValue, Object endValue) {

        switch (kind) {
            default:
                float result = ((FloatEvaluator) cachedValue).evaluate(t, (Float) startValue, (Float) endValue);
                // Example: start 0, end 1 and t 0.05 give 0.05, which becomes 0.0; at t 0.1 the
                // result 0.1 is not below the limit and is kept.
                if (result < 0.1F) {
                    result = 0.0F;
                }
                return result;

            case 0:
                PathNode[] startPath = (PathNode[]) startValue;
                PathNode[] endPath = (PathNode[]) endValue;
                // Values are blended index by index, so the start and end paths must be compatible
                // node for node.
                if (!BackgroundExecutor.areCompatible(startPath, endPath)) {
                    throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
                }
                // The cache is rebuilt only when its shape no longer matches the start path.
                // Otherwise the same array and node objects come back every frame, so a caller
                // that keeps a returned value will see it change on the next frame.
                if (!BackgroundExecutor.areCompatible((PathNode[]) cachedValue, startPath)) {
                    cachedValue = BackgroundExecutor.copyNodes(startPath);
                }

                for (int i = 0; i < startPath.length; ++i) {
                    PathNode intermediate = ((PathNode[]) cachedValue)[i];
                    PathNode start = startPath[i];
                    PathNode end = endPath[i];
                    intermediate.getClass();
                    intermediate.type = start.type;
                    for (int j = 0; j < start.values.length; ++j) {
                        // Linear blend per value: start 2, end 10 and t 0.25 give 0.75 * 2 + 0.25
                        // * 10 = 4.0.
                        intermediate.values[j] = ((1.0F - t) * start.values[j]) + (t * end.values[j]);
                    }
                }
                return (PathNode[]) cachedValue;
        }
    }

}
