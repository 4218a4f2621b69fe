/*
 * Puts AdMob interstitials behind the AdProvider interface and reports their outcomes to an
 * InterstitialAdManager. initialize stores the activity and callback, checks ad consent, and then
 * starts an asynchronous load whose result goes to an AdMobProviderCallback built from this
 * provider. show and isReady depend only on interstitialAd, which this class never sets to a
 * non-null value itself. destroy clears all three fields, so afterwards isReady is false and show
 * only logs.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdMobInterstitialProvider implements AdProvider {
   public Activity activity;
   public InterstitialAdManager callback;
   public InterstitialAd interstitialAd;

   @Override
   public String getName() {
      return "InterstitialUtilAdMob";
   }

   @Override
   public void initialize(Activity activityParam, InterstitialAdManager callbackParam) {
      this.activity = activityParam;
      this.callback = callbackParam;

      IssLiveUtils.logDebug("InterstitialUtilAdMob", "Initialized - ready to load");

      IssLiveUtils.logDebug("InterstitialUtilAdMob", "Loading ad - AdUnit: ca-app-pub-0000000000000000/0000000000");

      // Without consent the load is never started: the block is recorded in the funnel logger, the
      // callback gets onLoadFailed, and interstitialAd keeps its current value.
      if (!NasaPlusUtils.canRequestAds(activity)) {
         IssLiveUtils.logDebug("AdMobUK", "Cannot request interstitial ads - consent not granted in AdMobProvider");
         UkAdFunnelLogger.getInstance().onBlocked(activity, "interstitial");
         if (callback != null) {
            callback.onLoadFailed("InterstitialUtilAdMob", "Consent not granted");
         }
         return;
      }

      UkAdFunnelLogger.getInstance().onAdRequested("interstitial", "ca-app-pub-0000000000000000/0000000000");

      // The application context is used for the load; the result arrives later through
      // AdMobProviderCallback with code 0.
      InterstitialAd.load(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000000",
            new AdRequest.Builder().build(), new AdMobProviderCallback(this, 0));
   }

   @Override
   public void show(Activity paramActivity) {
      // A missing ad is reported to the callback as a display failure instead of being shown.
      if (interstitialAd != null) {
         IssLiveUtils.logDebug("InterstitialUtilAdMob", "Showing ad");
         interstitialAd.setImmersiveMode(true);
         interstitialAd.show(paramActivity);
      } else {
         IssLiveUtils.logDebug("InterstitialUtilAdMob", "Ad not available");
         if (callback != null) {
            callback.onAdFailedToDisplay("InterstitialUtilAdMob", "Ad not available");
         }
      }
   }

   @Override
   public boolean isReady() {
      return interstitialAd != null;
   }

   @Override
   public void destroy() {
      IssLiveUtils.logDebug("InterstitialUtilAdMob", "Destroying provider");
      this.interstitialAd = null;
      this.callback = null;
      this.activity = null;
   }
}
