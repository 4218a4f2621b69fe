/*
 * Plain holder that hands the paywall activity to a purchase step, such as PaywallDialogListener's
 * worker.
 */
package unnamed;

import com.talnotor.iss_free.activies.PaywallActivity;

/** Holds the paywall screen that a purchase step works on. */
public final class PaywallHandler {
    public final PaywallActivity activity;

    public PaywallHandler(PaywallActivity activity) {
        this.activity = activity;
    }
}
