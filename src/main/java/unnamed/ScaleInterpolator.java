package unnamed;

import android.animation.TimeInterpolator;

/** Interpolator for the scale animations: mode 1 decelerates, any other mode is linear. */
public final class ScaleInterpolator implements TimeInterpolator {
    public final int mode;

    public ScaleInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    public float getInterpolation(float input) {
        if (mode == 1) {
            return 1.0f - (1.0f - input) * (1.0f - input);
        }
        return input;
    }
}
