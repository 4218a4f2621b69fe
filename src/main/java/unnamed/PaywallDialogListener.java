/*
 * Handles both buttons of the paywall's redirect dialog with one class, selected by action. The
 * dialog is always dismissed first. Action 0 then only refreshes the purchase button. Any other
 * action builds a PriceQuote from the visible price text, the default locale and, when billing
 * details exist, the one-time price, and runs a SequentialExecutorWorker step 13 directly on the
 * calling thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.ProductDetails;
import com.talnotor.iss_free.activies.PaywallActivity;

import java.util.Locale;

/**
 * Buttons of the TBank redirect dialog. Action 0 (cancel) gives the purchase button back; action 1
 * opens the web shop with the shown price.
 */
public final class PaywallDialogListener implements DialogInterface.OnClickListener {
    public final PaywallActivity activity;
    public final int action;

    public PaywallDialogListener(PaywallActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (action == 0) {
            activity.refreshPurchaseButton();
            return;
        }
        PriceQuote quote = new PriceQuote();
        quote.priceText = activity.priceText != null ? activity.priceText.getText().toString() : "";
        quote.locale = Locale.getDefault().toString();
        ProductDetails details = activity.billingHelper != null ? activity.billingHelper.productDetails : null;
        if (details != null && details.getOneTimePurchaseOfferDetails() != null) {
            // Micros to minor units (cents/kopecks).
            quote.amountMinor = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 10000L;
        }
        new SequentialExecutorWorker(13, new PaywallHandler(activity), quote).run();
    }
}
