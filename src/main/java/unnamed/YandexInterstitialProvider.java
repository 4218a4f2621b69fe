/*
 * Wraps a Yandex interstitial ad behind the AdProvider interface and reports problems to an
 * InterstitialAdManager listener. initialize stores the activity and listener and creates the
 * loader once, reporting a failure when the activity is null. isReady and show both depend on
 * interstitialAd being non-null, and destroy clears the ad, loader and listener.
 */
package unnamed;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public final class YandexInterstitialProvider implements AdProvider {
    private static final String TAG = "InterstitialUtilYandex";
    public InterstitialAd interstitialAd;
    public InterstitialAdLoader adLoader;
    public InterstitialAdManager listener;
    public Activity activity;

    @Override
    public final void initialize(Activity activity, InterstitialAdManager listener) {
        this.activity = activity;
        this.listener = listener;
        IssLiveUtils.logDebug(TAG, "Initialized - ready to load");
        IssLiveUtils.logDebug(TAG, "Loading ad - AdUnit: AD_UNIT_ID_PLACEHOLDER (Debug: false)");

        // Reads back the field just assigned, so a null activity argument is reported to the
        // listener as "Activity null" and initialization stops there.
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            InterstitialAdManager currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onLoadFailed(TAG, "Activity null");
            }
            return;
        }

        // Create loader if needed
        if (adLoader == null) {
            // Repeated initialize calls reuse this loader until destroy clears it.
            adLoader = new InterstitialAdLoader(currentActivity);
            new MultiCallback2(this, 14);
        }

        new AdRequestConfiguration.Builder("AD_UNIT_ID_PLACEHOLDER").build();
        InterstitialAdLoader loader = adLoader;
    }

    @Override
    public final String getName() {
        return TAG;
    }

    @Override
    public final void show(Activity activity) {
        if (interstitialAd != null) {
            IssLiveUtils.logDebug(TAG, "Showing ad");
            InterstitialAd ad = interstitialAd;
            return;
        }
        IssLiveUtils.logDebug(TAG, "Ad not available");
        // The listener is copied to a local before the null check; after destroy it is null, so
        // the failure goes unreported.
        InterstitialAdManager currentListener = listener;
        if (currentListener != null) {
            currentListener.onAdFailedToDisplay(TAG, "Ad not available");
        }
    }

    @Override
    public final boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public final void destroy() {
        IssLiveUtils.logDebug(TAG, "Destroying provider");
        // With the ad cleared, isReady returns false and show takes the "Ad not available" path.
        // The activity field is left as it is.
        interstitialAd = null;
        adLoader = null;
        listener = null;
    }
}
