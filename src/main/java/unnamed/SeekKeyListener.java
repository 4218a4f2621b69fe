/*
 * Key listener for the TV player's seek bar that turns D-pad left and right presses into relative
 * seeks of 5 s per step and consumes them; key-ups and other keys fall through.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * Keys on the TV player's seek bar: left and right seek 10 s back or forward (steps of the given
 * number of 5 s units, 2 for the player) instead of moving the bar's own progress.
 */
public final class SeekKeyListener implements View.OnKeyListener {
    public final TvVideoPlayerActivity activity;
    public final int steps;

    public SeekKeyListener(TvVideoPlayerActivity activity, int steps) {
        this.activity = activity;
        this.steps = steps;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the press is handled; the matching key-up returns false and reaches the bar.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // With steps = 2 this seeks by -10,000 ms; returning true keeps the bar from moving
            // its own progress.
            activity.seekBy(-5_000L * steps);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            activity.seekBy(5_000L * steps);
            return true;
        }
        return false;
    }
}
