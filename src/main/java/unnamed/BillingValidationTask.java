/*
 * Runs one purchase-validation outcome, chosen by the integer kind that is fixed at construction.
 * Kinds 0, 1 and 2 and any value other than 3 report a failure. A failure passes null to the
 * helper's postResult, shows a long Toast through the helper's activity, writes the tag-prefixed
 * message to both the debug log and CrashReporter, and records a cause-specific event with
 * trackEvent. Kind 3 calls enableProVersion(true) and then notifies the static
 * BillingHelper.purchaseSuccessListener if one is set. Because run shows Toasts, it needs a thread
 * with a Looper, such as the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.talnotor.iss_free.R;

public final class BillingValidationTask implements Runnable {
    // Selects which validation outcome this task reports
    public final int kind;
    public final BillingHelper billingUtil;
    public final String tag;

    /**
     * Arguments arrive as helper, tag, kind, in a different order from the fields. The event names
     * in run map the kinds: 0 is an unknown host, 1 is an IO error, 2 is an unexpected exception
     * and 3 is success.
     */
    public BillingValidationTask(BillingHelper billingHelper, String str, int i) {
        this.kind = i;
        this.billingUtil = billingHelper;
        this.tag = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                BillingHelper billingHelper = this.billingUtil;
                // A failure hands postResult a null value before any user feedback, so the helper
                // gets no result for this validation.
                billingHelper.postResult(null);
                Context context = billingHelper.activity;
                // Kinds 0 and 1 and the default case share the network-error text, so only the
                // trackEvent name tells these causes apart.
                Toast.makeText(context, context.getString(R.string.billing_validation_network_error), Toast.LENGTH_LONG).show();
                String tag = this.tag;
                IssLiveUtils.logDebug("BillingUtilHelper",
                        "[" + tag + "] \u274c Network error - Pro version NOT enabled (validation required)");
                CrashReporter.getInstance().log("[" + tag + "] Network error - Pro version NOT enabled (validation required)");
                billingHelper.trackEvent("validation_unknown_host");
                return;
            }
            case 1: {
                BillingHelper billingHelper = this.billingUtil;
                billingHelper.postResult(null);
                Context context = billingHelper.activity;
                Toast.makeText(context, context.getString(R.string.billing_validation_network_error), Toast.LENGTH_LONG).show();
                String tag = this.tag;
                IssLiveUtils.logDebug("BillingUtilHelper",
                        "[" + tag + "] \u274c IO error - Pro version NOT enabled (validation required)");
                CrashReporter.getInstance().log("[" + tag + "] IO error - Pro version NOT enabled (validation required)");
                billingHelper.trackEvent("validation_io");
                return;
            }
            case 2: {
                BillingHelper billingHelper = this.billingUtil;
                billingHelper.postResult(null);
                Context context = billingHelper.activity;
                // Only the unexpected-exception case uses the generic validation-error string
                // instead of the network-error one.
                Toast.makeText(context, context.getString(R.string.billing_validation_error), Toast.LENGTH_LONG).show();
                String tag = this.tag;
                IssLiveUtils.logDebug("BillingUtilHelper",
                        "[" + tag + "] \u274c Unexpected error - Pro version NOT enabled (validation required)");
                CrashReporter.getInstance().log("[" + tag + "] Unexpected error - Pro version NOT enabled (validation required)");
                billingHelper.trackEvent("validation_exception");
                return;
            }
            case 3: {
                BillingHelper billingHelper = this.billingUtil;
                String tag = this.tag;
                IssLiveUtils.logDebug("BillingUtilHelper", "[" + tag + "] Calling enableProVersion(showMessage=true)");
                // The success path never calls postResult and only enables pro, with showMessage
                // set to true.
                billingHelper.enableProVersion(true);
                IssLiveUtils.logDebug("BillingUtilHelper", "[" + tag + "] \u2705 Pro version enabled successfully");
                IssLiveUtils.logDebug("BillingUtilHelper", "[" + tag + "] Checking purchaseSuccessListener: "
                        + (BillingHelper.purchaseSuccessListener != null ? "NOT NULL" : "NULL"));
                if (BillingHelper.purchaseSuccessListener != null) {
                    IssLiveUtils.logDebug("BillingUtilHelper", "[" + tag + "] \ud83c\udf89 Notifying purchase success listener");
                    // The try/catch keeps an exception thrown by the listener from escaping run.
                    // The exception is only logged by its message, and pro stays enabled.
                    try {
                        BillingHelper.purchaseSuccessListener.onPurchaseSuccess();
                        IssLiveUtils.logDebug("BillingUtilHelper",
                                "[" + tag + "] \ud83c\udf89 Purchase success listener called successfully");
                    } catch (Exception e) {
                        IssLiveUtils.logDebug("BillingUtilHelper", "[" + tag + "] \u274c Error calling purchase success listener: " + e.getMessage());
                    }
                } else {
                    IssLiveUtils.logDebug("BillingUtilHelper",
                            "[" + tag + "] \u26a0\ufe0f purchaseSuccessListener is NULL - animation will not be shown");
                }
                return;
            }
            // Covers the timeout outcome and also any kind value outside 0 to 3, so an unexpected
            // kind is reported as a timeout.
            default: {
                BillingHelper billingHelper = this.billingUtil;
                billingHelper.postResult(null);
                Context context = billingHelper.activity;
                Toast.makeText(context, context.getString(R.string.billing_validation_network_error), Toast.LENGTH_LONG).show();
                String tag = this.tag;
                IssLiveUtils.logDebug("BillingUtilHelper",
                        "[" + tag + "] \u274c Network timeout - Pro version NOT enabled (validation required)");
                CrashReporter.getInstance().log("[" + tag + "] Network timeout - Pro version NOT enabled (validation required)");
                billingHelper.trackEvent("validation_timeout");
                return;
            }
        }
    }
}
