/*
 * The done flag runs the work at most once, even when both cancel and end are reported. Start,
 * pause and resume have nothing to do here.
 */
package unnamed;

import android.transition.Transition;

/**
 * Runs the given work once a layout transition of the TV controls ends (or is cancelled, so the
 * work is never lost).
 */
public final class TransitionEndListener implements Transition.TransitionListener {
    public final Runnable work;
    /**
     * Set before the work runs, so an end reported while the work is still running does not start
     * it a second time.
     */
    private boolean done;

    public TransitionEndListener(Runnable work) {
        this.work = work;
    }

    private void finish() {
        if (!done) {
            done = true;
            work.run();
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        finish();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        finish();
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
