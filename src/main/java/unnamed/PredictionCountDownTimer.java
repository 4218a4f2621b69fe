/*
 * Shows a live countdown to the next predicted event on up to two text views, then blanks them.
 * The base CountDownTimer calls onTick about once a second, and onFinish once when the time has
 * run out; both pass their text through show.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down to the next predicted sunset / sunrise (BackgroundTask type 1), showing the label and
 * the remaining time on the monitor's prediction view (and its cast view when present) every
 * second; at the end the views are cleared.
 */
public final class PredictionCountDownTimer extends CountDownTimer {
    public final ActivityMonitor monitor;
    public final String label;

    public PredictionCountDownTimer(ActivityMonitor monitor, long millisInFuture, String label) {
        // The 1000 ms interval makes onTick fire about once a second with the milliseconds still
        // left.
        super(millisInFuture, 1000L);
        this.monitor = monitor;
        this.label = label;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        show(this.label + " " + VideoPlaybackControls.formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        show("");
    }

    /**
     * Each view is checked for null on its own, so the timer keeps running when either view, or
     * both, is absent.
     */
    private void show(String text) {
        TextView view = this.monitor.predictionView;
        if (view != null) {
            view.setText(text);
        }
        TextView castView = this.monitor.castPredictionView;
        if (castView != null) {
            castView.setText(text);
        }
    }
}
