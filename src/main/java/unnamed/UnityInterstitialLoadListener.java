/*
 * Receives Unity Ads interstitial load results for a UnityInterstitialUtil owner. It logs the
 * details, updates the owner's isLoaded flag and forwards the outcome to the owner's
 * InterstitialAdManager listener when one is set. On success it reports a one-line summary. On
 * failure it also records an InterstitialAdException with the crash reporter.
 */
package unnamed;

import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialLoadListener implements IUnityAdsLoadListener {
    public final UnityInterstitialUtil owner;

    public UnityInterstitialLoadListener(UnityInterstitialUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        IssLiveUtils.logDebug("InterstitialUtilUnity", "=== UNITY INTERSTITIAL LOADED ===");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Ad Unit ID: interstitial_from_code");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Mediation Type: Direct Unity");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Actual Network: Unity Ads");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Placement ID: " + placementId);
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Ad Format: Interstitial");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Provider: Unity");
        IssLiveUtils.logDebug("InterstitialUtilUnity", "==================================");
        // The same summary string goes to the debug log and to the listener, so both carry
        // identical text.
        String detailMessage = "Unity Interstitial - AdUnit: interstitial_from_code | Direct Unity | Network: Unity Ads | Placement: " + placementId;
        IssLiveUtils.logDebug("DebugAdsUnityNetwork", detailMessage);
        // The flag is set before the listener is called, so code reached from onAdLoaded already
        // sees isLoaded as true.
        this.owner.isLoaded = true;
        InterstitialAdManager interstitialAdManager = this.owner.listener;
        // The listener is optional; without one, only the flag and the logs change.
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdLoaded("InterstitialUtilUnity", detailMessage);
        }
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
        ViewAndStringUtils.logConcat("Ad load failed: ", message, "InterstitialUtilUnity");
        // Cleared on failure so that an earlier successful load is no longer reported as ready.
        this.owner.isLoaded = false;
        CrashReporter.getInstance().recordException(new InterstitialAdException(StringUtils2.concat("InterstitialUtilUnity load failed: ", message)));
        InterstitialAdManager interstitialAdManager = this.owner.listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onLoadFailed("InterstitialUtilUnity", message);
        }
    }
}
