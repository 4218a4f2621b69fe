/*
 * Keeps the manager, callback and activity captured when the request was made, so the later
 * fillBanner call reaches that same callback.
 */
package unnamed;

import android.app.Activity;

/**
 * Kind 29: a banner request that waits for the in-house banners to load
 * (NativeBannerManager.fillBanner). Once there are ads, the banner is filled again, which hands
 * the view to the request's AdCallback; with no ads nothing is shown.
 */
public final class AdTriggerUtilities {
    public final NativeBannerManager manager;
    public final AdCallback adCallback;
    public final Activity activity;
    public final int kind;

    public AdTriggerUtilities(NativeBannerManager manager, AdCallback adCallback, Activity activity, int kind) {
        this.manager = manager;
        this.adCallback = adCallback;
        this.activity = activity;
        this.kind = kind;
    }

    public void onAdsLoaded(boolean hasAds) {
        // The activity is checked again because it may have finished or been destroyed while the
        // ads were loading; then the fill is dropped and the callback hears nothing.
        if (hasAds && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            manager.fillBanner(activity, adCallback);
        }
    }
}
