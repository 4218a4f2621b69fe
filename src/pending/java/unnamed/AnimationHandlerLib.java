/*
 * Turns animation start and end events into updates on one target object, where kind fixes both
 * the target's expected type and the action. Both callbacks read kind and target, then cast target
 * inside the matching case. A target of the wrong type therefore fails with a ClassCastException
 * when the first event arrives. Kinds outside 0 to 3 do nothing.
 */
package unnamed;

import android.view.animation.Animation;

// Holds the AnimationHandler kinds that only bundled library code starts (androidx mediarouter controller dialog animations); stays out of the build.
public final class AnimationHandlerLib implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationHandlerLib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kinds 0 and 3 show the view at start, then set it VISIBLE or GONE from visible when
            // the animation ends.
            case 0:
                ((VisibilityTarget) obj).view.setVisibility(0);
                break;
            case 1:
                break;
            // Kind 2 marks the state animating until the end callback clears the flag and
            // refreshes.
            case 2:
                ((StateAnimationHost) obj).state.animating = true;
                break;
            case 3:
                ((VisibilityTarget) obj).view.setVisibility(0);
                break;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                VisibilityTarget visibilityTarget = (VisibilityTarget) obj;
                // The visible flag is read only when the animation ends, so a change to it during
                // the animation decides the final state. True gives VISIBLE (0) and false gives
                // GONE (8).
                visibilityTarget.view.setVisibility(visibilityTarget.visible ? 0 : 8);
                break;
            // Kind 1 has no start action; it only calls k(true) on its target at the end.
            case 1:
                ((androidx.mediarouter.app.d) obj).k(true);
                break;
            case 2:
                MediaRouteControllerState mediaRouteControllerState = ((StateAnimationHost) obj).state;
                mediaRouteControllerState.animating = false;
                // The flag is cleared before refresh runs, so refresh sees the animation as
                // finished.
                mediaRouteControllerState.refresh();
                break;
            case 3:
                VisibilityTarget visibilityTarget2 = (VisibilityTarget) obj;
                visibilityTarget2.view.setVisibility(visibilityTarget2.visible ? 0 : 8);
                break;
        }
    }

    /**
     * Repeats change nothing, so a repeating animation keeps its start state until it ends.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
