/*
 * Each task reads the activity's flags when it runs, not when it was posted, so a late task acts
 * on the current state or does nothing.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * Timed tasks of the TV player: 0 hides the overlay once its fade-out ends, 1 fades the overlay
 * out (posted 5 s after the last key), 2 refreshes the progress and time every 500 ms until the
 * player is destroyed.
 */
public final class ControlsRunnable implements Runnable {
    public final TvVideoPlayerActivity activity;
    public final int kind;

    public ControlsRunnable(TvVideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // If the controls were shown again during the fade, the overlay stays.
                if (!activity.controlsVisible) {
                    activity.chromeView.setVisibility(View.GONE);
                }
                return;
            case 1:
                if (!activity.destroyed) {
                    activity.hideControls();
                }
                return;
            default:
                if (activity.destroyed) {
                    return;
                }
                activity.updateProgress();
                // Reposts itself on the activity's handler; the loop ends only once destroyed is
                // set.
                activity.handler.postDelayed(this, 500L);
        }
    }
}
