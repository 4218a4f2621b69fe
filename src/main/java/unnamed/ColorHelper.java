/*
 * Sets the alpha of an ARGB colour through the AndroidX ColorUtils helper, keeping its red, green
 * and blue channels.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

/** Colour arithmetic. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha replaced, 0 to 255. */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
