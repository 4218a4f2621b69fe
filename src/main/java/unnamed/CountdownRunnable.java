/*
 * Posted work that starts a fresh pass countdown for the sky view. It builds a timer for the
 * stored milliseconds and pass, keeps it on the activity and starts it.
 */
package unnamed;

import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

/** Kind 0: starts the sky view's countdown to a future pass (a PassCountdownTimer of kind 0). */
public final class CountdownRunnable implements Runnable {
    public final SkyExplorerActivity activity;
    public final long millisUntilPass;
    public final Pass pass;
    public final int kind;

    public CountdownRunnable(SkyExplorerActivity activity, long millisUntilPass, Pass pass, int kind) {
        this.activity = activity;
        this.millisUntilPass = millisUntilPass;
        this.pass = pass;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The timer goes into the activity's field before start(), so the activity holds a
        // reference to the timer this runnable last started.
        activity.passCountdownTimer = new PassCountdownTimer(activity, millisUntilPass, pass, 0);
        activity.passCountdownTimer.start();
    }
}
