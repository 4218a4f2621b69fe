/*
 * Kind 0 reconnects the billing client; any other kind refreshes the paywall.
 */
package unnamed;

import com.talnotor.iss_free.activies.PaywallActivity;

/** BillingHelper step on the main thread. Kind 0: reconnect (retry). Kind 1: product details arrived. */
public final class UiUpdateRunnable implements Runnable {
    public final BillingHelper helper;
    public final int kind;

    public UiUpdateRunnable(BillingHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            helper.startConnection();
            return;
        }
        // The refresh happens only when the helper's activity is a PaywallActivity that is not
        // finishing; other hosts get nothing from this step.
        if (helper.activity instanceof PaywallActivity && !helper.activity.isFinishing()) {
            ((PaywallActivity) helper.activity).updateUi();
        }
    }
}
