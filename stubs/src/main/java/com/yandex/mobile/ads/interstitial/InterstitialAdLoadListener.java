// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(AdRequestError error);
}
