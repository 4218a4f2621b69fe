/*
 * Moves a ShimmerDrawable's gradient sideways on each frame of a ValueAnimator. The animated value
 * becomes the x translation of the drawable's shared matrix, and the drawable is then redrawn.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Animator update callback. Kind 1 moves the gradient of a ShimmerDrawable to the animated x
 * offset and redraws it.
 */
public final class UpdateListenerDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public UpdateListenerDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The target must be a ShimmerDrawable, whatever kind was given.
        ShimmerDrawable drawable = (ShimmerDrawable) target;
        // There is nothing to move until the drawable has its gradient, so early frames do
        // nothing.
        if (drawable.gradient == null) {
            return;
        }
        // The animator must produce Float values; y stays 0, so the sweep is horizontal only.
        drawable.matrix.setTranslate((Float) animation.getAnimatedValue(), 0f);
        drawable.gradient.setLocalMatrix(drawable.matrix);
        drawable.invalidateSelf();
    }
}
