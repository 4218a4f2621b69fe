/*
 * Three flags control the provider. initialized decides whether initialize starts the SDK or only
 * a new load, isLoaded is what isReady reports, and isShowing turns away a second show while one
 * is on screen. The manager passed to initialize becomes listener and receives every display
 * event; destroy drops it, so later callbacks report nothing.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Interstitial provider on the Unity Ads SDK: initializes Unity Ads once, loads the
 * "interstitial_from_code" placement and shows it, reporting each step to the manager.
 */
public final class UnityInterstitialUtil implements AdProvider {
    public static final String GAME_ID = "YOUR_UNITY_GAME_ID";
    public static final String PLACEMENT_ID = "interstitial_from_code";

    /**
     * Replaced on every initialize call, so the latest manager receives the events.
     */
    public InterstitialAdManager listener;
    /**
     * initialized and isLoaded are only read or cleared in this class; nothing here sets them to
     * true.
     */
    public boolean initialized;
    public boolean isLoaded;
    public boolean isShowing;

    @Override
    public final String getName() {
        return "InterstitialUtilUnity";
    }

    @Override
    public final void initialize(Activity activity, InterstitialAdManager manager) {
        this.listener = manager;
        // Already initialized: the SDK call is skipped and another load starts instead.
        if (initialized) {
            new UnityInterstitialLoader(this);
            return;
        }
        Logger2.logDebug("InterstitialUtilUnity", "Initializing - game id: " + GAME_ID);
        // The application context is passed, so the SDK is not handed the activity. false is
        // UnityAds' test-mode argument.
        UnityAds.initialize(activity.getApplicationContext(), GAME_ID, false, new UnityInterstitialInitListener(this, manager));
    }

    @Override
    public final void show(Activity activity) {
        // When nothing is loaded or an ad is already showing, the listener hears of the failure at
        // once and nothing is shown.
        if (!isLoaded || isShowing) {
            IssLiveUtils.logDebug("InterstitialUtilUnity", "Ad not available");
            if (listener != null) {
                listener.onAdFailedToDisplay(getName(), "Ad not available");
            }
            return;
        }
        // Set before the call, so a second show that comes before the SDK answers is turned away.
        isShowing = true;
        UnityAds.show(activity, PLACEMENT_ID, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                // Both failure and completion clear isLoaded, so one load serves one show.
                isShowing = false;
                isLoaded = false;
                if (listener != null) {
                    listener.onAdFailedToDisplay(getName(), message);
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                // Start and click only forward the event; isShowing stays true until completion or
                // failure.
                if (listener != null) {
                    listener.onAdDisplayed(getName(), "Unity Interstitial - Placement: " + placementId);
                }
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                if (listener != null) {
                    listener.onAdClicked(getName());
                }
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                isShowing = false;
                isLoaded = false;
                if (listener != null) {
                    listener.onAdClosed(getName());
                }
            }
        });
    }

    @Override
    public final boolean isReady() {
        return isLoaded;
    }

    @Override
    public final void destroy() {
        IssLiveUtils.logDebug("InterstitialUtilUnity", "Destroying provider");
        // initialized is not reset here, so a later initialize call goes straight to loading.
        isLoaded = false;
        isShowing = false;
        listener = null;
    }
}
