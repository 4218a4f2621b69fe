/*
 * Reacts to focus moves in the TV player overlay. Kind 1, the seek bar, restyles the bar on both
 * gain and loss of focus. For every kind, gaining focus while the controls are shown restarts the
 * activity's hide timer, so the controls stay up while the user moves around them.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * Focus changes in the TV player's overlay: 0 for the buttons, 1 for the seek bar (which also
 * switches the bar to its focused look). Any focus move restarts the 5 s hide timer.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final TvVideoPlayerActivity activity;
    public final int kind;

    public FocusChangeListener(TvVideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 1) {
            activity.updateSeekBarStyle(hasFocus);
        }
        // Losing focus, or gaining it while the controls are hidden, leaves the timer alone.
        if (hasFocus && activity.controlsVisible) {
            activity.scheduleHideControls();
        }
    }
}
