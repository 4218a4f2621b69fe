/*
 * Resolves a colour resource through ContextCompat, which applies the context's theme where the
 * API level supports it.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour resources for the current theme. */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
