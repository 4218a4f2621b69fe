/*
 * Animator listener whose behaviour is chosen by kind. Kind 0 dismisses a Dialog and posts a
 * VisibilityRunnable to the anchor view, whether the animation ends or is cancelled. Every other
 * kind, when the animation ends, fades a LinearLayout back to full opacity over 500 ms and chains
 * a ZoomAnimationListener built with mode 11 for kind 1 and 14 otherwise. So view must be a Dialog
 * for kind 0 and a LinearLayout for any other kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class AnimationCallbackListener extends AnimatorListenerAdapter {
    /**
     * Fixed at construction; 0 selects the dialog path and any other value the fade-in path.
     */
    public final int kind;
    public final Object target;
    public final KeyEvent.Callback view;
    public final View anchorView;

    public AnimationCallbackListener(Object target, KeyEvent.Callback view, View anchorView, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.anchorView = anchorView;
    }

    private final void onAnimationIgnored(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                SystemClock.uptimeMillis();
                ((Dialog) this.view).dismiss();
                View anchor = this.anchorView;
                if (anchor != null) {
                    // The anchor is optional: when it is null, only the dialog is dismissed.
                    // Posting defers the runnable to the anchor's message queue, so it runs after
                    // this callback returns.
                    anchor.post(new VisibilityRunnable(anchor, 0));
                }
                return;
            }
            case 1: {
                // The two non-zero branches differ only in the mode given to the chained listener,
                // which receives this listener so the next stage can reach its target and view.
                super.onAnimationEnd(animator);
                ((LinearLayout) this.view).animate().alpha(1.0F).setDuration(500L).setStartDelay(0L)
                        .setListener(new ZoomAnimationListener(this, 11));
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                ((LinearLayout) this.view).animate().alpha(1.0F).setDuration(500L).setStartDelay(0L)
                        .setListener(new ZoomAnimationListener(this, 14));
                return;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Kind 0 handles cancellation the same way as completion, so the dialog is dismissed even
        // when the animation is interrupted. Other kinds only call the adapter's empty default.
        if (this.kind != 0) {
            super.onAnimationCancel(animator);
        } else {
            ((Dialog) this.view).dismiss();
            View anchor = this.anchorView;
            if (anchor != null) {
                anchor.post(new VisibilityRunnable(anchor, 0));
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
