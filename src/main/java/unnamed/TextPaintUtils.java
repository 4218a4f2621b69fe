/*
 * Static helper that reports whether the typeface set on a Paint has a glyph for the given string.
 */
package unnamed;

import android.graphics.Paint;

public abstract class TextPaintUtils {
    public static boolean supportsGlyph(Paint paint, String glyphString) {
        return paint.hasGlyph(glyphString);
    }
}
