/*
 * Loading starts as a side effect of construction, so creating the object is enough to begin a
 * load; the instance is not needed afterwards.
 */
package unnamed;

import com.unity3d.ads.UnityAds;

/** Starts loading the Unity interstitial placement; the results go to the provider's load listener. */
public final class UnityInterstitialLoader {
    public final UnityInterstitialUtil interstitial;

    public UnityInterstitialLoader(UnityInterstitialUtil interstitial) {
        this.interstitial = interstitial;
        // Each construction sends a new load request for the fixed placement.
        UnityAds.load(UnityInterstitialUtil.PLACEMENT_ID, new UnityInterstitialLoadListener(interstitial));
    }
}
