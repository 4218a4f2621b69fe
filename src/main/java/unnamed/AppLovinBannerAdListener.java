/*
 * Drives one AppLovin MAX banner inside the activity's frameAds container and falls back when it
 * fails. loadBanner builds the MaxAdView with this object as its listener, attaches it through
 * setupBannerView and starts loading, after which the SDK reports back through the callbacks here.
 * Before showing anything, onAdLoaded rechecks the Pro flag, the fullscreen flag and, for
 * AdMob-served ads, whether the input UI is open or frameB is hidden, and hides frameAds instead
 * when one of these holds. A failure before any display passes control to the next waterfall
 * provider or, without one, to the in-house native banner, and nativeFallbackShown records that so
 * resumeAds and shouldRestartBannerChain can react. The activity is held weakly, and the callbacks
 * and lifecycle methods reach it only through getActivity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.lang.ref.WeakReference;

public final class AppLovinBannerAdListener implements MaxAdViewAdListener {

    /**
     * Weak so a pending SDK callback does not keep a closed activity reachable; read only through
     * getActivity, which also filters out finishing or destroyed activities.
     */
    public final WeakReference activityRef;
    /**
     * Replaced by each loadBanner call; setupBannerView, pauseAds, resumeAds and destroyAds all
     * act on whichever view is current.
     */
    public MaxAdView adView;
    /**
     * Null until the first successful load, which is how onAdLoaded tells a first load from a
     * refresh; nothing in this class sets it back to null.
     */
    public MaxAd loadedAd;
    public boolean adLoaded = false;
    /**
     * Set by onAdDisplayed and reset by loadBanner; once true, a later load failure (a refresh
     * miss) keeps the banner already on screen instead of falling back.
     */
    public boolean adDisplayed = false;
    // Next waterfall provider, used when MAX fails to load.
    public MultiListener fallbackProvider;

    public AppLovinBannerAdListener(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onAdLoaded(final MaxAd ad) {
        // A callback that arrives after the activity has gone returns here without touching any
        // view.
        Activity activity = getActivity();
        if (activity == null) return;

        IssLiveUtils.logDebug("DebugAdsAppLovinMax", "loaded: " + ad.getNetworkName());

        // Check if user upgraded to Pro - don't show ads
        if (AppPreferences.isProVersion(activity)) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Banner loaded but user is Pro version - hiding banner");
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds != null) {
                frameAds.setVisibility(View.GONE);
            }
            return;
        }

        // A refresh loaded while the MAX view sits outside any parent (for example after the
        // native fallback replaced it) is treated like a first load and re-attached.
        boolean isFirstLoad = this.loadedAd == null;

        // Re-attach the banner view when it is no longer in the frame.
        boolean adViewNotAttached = adView != null && adView.getParent() == null;

        // setupBannerView clears frameAds before adding the MAX view, so this also removes a
        // native fallback that was shown in its place.
        if (isFirstLoad || adViewNotAttached) {
            setupBannerView();
        }

        // Recorded before the fullscreen and compliance checks, so an ad that is then hidden still
        // counts as loaded and the next load is not treated as first.
        this.loadedAd = ad;
        this.adLoaded = true;
        Analytics.getInstance().logBannerAd(activity, "loaded", "applovin_max", Analytics.getPlacementName(activity), ad.getNetworkName(), null);
        // Network name is lower-cased before the "admob" check, e.g. "AdMob" becomes "admob" and
        // stores true; loadBanner resets this flag to false for each new view.
        AppPreferences.setAdmobViaAppLovin(activity, ad.getNetworkName() != null && ad.getNetworkName().toLowerCase().contains("admob"));

        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Ad loaded while in fullscreen - hiding banner");
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds != null) {
                frameAds.setVisibility(View.GONE);
            }
            return;
        }

        // Hide an AdMob-served banner while the input UI is open.
        if (ad.getNetworkName() != null
                && ad.getNetworkName().toLowerCase().contains("admob")
                && AppPreferences.isAdMobComplianceEnabled(activity)) {
            boolean inputUiOpen = false;
            if (activity instanceof MainActivity) {
                inputUiOpen = ((MainActivity) activity).shouldSuppressAds();
            }
            if (inputUiOpen) {
                IssLiveUtils.logDebug("AdMobCompliance", "AdMob via AppLovin loaded with input UI open - hiding temporarily");
                FrameLayout frameAds = activity.findViewById(R.id.frameAds);
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                }
                return;
            }
        }

        FrameLayout frameB = activity.findViewById(R.id.frameB);
        // Only an existing, VISIBLE frameB allows a refresh to resume the banner; a missing frameB
        // counts as not shown.
        boolean shouldShow = (frameB != null && frameB.getVisibility() == View.VISIBLE);
        boolean isAdmob = ad.getNetworkName() != null && ad.getNetworkName().toLowerCase().contains("admob");

        // An AdMob ad with frameB present but hidden hides frameAds and stops auto-refresh, so no
        // further refreshes run while nothing is visible; pauseAds is only reached when frameAds
        // exists.
        if (frameB != null && frameB.getVisibility() != View.VISIBLE && isAdmob) {
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds != null) {
                frameAds.setVisibility(View.GONE);
                pauseAds();
            }
            return;
        }

        // First loads always start auto-refresh; later ones only when frameB is visible. Example:
        // second load, non-AdMob network, frameB GONE, so the branch above is skipped, shouldShow
        // is false and resumeAds is not called.
        if (isFirstLoad || shouldShow) {
            resumeAds();
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        IssLiveUtils.logDebug("DebugAdsAppLovinMax", "failed: " + error.getMessage());

        // adDisplayed is checked before logging, so a refresh miss is neither reported to
        // analytics nor sent to a fallback.
        if (adDisplayed) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Keeping current MAX banner after refresh miss");
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The MAX error code is logged as a string; with no live activity the analytics event
            // is skipped but the fallback logic still runs.
            Analytics.getInstance().logBannerAd(activity, "failed", "applovin_max", Analytics.getPlacementName(activity), null, String.valueOf(error.getCode()));
        }

        // The waterfall takes precedence over the in-house banner. The provider's owner must be a
        // BannerAdFragment, or the cast throws.
        if (fallbackProvider != null) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "FAILED: AppLovin - " + error.getMessage() + " | Fallback: next waterfall provider");
            MultiListener provider = this.fallbackProvider;
            String message = error.getMessage();
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "FAILED: AppLovin - " + message + " | Fallback: next waterfall provider");
            ((BannerAdFragment) provider.target).advanceToNextProvider("applovin", "AppLovin");
        } else if (activity != null && !AppPreferences.isProVersion(activity)) {
            // Reached only without a waterfall provider and with a live, non-Pro activity; if the
            // activity is gone nothing replaces the failed banner.
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Showing in-house native banner (MAX failed — same as DebugAdsNativeInHouse flow on resume)");
            showNativeBannerFallback(activity);
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
        // Set before the activity check, so a display still blocks later failure fallbacks even
        // when the activity has gone; revenue is logged only for non-Pro users.
        adDisplayed = true;
        Activity activity = getActivity();
        if (activity != null && ad != null && !AppPreferences.isProVersion(activity)) {
            Analytics.getInstance().logPaidAdImpression(activity, "AppLovin", ad.getNetworkName(), "BANNER", ad.getAdUnitId(), ad.getRevenue());
        }
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Display failed: " + error.getMessage());
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
        Activity activity = getActivity();
        if (activity != null) {
            // The ad may be null here, in which case the click is logged with no network name.
            Analytics.getInstance().logBannerAd(activity, "clicked", "applovin_max", Analytics.getPlacementName(activity), ad != null ? ad.getNetworkName() : null, null);
        }
    }

    @Override
    public final void onAdExpanded(MaxAd ad) {
    }

    @Override
    public final void onAdCollapsed(MaxAd ad) {
    }

    // -------------------------------------------------------------------------
    // Setup & View Management
    // -------------------------------------------------------------------------

    public final void loadBanner() {
        // Pro users get no new view, so adView keeps whatever value it had.
        Activity activity = getActivity();
        if (activity == null || AppPreferences.isProVersion(activity)) return;

        // Cleared so a failure for this new view goes to the fallback path instead of being
        // treated as a refresh miss.
        adDisplayed = false;
        AppPreferences.setAdmobViaAppLovin(activity, false);
        adView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity);
        adView.setListener(this);

        // Adaptive banner height; adaptive mode is used on phones only
        int height = AppLovinSdkUtils.dpToPx(activity, AdSizeUtils.adjustBannerHeight(activity, AdSizeUtils.getAdaptiveSize(activity).getHeight()));
        // Width fills the container; the height is the adaptive banner height after
        // AdSizeUtils.adjustBannerHeight, converted from dp to pixels.
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        // Refresh every 90 seconds
        adView.setExtraParameter("adaptive_banner", LocationUtils.isTablet(activity) ? "false" : "true");
        adView.setExtraParameter("ad_refresh_seconds", "90");
        adView.setBackgroundColor(Color.BLACK);

        // Attaches the view at once, before any ad has loaded; the SDK answers through this listener.
        setupBannerView();
        // Loading starts only after the view is attached, and its result arrives through
        // onAdLoaded or onAdLoadFailed.
        adView.loadAd();
    }

    /**
     * Called from loadBanner before any ad exists and from onAdLoaded on a first load or after
     * detachment. Guards run in order Pro, fullscreen, missing frame, missing view, and each
     * returns before the MAX view is added.
     */
    public final void setupBannerView() {
        Activity activity = getActivity();
        if (activity == null) return;

        if (AppPreferences.isProVersion(activity)) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "setupAndFadeView called but user is Pro version - hiding banner");
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds != null) {
                frameAds.setVisibility(View.GONE);
            }
            return;
        }

        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "setupAndFadeView called while in fullscreen - hiding banner");
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds != null) {
                frameAds.setVisibility(View.GONE);
            }
            return;
        }

        FrameLayout frameAds = activity.findViewById(R.id.frameAds);
        if (frameAds == null) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "frameAds not found");
            return;
        }

        if (adView == null) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "mAdView is null - cannot setup banner");
            return;
        }

        // removeAllViews also detaches adView if it already sits in this frame, which addView
        // needs because Android throws when a view that still has a parent is added.
        try { frameAds.removeAllViews(); } catch (Exception e) { /* ignore */ }
        frameAds.addView(adView);
        // The in-house native fallback is no longer attached.
        nativeFallbackShown = false;
        ErrorLogger.applyFrameLayout(frameAds, activity);
        adView.setGravity(Gravity.CENTER);

        // The frame starts fully transparent and fades to opaque with the default animation
        // duration.
        frameAds.setAlpha(0f);
        frameAds.animate().alpha(1f);

        // Hide if keyboard is showing
        try {
            // When keyboardWatcher.parsed is true the frame is hidden right after being filled;
            // any exception from this check is swallowed so setup still completes.
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                if (mainActivity.keyboardWatcher != null && mainActivity.keyboardWatcher.parsed) {
                    frameAds.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    // -------------------------------------------------------------------------
    // In-house native fallback (shown when MAX fails)
    // -------------------------------------------------------------------------

    private void showNativeBannerFallback(Activity activity) {
        // Exceptions inside are logged rather than thrown, so a failing fallback does not escape
        // onAdLoadFailed.
        try {
            if (AppPreferences.isProVersion(activity)) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "showNativeBannerFallback called but user is Pro version - hiding banner");
                FrameLayout frameAds = activity.findViewById(R.id.frameAds);
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                }
                return;
            }
            if (IssHdLiveApplication.isFullscreenActive) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "showNativeBannerFallback called while in fullscreen - hiding banner");
                FrameLayout frameAds = activity.findViewById(R.id.frameAds);
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                }
                return;
            }
            FrameLayout frameAds = activity.findViewById(R.id.frameAds);
            if (frameAds == null) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "Frame ads not found");
                return;
            }
            frameAds.removeAllViews();
            // fillBanner's view replaces whatever frameAds held, including the MAX view, which is
            // left without a parent.
            frameAds.addView(NativeBannerManager.getInstance().fillBanner(activity, new ServiceHelper(this, frameAds, false, 7)));
            ErrorLogger.applyFrameLayout(frameAds, activity);
            // Alpha is set straight to 1 with no fade, unlike setupBannerView.
            frameAds.setAlpha(1f);
            // Set only after the native view was added; setupBannerView and destroyAds set it back
            // to false.
            nativeFallbackShown = true;
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "In-house native fallback active (resume will restart full banner chain)");
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("Error showing native banner fallback: "), "DebugAdsAppLovinMax");
        }
    }

    // True while the in-house native fallback is the shown banner (MAX view detached).
    public boolean nativeFallbackShown = false;

    // True when MAX is no longer the banner shown in frameAds.
    public final boolean shouldRestartBannerChain(FragmentActivity activity) {
        // Checks in order: fallback flag true, then no MAX view false, then missing or empty frame
        // false, then a frame holding some other view true. Example: another provider's banner
        // fills frameAds while adView has no parent, which returns true.
        if (nativeFallbackShown) {
            return true;
        }
        if (adView == null) {
            return false;
        }
        FrameLayout frameAds = activity.findViewById(R.id.frameAds);
        if (frameAds == null || frameAds.getChildCount() == 0) {
            return false;
        }
        if (adView.getParent() != frameAds) {
            IssLiveUtils.logDebug("DebugAdsAppLovinMax",
                    "shouldRestartFullBannerChainOnResume: MAX not in frameAds but frame has children");
            return true;
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    public final void resumeAds() {
        try {
            Activity activity = getActivity();
            if (adView == null || adView.getContext() == null || activity == null) return;
            // Auto-refresh is not started while the app is in the background, even if every other
            // guard passes.
            if (!IssHdLiveApplication.isInForeground()) return;
            // The MAX view is detached while the in-house native fallback is shown.
            if (nativeFallbackShown) {
                IssLiveUtils.logDebug("DebugAdsAppLovinMax", "resumeAds skipped: in-house native fallback is visible (MAX view detached); chain restart from AdFragment");
                return;
            }
            // Restarts the SDK's timed refresh for the current view; exceptions go to
            // CrashReporter instead of the caller.
            adView.startAutoRefresh();
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "resumeAds");
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * Unlike resumeAds there is no foreground or fallback check, so refresh is stopped whenever a
     * live view and activity exist.
     */
    public final void pauseAds() {
        try {
            Activity activity = getActivity();
            if (adView == null || adView.getContext() == null || activity == null) return;
            IssLiveUtils.logDebug("DebugAdsAppLovinMax", "pauseAds");
            adView.stopAutoRefresh();
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    public final void destroyAds() {
        try {
            // Cleared first, so the flag is reset even if destroy throws.
            nativeFallbackShown = false;
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e);
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public final Activity getActivity() {
        // The reference is untyped, hence the cast.
        Activity activity = (Activity) activityRef.get();
        // Finishing or destroyed activities count as gone, so callers treat them exactly like a
        // collected one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return null;
        return activity;
    }

}
