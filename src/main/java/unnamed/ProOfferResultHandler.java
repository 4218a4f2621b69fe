/*
 * Turns the sheet's buttons and its dismissal into actions on the offer activity.
 */
package unnamed;

import android.content.Intent;

import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activies.ProOfferActivity;

/** The choice made on the Pro offer sheet: go to the paywall, or continue with ads. */
public final class ProOfferResultHandler {
    public final ProOfferActivity activity;

    public ProOfferResultHandler(ProOfferActivity activity) {
        this.activity = activity;
    }

    public void onUpgrade() {
        activity.shown = true;
        // The purchase source is recorded before the paywall opens, and the same value goes to the
        // paywall as an intent extra.
        Analytics.getInstance().setPurchaseSource("after_interstitial");
        Intent intent = new Intent(activity, PaywallActivity.class);
        intent.putExtra("paywall_source", "after_interstitial");
        activity.startActivity(intent);
        activity.finish();
    }

    public void onContinueWithAds() {
        activity.interstitialAd.show();
    }

    public void onDismissed() {
        // Dismissing the sheet closes the screen only if nothing has finished it yet, so it is
        // never finished twice.
        if (!activity.completed && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
