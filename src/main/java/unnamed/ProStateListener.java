/*
 * Keeps the settings screen in step with a purchase that may complete while the screen is open.
 */
package unnamed;

import com.talnotor.iss_free.tv.TvSettingsActivity;

/**
 * Repaints the Pro row of the TV settings once a purchase completes.
 */
public final class ProStateListener implements PurchaseSuccessListener {
    public final TvSettingsActivity activity;

    public ProStateListener(TvSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess() {
        // The purchase callback may come on any thread, so the UI work is posted to the UI thread.
        // isFinishing is checked there, when the work runs.
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.updateProState();
                activity.updateFocusOrder();
            }
        });
    }
}
