/*
 * The pulse animator is set from outside. stopAnimation cancels it and clears the field, so
 * repeated calls do nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

/**
 * Grid cell placeholder that pulses while its image loads; stopAnimation ends the pulse before the
 * real image replaces it.
 */
public final class GridShimmerDrawable extends ColorDrawable {
    public ValueAnimator pulse;

    public void stopAnimation() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }
}
