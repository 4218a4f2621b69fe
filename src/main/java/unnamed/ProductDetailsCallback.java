/*
 * Handles the Play Billing product-details reply for one connection attempt, with owner being the
 * BillingHelper, subject the BillingClient that ran the query and number that attempt's connection
 * generation. A reply from a replaced client or older generation is dropped. On failure the
 * purchase is marked pending, then either the connection is retried or a new ActivityRunnable is
 * scheduled on the helper's main handler, each path up to three times. On success both retry
 * counters are reset, the first product is stored and the UI is refreshed on the activity's
 * thread.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

/**
 * Receives the Pro product's details for the BillingHelper generation in number (the library
 * callbacks merged into this class are in ProductDetailsCallbackLib).
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final Object owner;
    public final Object subject;
    public final int number;

    public ProductDetailsCallback(int i, Object obj, Object obj2) {
        this.owner = obj;
        this.subject = obj2;
        this.number = i;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult productDetailsResult) {
        BillingHelper billingHelper = (BillingHelper) this.owner;
        BillingClient billingClient = (BillingClient) this.subject;

        // Stale-reply guard: only the reply for the helper's current client and generation may
        // change its state.
        if (billingHelper.billingClient != billingClient || billingHelper.connectionGeneration != this.number) {
            return;
        }

        // Only a current reply clears the in-flight flag; stale replies leave it as set by the
        // newer query.
        billingHelper.queryInFlight = false;

        List<ProductDetails> products = productDetailsResult.getProductDetailsList();
        int responseCode = result.getResponseCode();

        IssLiveUtils.logDebug("BillingUtilHelper", StringUtils2.concat("Product query result generation=", this.number, " code=") + responseCode + " message=" + result.getDebugMessage() + " products=" + products.size() + " unfetched=" + productDetailsResult.getUnfetchedProductList());

        // An empty product list counts as a failure even when the response code is OK (0).
        if (responseCode != 0 || products.isEmpty()) {
            CrashReporter.getInstance().log("Failed to load product details: " + responseCode);
            billingHelper.markPurchasePending();
            // For code -1, lastResponseCode serves as a reconnect counter, allowing at most three
            // reconnects before falling through.
            if (responseCode == -1 && billingHelper.lastResponseCode < 3) {
                billingHelper.lastResponseCode++;
                billingHelper.retryConnection();
                return;
            }
            // Codes 12, 2 and 6 get delayed retries; any other failure code just returns with the
            // purchase left pending.
            if (responseCode == 12 || responseCode == 2 || responseCode == 6) {
                if (billingHelper.pendingRetries < 3) {
                    billingHelper.pendingRetries++;
                    ActivityRunnable activityRunnable = new ActivityRunnable(billingHelper, billingClient, this.number, 0);
                    billingHelper.connectionTimeoutTask = activityRunnable;
                    // Delay grows with the attempt count after the increment: 2000 ms, then 4000
                    // ms, then 6000 ms; a fourth failure schedules nothing.
                    billingHelper.mainHandler.postDelayed(activityRunnable, billingHelper.pendingRetries * 2000L);
                    return;
                }
                return;
            }
            return;
        }

        // Resetting both counters gives later failures a full retry budget again.
        billingHelper.lastResponseCode = 0;
        billingHelper.pendingRetries = 0;
        billingHelper.productDetails = products.get(0);
        billingHelper.purchasePending = false;
        CrashReporter.getInstance().log("Product details loaded: isshdlive.proversion.purchased");
        if (billingHelper.purchaseStatusCallback != null) {
            Activity activity = billingHelper.activity;
            if (activity != null) {
                // Skipped when no activity is attached, so the refresh is lost rather than run off
                // the UI thread.
                activity.runOnUiThread(new UiUpdateRunnable(billingHelper, 1));
            }
        }
    }
}
