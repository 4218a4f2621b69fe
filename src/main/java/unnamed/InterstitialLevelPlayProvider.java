/*
 * Runs LevelPlay interstitial ads behind the AdProvider interface and reports results to an
 * InterstitialAdManager. initialize stores the activity and listener, then either loads an ad at
 * once or starts LevelPlay.init with a callback that receives this provider. loadAd2 creates the
 * ad object lazily and loads it unless one is already ready. show and isReady both check that the
 * ad object exists and reports ready. destroy drops the ad and listener but keeps the activity.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

public final class InterstitialLevelPlayProvider implements AdProvider {
    public Activity activity;
    public LevelPlayInterstitialAd interstitialAd;
    public InterstitialAdManager listener;
    /**
     * When true, initialize skips LevelPlay.init and goes straight to loadAd2.
     */
    public boolean initialized;

    @Override
    public final void initialize(Activity activity, InterstitialAdManager adListener) {
        // Both fields are replaced on every call, so later callbacks reach the most recent
        // listener.
        this.activity = activity;
        this.listener = adListener;
        if (this.initialized) {
            IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Already initialized - loading ad");
            this.loadAd2();
        } else {
            String appKey = "YOUR_LEVELPLAY_APP_KEY";
            IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Initializing with AppKey: " + appKey);
            LevelPlay.init(activity, new LevelPlayInitRequest.Builder(appKey).build(), new GoogleMapWrapper(20, this, adListener));
        }
    }

    @Override
    public final String getName() {
        return "InterstitialUtilLevelPlay";
    }

    @Override
    public final void show(Activity activity) {
        LevelPlayInterstitialAd ad = this.interstitialAd;
        // The ad object exists before loading finishes, so readiness is checked as well as null.
        if (ad != null && ad.isAdReady()) {
            IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Showing ad");
            this.interstitialAd.showAd(activity, "General");
        } else {
            IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad not ready to show");
            InterstitialAdManager adListener = this.listener;
            if (adListener != null) {
                // A not-ready show is reported as a display failure, tagged with this provider's
                // name.
                adListener.onAdFailedToDisplay("InterstitialUtilLevelPlay", "Ad not ready");
            }
        }
    }

    @Override
    public final boolean isReady() {
        LevelPlayInterstitialAd ad = this.interstitialAd;
        return ad != null && ad.isAdReady();
    }

    @Override
    public final void destroy() {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Destroying provider");
        // The activity and initialized flag survive, so a later loadAd2 builds a new ad object;
        // with the listener gone, failures go unreported.
        interstitialAd = null;
        listener = null;
    }

    public final void loadAd2() {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Loading ad - AdUnit: YOUR_AD_UNIT_ID");
        Activity activity = this.activity;
        // Without an activity no ad can load, so the failure goes to the listener if one is set.
        if (activity == null) {
            InterstitialAdManager adListener = this.listener;
            if (adListener != null) {
                adListener.onLoadFailed("InterstitialUtilLevelPlay", "Activity null");
            }
        } else {
            LevelPlayInterstitialAd ad = this.interstitialAd;
            if (ad != null && ad.isAdReady()) {
                IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad already ready \u2014 skipping redundant loadAd()");
            } else {
                LevelPlayInterstitialAd ad2 = this.interstitialAd;
                // The ad object and its listener are made once and reused by every later load.
                if (ad2 == null) {
                    ad2 = new LevelPlayInterstitialAd("YOUR_AD_UNIT_ID");
                    this.interstitialAd = ad2;
                    ad2.setListener(new MultiCallbackHandler(this, 8));
                }
                ad2.loadAd();
            }
        }
    }
}
