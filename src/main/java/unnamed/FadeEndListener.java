/*
 * next runs only when the fade ends on its own; a cancelled fade stops the cycle there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs the next step of a fade cycle when a fade ends (kind 1: faded in, kind 0: faded out). */
public final class FadeEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Runnable next;
    private boolean cancelled;

    public FadeEndListener(int kind, Runnable next) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator calls onAnimationEnd after onAnimationCancel, so this flag is what keeps a
        // cancelled fade from running next.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            next.run();
        }
    }
}
