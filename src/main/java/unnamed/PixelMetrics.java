/*
 * Immutable result of one brightness sampling pass: every field is final and set once in the
 * constructor. The constructor stores the figures as given, with no checks of its own, so callers
 * own their ranges.
 */
package unnamed;

/** Brightness figures of a sampled video frame (0-255 luminance). */
public final class PixelMetrics {
    public final double averageBrightness;
    public final double darkPixelRatio;
    public final int contrast;
    public final int minBrightness;
    public final int maxBrightness;
    public final int totalSamples;

    public PixelMetrics(double averageBrightness, double darkPixelRatio, int contrast, int minBrightness, int maxBrightness, int totalSamples) {
        this.averageBrightness = averageBrightness;
        this.darkPixelRatio = darkPixelRatio;
        this.contrast = contrast;
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
        this.totalSamples = totalSamples;
    }
}
