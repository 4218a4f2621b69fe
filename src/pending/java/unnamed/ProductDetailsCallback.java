package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

/**
 * One class serves three callbacks. Each method casts owner and subject to its own types and reads
 * number in its own way.
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener, ScopedCallback, com.yandex.mobile.ads.impl.ir0.a {
    public final Object owner;
    public final Object subject;
    public final int number;

    public ProductDetailsCallback(int i, Object obj, Object obj2) {
        this.owner = obj;
        this.subject = obj2;
        this.number = i;
    }

    @Override
    public Object execute() {
        // The subject is rescheduled with number plus one, e.g. 2 becomes 3.
        int i = this.number + 1;
        UploadCoordinator coordinator = (UploadCoordinator) this.owner;
        coordinator.scheduler.schedule((TransportContext) this.subject, i, false);
        return null;
    }

    @Override // com.yandex.mobile.ads.impl.ir0.a
    public void invoke(Object obj) {
        com.yandex.mobile.ads.impl.cd cdVar = (com.yandex.mobile.ads.impl.cd) obj;
        com.yandex.mobile.ads.impl.ty.e0((com.yandex.mobile.ads.impl.cd.a) this.owner,
                (com.yandex.mobile.ads.impl.rv0) this.subject, this.number, cdVar);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult productDetailsResult) {
        BillingHelper billingHelper = (BillingHelper) this.owner;
        BillingClient billingClient = (BillingClient) this.subject;

        // Responses from a replaced client or an older generation are ignored, so they cannot
        // clear queryInFlight or overwrite newer state.
        if (billingHelper.billingClient != billingClient || billingHelper.connectionGeneration != this.number) {
            return;
        }

        billingHelper.queryInFlight = false;

        List<ProductDetails> products = productDetailsResult.getProductDetailsList();
        int responseCode = result.getResponseCode();

        IssLiveUtils.logDebug("BillingUtilHelper", AppUtils.buildMessage(this.number, "Product query result generation=", " code=") + responseCode + " message=" + result.getDebugMessage() + " products=" + products.size() + " unfetched=" + productDetailsResult.getUnfetchedProductList());

        // A nonzero code or an empty product list counts as a failure.
        if (responseCode != 0 || products.isEmpty()) {
            CrashReporter.getInstance().log("Failed to load product details: " + responseCode);
            billingHelper.markPurchasePending();
            // Code -1 reconnects at most three times as lastResponseCode goes 0, 1, 2, 3, and
            // after that nothing is retried.
            if (responseCode == -1 && billingHelper.lastResponseCode < 3) {
                billingHelper.lastResponseCode++;
                billingHelper.retryConnection();
                return;
            }
            // Codes 12, 2 and 6 retry with linear backoff: 2000, 4000 and 6000 ms for retries 1 to
            // 3. After that, nothing more is scheduled.
            if (responseCode == 12 || responseCode == 2 || responseCode == 6) {
                if (billingHelper.pendingRetries < 3) {
                    billingHelper.pendingRetries++;
                    ActivityRunnable activityRunnable = new ActivityRunnable(billingHelper, billingClient, this.number, 0);
                    billingHelper.connectionTimeoutTask = activityRunnable;
                    billingHelper.mainHandler.postDelayed(activityRunnable, billingHelper.pendingRetries * 2000L);
                    return;
                }
                return;
            }
            return;
        }

        // Both counters are reset on success, so the next failure gets the full retry budget
        // again.
        billingHelper.lastResponseCode = 0;
        billingHelper.pendingRetries = 0;
        // Only the first product is kept.
        billingHelper.productDetails = products.get(0);
        billingHelper.purchasePending = false;
        CrashReporter.getInstance().log("Product details loaded: isshdlive.proversion.purchased");
        // The UI update is posted only when both a callback and an activity are present.
        if (billingHelper.purchaseStatusCallback != null) {
            Activity activity = billingHelper.activity;
            if (activity != null) {
                activity.runOnUiThread(new UiUpdateRunnable(billingHelper, 1));
            }
        }
    }
}
