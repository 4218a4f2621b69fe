/*
 * Holds the result of a font lookup: either a loaded typeface with style 0, or no typeface and an
 * int style.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int style;

    public FontResult(int style) {
        this.typeface = null;
        this.style = style;
    }

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.style = 0;
    }
}
