package unnamed;

import androidx.core.math.MathUtils;

public final class FadeAnimationState {
    public long startTime;
    public long duration;
    public float startScale;
    public float endScale;
    public int repeatCount;
    public int fadeInDuration;

    public long fadeOutStart;
    public int fadeOutDuration;
    public float finalAlpha;
    /**
     * Before startTime the alpha is 0. A negative fadeOutStart disables the fade-out branch.
     * Fade-in example: with fadeInDuration 200, 100 ms in gives t 0.5 and alpha 0.25; the fade-in
     * never goes above 0.5.
     */
    public final float alphaAt(long timeMs) {
        if (timeMs < startTime) return 0f;

        // If fading out started at some point and we are past it, interpolate within fadeOutDuration.
        if (fadeOutStart >= 0L && timeMs >= fadeOutStart) {
            long dt = timeMs - fadeOutStart;
            float u = (float) dt / (float) fadeOutDuration;
            u = MathUtils.clamp(u, 0f, 1f);
            // Rises from (1 - finalAlpha) up to 1.
            return finalAlpha * u + (1f - finalAlpha * 1f);
        }

        // Otherwise: simple fade-in phase.
        long dt = timeMs - startTime;
        float t = (float) dt / fadeInDuration;
        t = MathUtils.clamp(t, 0f, 1f);
        // Target alpha 0.5
        return 0.5f * t;
    }

}
