/*
 * Receives the Unity Ads initialization result for an interstitial helper. On success it marks the
 * helper initialized and starts loading an ad by creating a loader for it. On failure it reports
 * an InterstitialAdException to the crash reporter and passes the message to the manager callback,
 * when one was supplied.
 */
package unnamed;

import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialInitListener implements IUnityAdsInitializationListener {

    public final UnityInterstitialUtil interstitial;
    public final InterstitialAdManager callback;

    public UnityInterstitialInitListener(UnityInterstitialUtil interstitial, InterstitialAdManager callback) {
        this.interstitial = interstitial;
        this.callback     = callback;
    }

    @Override
    public final void onInitializationComplete() {
        Logger2.logDebug("InterstitialUtilUnity", "Initialized successfully");
        UnityInterstitialUtil interstitial = this.interstitial;
        // The flag is set before the loader is created, so the helper already reads as initialized
        // while the load begins.
        interstitial.initialized = true;
        Logger2.logDebug("InterstitialUtilUnity", "Loading ad - AdUnit: interstitial_from_code");
        // The loader is built only for what its constructor does; no reference to it is kept here.
        new UnityInterstitialLoader(interstitial);
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Logger2.logDebug("InterstitialUtilUnity", "Initialization failed: " + message);
        CrashReporter.getInstance().report(new InterstitialAdException(StringUtils2.concat("InterstitialUtilUnity init failed: ", message)));
        InterstitialAdManager callback = this.callback;
        // The callback is optional; without one, the failure is still logged and reported.
        if (callback != null) {
            callback.onLoadFailed("InterstitialUtilUnity", message);
        }
    }
}
