/*
 * A new instance is made for each connect attempt, with the helper's client and generation at that
 * moment. Both callbacks move to the helper's main handler and first check that this pair still
 * matches, so late events from an old attempt change nothing. Success resets the retry counter and
 * queries products and purchases; a failure or a disconnect goes to the helper's retry path.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection state of one billing client of a BillingHelper (kind 0). Events of a replaced client
 * or an older generation are ignored.
 */
public final class ConnectionStateListener implements BillingClientStateListener {
    public final BillingHelper helper;
    public final int generation;
    public final BillingClient client;
    public final int kind;

    public ConnectionStateListener(BillingHelper helper, int generation, BillingClient client, int kind) {
        this.helper = helper;
        this.generation = generation;
        this.client = client;
        this.kind = kind;
    }

    private boolean isCurrent() {
        // Both must match: a new client, or the same client under a newer generation, counts as
        // stale.
        return helper.billingClient == client && helper.connectionGeneration == generation;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Posting keeps every change to the helper's state on its main handler, where the watchdog
        // also runs.
        helper.mainHandler.post(() -> {
            if (!isCurrent()) {
                return;
            }
            helper.connecting = false;
            // The watchdog is cancelled so it cannot end a connection whose setup has already
            // finished.
            if (helper.connectionWatchdog != null) {
                helper.mainHandler.removeCallbacks(helper.connectionWatchdog);
                helper.connectionWatchdog = null;
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                helper.retryCount = 0;
                helper.queryProductDetails();
                helper.queryPurchases();
                return;
            }
            CrashReporter.getInstance().log("Billing setup failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            helper.retryConnection();
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        helper.mainHandler.post(() -> {
            if (!isCurrent()) {
                return;
            }
            helper.connecting = false;
            helper.retryConnection();
        });
    }
}
