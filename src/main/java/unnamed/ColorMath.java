/*
 * Replaces the top byte of an ARGB int with the given alpha.
 */
package unnamed;

/** Small colour helpers. */
public final class ColorMath {
    private ColorMath() {
    }

    /** The colour with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        // Only the low 8 bits of alpha are kept: 0xFF112233 with 128 gives 0x80112233, and 256
        // wraps to 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
