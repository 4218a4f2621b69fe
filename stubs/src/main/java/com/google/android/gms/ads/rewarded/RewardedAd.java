// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * No rewarded ad ever loads: load reports no fill, so no instance reaches the app. Only a test
 * may set {@code testFill} (through reflection) to have the next load deliver its own ad.
 */
public abstract class RewardedAd {
    private static RewardedAd testFill;

    /**
     * Unlike the real SDK, which fetches an ad over the network, this only posts either a no-fill
     * error or a preset test fill to the main thread.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        RewardedAd fill = testFill;
        testFill = null;
        if (fill != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(fill));
            return;
        }
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show: no ad network in this build.",
                MobileAds.ERROR_DOMAIN, null, null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract RewardItem getRewardItem();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
