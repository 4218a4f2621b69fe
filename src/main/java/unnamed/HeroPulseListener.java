/*
 * On each frame the activity first updates the pivot, then both axes get the same scale, so the
 * zoom stays uniform around that pivot.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.talnotor.iss_free.activies.WelcomeActivity;

/** Applies the welcome hero's slow zoom pulse (kind 2): the animated value is the scale. */
public final class HeroPulseListener implements ValueAnimator.AnimatorUpdateListener {
    public final WelcomeActivity activity;
    public final int kind;

    public HeroPulseListener(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator may still run while the hero image is null; such frames are skipped.
        if (activity.heroImage == null) {
            return;
        }
        // The animator must produce Float values; any other value type fails this cast.
        float scale = (Float) animation.getAnimatedValue();
        activity.updateHeroPivot();
        activity.heroImage.setScaleX(scale);
        activity.heroImage.setScaleY(scale);
    }
}
