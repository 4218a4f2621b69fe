/*
 * Routes Google Mobile Ads full-screen events to the ad wrapper that created this callback, and
 * the variant picks the branch in each method. For the interstitial wrapper, each event is logged
 * and passed to its optional InterstitialAdManager callback, and dismissal or a display failure
 * clears the provider's stored ad. For the rewarded wrapper, events clear its ad and its flags,
 * and post a UiRunnable to the paywall activity with a code per event: 2 when shown, 3 on failure
 * and 4 on dismissal. RewardedAdManager.showAd installs variant 1 just before it shows the ad.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.talnotor.iss_free.activies.PaywallActivity;

/**
 * One callback for several ad wrappers. The variant decides how target is cast: 0
 * AdMobInterstitialProvider, 1 RewardedAdManager (the Unity Ads wrappers' variants 2-5 are in
 * FullScreenAdCallbackLib). A target of another type throws ClassCastException.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Only 0 and 1 have branches, so any other value makes every method here do nothing.
     */
    public final int variant;
    public final Object target;

    public FullScreenAdCallback(Object target, int variant) {
        super();
        this.variant = variant;
        this.target = target;
    }

    @Override
    public void onAdClicked() {
        int variant = this.variant;

        // Only the interstitial variant reacts to clicks; variant 1 falls through to the break.
        switch(variant) {
            case 0:
                IssLiveUtils.logDebug("InterstitialUtilAdMob", "Ad clicked");
                InterstitialAdManager callback = ((AdMobInterstitialProvider)this.target).callback;
                if (callback != null) {
                    callback.onAdClicked("InterstitialUtilAdMob");
                }

                return;
            case 1:
            default:
                break;
        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        int variant = this.variant;

        switch(variant) {
            case 0:
                super.onAdDismissedFullScreenContent();
                IssLiveUtils.logDebug("InterstitialUtilAdMob", "Ad closed by user");
                AdMobInterstitialProvider provider = (AdMobInterstitialProvider)this.target;
                // The ad reference is dropped before the listener runs, so listener code that
                // reads provider.interstitialAd already sees null.
                provider.interstitialAd = null;
                InterstitialAdManager callback = provider.callback;
                if (callback != null) {
                    callback.onAdClosed("InterstitialUtilAdMob");
                }

                return;
            case 1:
                // The listener's payload is cast to PaywallActivity, so a listener built around
                // any other payload would throw ClassCastException when it is posted to.
                RewardedAdManager manager = (RewardedAdManager)this.target;
                manager.rewardedAd = null;
                MultiRoleListener listener = manager.paywallListener;
                if (listener != null) {
                    ((PaywallActivity)listener.payload).runOnUiThread(new UiRunnable(listener, 4));
                }

                manager.adShowing = false;
                manager.rewardEarned = false;
                return;
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        int variant = this.variant;

        switch(variant) {
            case 0:
                super.onAdFailedToShowFullScreenContent(error);
                IssLiveUtils.logDebug("InterstitialUtilAdMob", "Ad display failed: " + error.getMessage());
                AdMobInterstitialProvider provider = (AdMobInterstitialProvider)this.target;
                provider.interstitialAd = null;
                InterstitialAdManager callback = provider.callback;
                if (callback != null) {
                    callback.onAdFailedToDisplay("InterstitialUtilAdMob", error.getMessage());
                }

                return;
            case 1:
                RewardedAdManager manager = (RewardedAdManager)this.target;
                manager.rewardedAd = null;
                // Unlike the dismissal branch, the flags are cleared here before the runnable is
                // posted.
                manager.adShowing = false;
                manager.rewardEarned = false;
                MultiRoleListener listener = manager.paywallListener;
                if (listener != null) {
                    ((PaywallActivity)listener.payload).runOnUiThread(new UiRunnable(listener, 3));
                }

                return;
        }

    }

    @Override
    public void onAdImpression() {
        int variant = this.variant;

        // Impressions are ignored for every variant.
        switch(variant) {
            default:
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        int variant = this.variant;
        switch(variant) {
            case 0:
                IssLiveUtils.logDebug("InterstitialUtilAdMob", "Ad displayed successfully");
                AdMobInterstitialProvider provider = (AdMobInterstitialProvider)this.target;
                InterstitialAd interstitialAd = provider.interstitialAd;
                String network;
                // The network label falls back to "AdMob Network" when there is no ad or response
                // info, and this path does not log.
                if (interstitialAd != null && interstitialAd.getResponseInfo() != null) {
                    String adapterClassName = provider.interstitialAd.getResponseInfo().getMediationAdapterClassName();
                    ViewAndStringUtils.logConcat("Mediation adapter class: ", adapterClassName, "InterstitialUtilAdMob");
                    if (adapterClassName != null && !adapterClassName.isEmpty()) {
                        // The substring tests are case-sensitive and run in order, so the first
                        // one that matches wins; a name containing both "unity" and "yandex" is
                        // reported as Unity.
                        if (adapterClassName.contains("applovin")) {
                            network = "AppLovin";
                        } else if (adapterClassName.contains("unity")) {
                            network = "Unity";
                        } else if (adapterClassName.contains("yandex")) {
                            network = "Yandex";
                        } else if (adapterClassName.contains("levelplay")) {
                            network = "LevelPlay";
                        } else {
                            // Keeps the text after the last '.' (char code 46) and strips the
                            // adapter suffixes. For example, com.example.FooMediationAdapter
                            // becomes FooMediationAdapter and then Foo; a name with no dot is kept
                            // whole, because lastIndexOf returns -1.
                            network = adapterClassName.substring(adapterClassName.lastIndexOf(46) + 1).replace("MediationAdapter", "").replace("Adapter", "");
                        }

                        ViewAndStringUtils.logConcat("Detected mediation network: ", network, "InterstitialUtilAdMob");
                    } else {
                        IssLiveUtils.logDebug("InterstitialUtilAdMob", "No mediation adapter found - using direct AdMob");
                        network = "AdMob Network";
                    }
                } else {
                    network = "AdMob Network";
                }

                InterstitialAdManager callback = provider.callback;
                if (callback != null) {
                    callback.onAdDisplayed("InterstitialUtilAdMob", network);
                }
                return;
            case 1:
                RewardedAdManager manager = (RewardedAdManager)this.target;
                MultiRoleListener listener = manager.paywallListener;
                if (listener != null) {
                    ((PaywallActivity)listener.payload).runOnUiThread(new UiRunnable(listener, 2));
                }

                manager.adShowing = false;
                return;
        }
    }
}
