/*
 * Wraps an AppLovin MAX interstitial behind the AdProvider interface. initialize stores the
 * activity and listener, builds the ad for a fixed ad unit, attaches a MultiRoleListener built
 * from this provider, and starts loading. show and isReady both defer to the ad's own readiness,
 * and destroy releases the ad and drops the listener. initialize has to run first: before it, and
 * again after destroy, the ad field is null, so isReady is false and show reports "Ad not
 * available" to the listener, or does nothing when no listener is set.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class AppLovinInterstitialProvider implements AdProvider {
    public Activity activity;
    public MaxInterstitialAd interstitialAd;
    public InterstitialAdManager listener;

    @Override
    public final String getName() {
        return "InterstitialUtilAppLovin";
    }

    @Override
    public final void initialize(Activity activity, InterstitialAdManager listener) {
        this.activity = activity;
        this.listener = listener;
        // The ad unit id is the same fixed string passed to the MaxInterstitialAd constructor
        // below.
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Initializing with AdUnit: YOUR_AD_UNIT_ID");
        try {
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", activity);
            this.interstitialAd = maxInterstitialAd;
            maxInterstitialAd.setListener(new MultiRoleListener(this, 2));
            if (this.interstitialAd != null) {
                IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Loading ad");
                MaxInterstitialAd loadingAd = this.interstitialAd;
                loadingAd.loadAd();
                return;
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Initialization error: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            listener.onLoadFailed("InterstitialUtilAppLovin", e.getMessage());
        }
    }

    @Override
    public final void show(Activity activity) {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        // The ad is null before initialize and after destroy, and isReady is false until the load
        // has finished, so show also fails when it is called too early.
        if (maxInterstitialAd == null || !maxInterstitialAd.isReady()) {
            IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad not available");
            InterstitialAdManager interstitialAdManager = this.listener;
            // The listener is null after destroy, so a late show call fails without any callback.
            if (interstitialAdManager != null) {
                interstitialAdManager.onAdFailedToDisplay("InterstitialUtilAppLovin", "Ad not available");
                return;
            }
            return;
        }
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Showing ad");
        MaxInterstitialAd maxInterstitialAd2 = this.interstitialAd;
        maxInterstitialAd2.showAd();
    }

    @Override
    public final boolean isReady() {
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        return maxInterstitialAd != null && maxInterstitialAd.isReady();
    }

    @Override
    public final void destroy() {
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Destroying provider");
        MaxInterstitialAd maxInterstitialAd = this.interstitialAd;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
            // Clearing the field makes later isReady calls return false and later show calls take
            // the "Ad not available" branch.
            this.interstitialAd = null;
        }
        this.listener = null;
    }
}
