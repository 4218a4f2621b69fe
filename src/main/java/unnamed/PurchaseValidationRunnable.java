/*
 * Runs once with the server's verdict on one Play purchase token. It first removes the token from
 * the shared BillingHelper.validatingTokens set, whatever the outcome. On a valid result it
 * records analytics, saves the token and sets Pro with source google_play, then posts a
 * BillingValidationTask through billingHelper. On any other result it shows a toast chosen by
 * error code and asks billingHelper to clear Play-sourced Pro.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;

import android.widget.Toast;

import com.talnotor.iss_free.R;

import java.util.HashSet;

/**
 * Handles the server's purchase validation result: enables Pro on success,
 * otherwise shows an error and clears Play-sourced Pro.
 */
public final class PurchaseValidationRunnable implements Runnable {
    public final BillingHelper billingHelper;
    /**
     * The full token, used as the set key and the stored preference value. Logs show only its
     * first 20 characters.
     */
    public final String purchaseToken;
    public final String orderId;
    /**
     * Only when both success and isValid are true is Pro enabled; any other pair takes the failure
     * path.
     */
    public final boolean success;
    public final boolean isValid;
    public final String errorMessage;
    public final String errorCode;

    public PurchaseValidationRunnable(BillingHelper billingHelper,
                               String purchaseToken,
                               String orderId,
                               boolean success,
                               boolean isValid,
                               String errorMessage,
                               String errorCode) {
        this.billingHelper = billingHelper;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.success = success;
        this.isValid = isValid;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Remove token from validating set
        String tokenPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length())) + "...";
        // The set is static and shared, so removal and the size read are done under its lock.
        // removed is false if the token was not present, which is only logged.
        HashSet validatingTokens = BillingHelper.validatingTokens;
        synchronized (validatingTokens) {
            boolean removed = validatingTokens.remove(purchaseToken);
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] \u2796 Removed token from validating set: " + tokenPreview + " " + "(removed: " + removed + ", remaining: " + validatingTokens.size() + ")");
        }

        IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] Processing validation result: success=" + success + ", isValid=" + isValid);
        CrashReporter.getInstance().log("[" + orderId + "] Processing validation result: success=" + success + ", isValid=" + isValid);

        if (success && isValid) {
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] \u2705 Purchase validation successful - enabling Pro version");
            CrashReporter.getInstance().log("[" + orderId + "] Purchase validation successful");

            // Track purchase success
            try {
                // Analytics values are read defensively. A missing ProductDetails, a throwing
                // getter or a null id leaves productId as "".
                ProductDetails details = billingHelper.productDetails;
                String productId = "";
                if (details != null) {
                    try {
                        productId = details.getProductId();
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                }
                if (productId == null) productId = "";

                Long priceMicro = null;
                ProductDetails details2 = billingHelper.productDetails;
                if (details2 != null) {
                    try {
                        ProductDetails.OneTimePurchaseOfferDetails offer2 = details2.getOneTimePurchaseOfferDetails();
                        if (offer2 != null) {
                            priceMicro = offer2.getPriceAmountMicros();
                        }
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                }
                // Google Play reports prices in micros, so 4_990_000 becomes 4.99. When no
                // one-time offer price is available, 0.0 is sent.
                double priceValue = priceMicro != null ? priceMicro / 1_000_000.0 : 0.0;
                Analytics.getInstance().logPurchaseSuccess(billingHelper.activity, productId, priceValue);
            } catch (Exception trackError) {
                CrashReporter.getInstance().recordException(trackError);
            }

            // Save validated purchase token
            String savedPreview = purchaseToken.substring(0, Math.min(20, purchaseToken.length()));
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] Saving validated purchase token: " + savedPreview + "...");
            // The token is stored under validated_purchase_token before the Pro flags are set.
            AppPreferences.putString(billingHelper.activity, "validated_purchase_token", purchaseToken);
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] \u2705 Saved validated purchase token");

            // Set Pro version
            ErrorLogger.appendAndLog(new StringBuilder("[").append(orderId), "] Setting Pro version to true (google_play)", "BillingUtilHelper");
            AppPreferences.setProVersion(billingHelper.activity, true);
            AppPreferences.setProSource(billingHelper.activity, "google_play");

            // Dismiss dialog
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] Dismissing validation progress dialog");
            // The validation progress dialog is dismissed by posting this task with the order id
            // and action 3, rather than by touching the UI here.
            billingHelper.postResult(new BillingValidationTask(billingHelper, orderId, 3));

        } else {
            // Validation failed
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] \u274c Purchase validation failed: " + errorMessage);
            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] \u274c success=" + success + ", isValid=" + isValid + ", errorCode=" + errorCode);
            CrashReporter.getInstance().log(ViewAndStringUtils.buildStringFour("[", orderId, "] Purchase validation failed: ", errorMessage, " (code: ").append(errorCode).append(")").toString());

            String toastMsg;
            // PURCHASE_NOT_FOUND and TOKEN_EXPIRED share the invalid-purchase message. Any other
            // code, including null, gets the generic validation error.
            if ("PURCHASE_NOT_FOUND".equals(errorCode)) {
                toastMsg = billingHelper.activity.getString(R.string.billing_validation_invalid_purchase);
            } else if ("TOKEN_EXPIRED".equals(errorCode)) {
                toastMsg = billingHelper.activity.getString(R.string.billing_validation_invalid_purchase);
            } else {
                toastMsg = billingHelper.activity.getString(R.string.billing_validation_error);
            }
            // Duration 1 is Toast.LENGTH_LONG. After the toast, clearPlaySourcedProIfNeeded is
            // called with reason validation_failed.
            Toast.makeText(billingHelper.activity, toastMsg, 1).show();

            // Clear Play-sourced Pro
            billingHelper.clearPlaySourcedProIfNeeded("validation_failed");

            IssLiveUtils.logDebug("BillingUtilHelper", "[" + orderId + "] Pro version NOT enabled due to validation failure");
        }
    }
}
