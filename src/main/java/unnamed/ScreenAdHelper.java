/*
 * Wraps the shared interstitial manager for one activity: loadAd requests an ad unless the user is
 * ad-free, release detaches the manager's listeners, and resetInterstitial does both in that
 * order.
 */
package unnamed;

import android.app.Activity;

/**
 * The interstitial of one screen (help, ISS modules): loads the next ad for non-Pro users and lets
 * it go when the screen closes.
 */
public final class ScreenAdHelper {
    public final Activity activity;

    public ScreenAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        // Ad-free users never trigger a request, so release may run when nothing was loaded.
        if (!AppPreferences.isAdFree(activity)) {
            InterstitialAdManager.getInstance().requestInterstitial(activity);
        }
    }

    /** Drops the shown ad so the next screen visit loads a fresh one. */
    public void resetInterstitial() {
        release();
        loadAd();
    }

    public void release() {
        InterstitialAdManager.getInstance().removeListeners();
    }
}
