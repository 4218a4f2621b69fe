/*
 * Drives a repeating progress-ring animation. On each repeat it commits the ring's pending trim
 * and rotation values and moves to the next colour. It then either counts one more rotation on the
 * owning drawable or restarts the animator if the owner asked for it.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorRepeatListener implements Animator.AnimatorListener {
    public final ProgressDrawable owner;
    public final ProgressRing state;

    public AnimatorRepeatListener(ProgressDrawable owner, ProgressRing state) {
        this.owner = owner;
        this.state = state;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator anim) {
        // A fresh start resets the owner's rotation count.
        this.owner.rotations = 0.0f;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator anim) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator anim) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator anim) {
        // The ring is drawn at full progress before the pending values are copied in as current
        // ones.
        this.owner.setRingProgress(1.0f, this.state, true);
        this.state.startTrim = this.state.startTrimNext;
        this.state.endTrim = this.state.endTrimNext;
        this.state.rotation = this.state.rotationNext;
        ProgressRing ring = this.state;
        // The colour index wraps, so with 3 colours index 2 moves to 0.
        ring.setColorIndex((ring.colorIndex + 1) % this.state.colors.length);
        // A requested restart cancels the animator and starts it again at 1332 ms, and skips the
        // rotation increment below.
        if (this.owner.restartRequested) {
            this.owner.restartRequested = false;
            anim.cancel();
            anim.setDuration(1332L);
            anim.start();
            if (this.state.pendingReset) {
                this.state.pendingReset = false;
                return;
            }
            return;
        }
        ProgressDrawable progressDrawable = this.owner;
        progressDrawable.rotations = 1.0f + progressDrawable.rotations;
    }
}
