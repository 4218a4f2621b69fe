/*
 * Copies each animated value onto the manager's ISS marker as its alpha. Other kinds, or a missing
 * marker, do nothing.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Animator updates of an OrbitManager; kind 7 fades the ISS marker in with the animated alpha. */
public final class OrbitAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final OrbitManager manager;
    public final int kind;

    public OrbitAnimationListener(OrbitManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 7 && manager.issMarker != null) {
            // The animator must produce Float values, or this cast fails.
            manager.issMarker.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
