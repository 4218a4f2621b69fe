package unnamed;

import android.app.Activity;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public final class YandexInterstitialProvider implements InterstitialProvider {
    private static final String TAG = "InterstitialUtilYandex";
    public InterstitialAd interstitialAd;
    public InterstitialAdLoader adLoader;
    public InterstitialListener listener;
    public Activity activity;

    @Override
    public final void initialize(Activity activity, InterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
        IssLiveUtils.logDebug(TAG, "Initialized - ready to load");
        IssLiveUtils.logDebug(TAG, "Loading ad - AdUnit: AD_UNIT_ID_PLACEHOLDER (Debug: false)");

        Activity currentActivity = this.activity;
        // The activity and listener are stored before this check, so a null activity still
        // replaces the previous ones and reports "Activity null".
        if (currentActivity == null) {
            InterstitialListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onLoadFailed(TAG, "Activity null");
            }
            return;
        }

        // Create loader if needed
        if (adLoader == null) {
            adLoader = new InterstitialAdLoader(currentActivity);
            new MultiCallback2(this, 14);
        }

        new AdRequestConfiguration.Builder("AD_UNIT_ID_PLACEHOLDER").build();
        InterstitialAdLoader loader = adLoader;
    }

    @Override
    public final String getProviderName() {
        return TAG;
    }

    @Override
    public final void showAd(Activity activity) {
        if (interstitialAd != null) {
            IssLiveUtils.logDebug(TAG, "Showing ad");
            InterstitialAd ad = interstitialAd;
            return;
        }
        // With no ad, the failure goes to the listener through onDisplayFailed, if one is set, and
        // nothing is thrown.
        IssLiveUtils.logDebug(TAG, "Ad not available");
        InterstitialListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onDisplayFailed(TAG, "Ad not available");
        }
    }

    @Override
    public final boolean isAdReady() {
        // True only while interstitialAd holds a reference; destroy clears it.
        return interstitialAd != null;
    }

    @Override
    public final void destroy() {
        IssLiveUtils.logDebug(TAG, "Destroying provider");
        // activity is kept; with listener cleared, a later showAd reports its failure to no one.
        interstitialAd = null;
        adLoader = null;
        listener = null;
    }
}
