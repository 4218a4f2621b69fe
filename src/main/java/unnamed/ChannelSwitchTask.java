/*
 * Each run lowers the count shared through the one-element array and reschedules itself one second
 * later. The array is shared so the activity and this task see the same value. While it runs, the
 * activity's errorRunnable refers to this task. Every path that ends the task sets errorRunnable
 * back to null, so the activity can tell whether a countdown is pending.
 */
package unnamed;

import android.view.MenuItem;

import com.talnotor.iss_free.tv.TvMainActivity;

/**
 * The countdown after a TV channel failed: every second it lowers the shared count and shows it;
 * at zero it switches to the alternate channel as if the user had picked it in the rail.
 */
public final class ChannelSwitchTask implements Runnable {
    public final TvMainActivity activity;
    public final int failedChannel;
    public final int[] countdown;
    public final MenuItem alternate;
    public final int kind;

    public ChannelSwitchTask(TvMainActivity activity, int failedChannel, int[] countdown, MenuItem alternate, int kind) {
        this.activity = activity;
        this.failedChannel = failedChannel;
        this.countdown = countdown;
        this.alternate = alternate;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The task stops without switching once the activity is finishing or destroyed, so no
        // delayed call touches a dead screen.
        if (activity.isFinishing() || activity.destroyed) {
            activity.errorRunnable = null;
            return;
        }
        countdown[0]--;
        // Starting from 5, the runs show 4, 3, 2 and 1. The run that reaches 0 hides the message
        // and hands the alternate item to a.
        if (countdown[0] > 0) {
            activity.showChannelOfflineMessage(countdown[0]);
            activity.handler.postDelayed(this, 1000L);
            return;
        }
        activity.errorRunnable = null;
        // The offline message is hidden before the switch, and only when the video fragment
        // exists.
        if (activity.videoFragment != null) {
            activity.videoFragment.setMessageVisible(false);
        }
        activity.a(alternate);
    }
}
