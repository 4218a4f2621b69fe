/*
 * Each static step applies one setting to a StaticLayout.Builder and returns the same builder, so
 * callers can chain them.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * StaticLayout.Builder steps (API 23+) with the settings of the old StaticLayout constructor:
 * normal alignment, no extra line spacing, font padding included.
 */
public final class StaticLayoutHelper {
    private StaticLayoutHelper() {
    }

    public static StaticLayout.Builder newBuilder(CharSequence text, int end, TextPaint paint, int width) {
        // The text range always starts at 0, so end is the number of characters laid out; for
        // example, 5 lays out the first five.
        return StaticLayout.Builder.obtain(text, 0, end, paint, width);
    }

    /** Normal alignment, the setting the callers then refine. */
    public static StaticLayout.Builder withDefaults(StaticLayout.Builder builder) {
        // Neither this nor applyOptions sets spacing or padding; those come from withLineSpacing
        // and withIncludePad.
        return withAlignment(builder);
    }

    public static StaticLayout.Builder applyOptions(StaticLayout.Builder builder) {
        return withAlignment(builder);
    }

    public static StaticLayout.Builder withAlignment(StaticLayout.Builder builder) {
        return builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
    }

    public static StaticLayout.Builder withLineSpacing(StaticLayout.Builder builder) {
        // Adds 0 px and multiplies by 1, leaving the font's own line height unchanged.
        return builder.setLineSpacing(0f, 1f);
    }

    public static StaticLayout.Builder withIncludePad(StaticLayout.Builder builder) {
        // Including font padding adds room above the first line and below the last for tall
        // glyphs.
        return builder.setIncludePad(true);
    }
}
