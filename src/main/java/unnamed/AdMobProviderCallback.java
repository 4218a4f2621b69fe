/*
 * Receives the load result of an AdMob interstitial and stores it on the
 * AdMobInterstitialProvider. A loaded ad gets a FullScreenAdCallback of kind 0 and is reported to
 * the provider's callback. A failure clears the stored ad, is logged to the ad funnel and is
 * reported with the error's message.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Load result of the AdMob interstitial of the waterfall (kind 0). */
public final class AdMobProviderCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialProvider provider;
    public final int kind;

    public AdMobProviderCallback(AdMobInterstitialProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        provider.interstitialAd = ad;
        // The full-screen callback is attached before the provider's callback hears of the load,
        // so a show that starts from onAdLoaded already reports its events.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(provider, 0));
        if (provider.callback != null) {
            provider.callback.onAdLoaded("InterstitialUtilAdMob", "AdMob Network");
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // After a failed reload the provider no longer holds an older ad, so its stored ad reads
        // as null.
        provider.interstitialAd = null;
        UkAdFunnelLogger.getInstance().onAdFailed("interstitial", "AdMob", error);
        if (provider.callback != null) {
            provider.callback.onLoadFailed("InterstitialUtilAdMob", error.getMessage());
        }
    }
}
