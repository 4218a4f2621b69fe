/*
 * Runs after being posted, once the target is laid out, and moves the D-pad focus to it; only kind
 * 0 then restarts the fragment's auto-hide timer.
 */
package unnamed;

import android.view.View;

/**
 * Posted focus move in the TV controls: gives the target the D-pad focus once it is laid out.
 * Kind 0 (mini map controls) also restarts the auto-hide timer; kind 1 (control row) does not.
 */
public final class FocusRunnable implements Runnable {
    public final TvPlaybackControlsFragment fragment;
    public final View target;
    public final int kind;

    public FocusRunnable(TvPlaybackControlsFragment fragment, View target, int kind) {
        this.fragment = fragment;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The fragment may have been removed between the post and the run; neither the focus move
        // nor the timer restart happens then.
        if (!fragment.isAdded()) {
            return;
        }
        target.requestFocus();
        if (kind == 0) {
            fragment.scheduleAutoHide();
        }
    }
}
