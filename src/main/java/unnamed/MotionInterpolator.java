/*
 * Maps animation progress from 0 to 1 onto eased progress, with the curve fixed by the kind given
 * at construction.
 */
package unnamed;

import android.animation.TimeInterpolator;

/**
 * The easing curves of the app's view animations, chosen by kind: 1 decelerates (fast start,
 * slow end, as a bar growing into place); any other kind is linear.
 */
public final class MotionInterpolator implements TimeInterpolator {
    public final int kind;

    public MotionInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        switch (this.kind) {
            case 1:
                // Quadratic ease-out: an input of 0.5 gives 1 - 0.25 = 0.75, so three quarters of
                // the motion is done halfway through; 0 maps to 0 and 1 maps to 1.
                return 1.0f - (1.0f - input) * (1.0f - input);
            default:
                return input;
        }
    }
}
