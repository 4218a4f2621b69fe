/*
 * Timeout step for the rewarded ad. For action 0 it clears the activity's adTimeoutRunnable
 * reference, so no timeout is recorded as pending, and then runs the failure handling; other
 * actions do nothing.
 */
package unnamed;

import com.talnotor.iss_free.activies.PaywallActivity;

/** Paywall step posted on its handler. Action 0: the rewarded ad did not arrive in time. */
public final class PaywallRunnable implements Runnable {
    public final PaywallActivity activity;
    public final int action;

    public PaywallRunnable(PaywallActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            activity.adTimeoutRunnable = null;
            PaywallActivity.handleFailure(activity);
        }
    }
}
