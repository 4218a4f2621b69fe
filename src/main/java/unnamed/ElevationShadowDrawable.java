/*
 * An abstract Drawable base with static size helpers that add (1 − cos 45°) times a second value
 * when the flag is set.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ElevationShadowDrawable extends Drawable {
    public static final double cos45 = Math.cos(Math.toRadians(45.0d));

    public static float computeOffset(float f, float f2, boolean z) {
        return z ? (float) ((1.0d - cos45) * f2 + f) : f;
    }

    public static float computeExtent(float f, float f2, boolean z) {
        if (z) {
            // For example, with f=4, f2=8 and the flag set, 0.2929·8 + 6 gives about 8.34; without
            // the flag it is 6.
            return (float) ((1.0d - cos45) * f2 + f * 1.5f);
        }
        return f * 1.5f;
    }
}
