/*
 * Turns the billing library's acknowledgement response into a debug log line and, for any non-zero
 * response code, a crash-reporter message with the code and the debug text.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Kind 24: the store's answer to a purchase acknowledgement (BillingHelper.acknowledgePurchase).
 * It is logged; a refused one is also reported, since an unacknowledged purchase is refunded.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    /**
     * Stored only; the callback does not branch on it.
     */
    public final int kind;

    public AcknowledgeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        IssLiveUtils.logDebug("BillingUtilHelper", "acknowledgePurchase result=" + code);
        // 0 is the billing library's OK code; any other code is reported.
        if (code != 0) {
            CrashReporter.a().b("acknowledgePurchase failed: " + code + " " + billingResult.getDebugMessage());
        }
    }
}
