/*
 * Reacts to AdMob banner events for one owning AdMobBanner and one container slot. Clicks,
 * failures and loads are reported to Analytics, and failures and loads also go to the
 * UkAdFunnelLogger funnel. A failure clears the owner's loaded flag and the view for this slot. It
 * then hands fallback to the owner's listener, or loads the owner's fallback banner if no listener
 * is set. A load first runs three hide checks (ad-free, fullscreen, input UI), each of which
 * returns early. Only if all three pass does it show the container, mark the owner loaded and log
 * the network that served the ad.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.Locale;

public final class AdMobBannerListener extends AdListener {
    public final AdMobBanner owner;
    public final FrameLayout container;
    /**
     * 1 selects the portrait view and 2 the landscape view; on failure only the matching reference
     * in the owner is cleared, and any other value clears neither.
     */
    public final int slot;

    public AdMobBannerListener(AdMobBanner owner, FrameLayout container, int slot) {
        this.owner = owner;
        this.container = container;
        this.slot = slot;
    }

    @Override
    public final void onAdClicked() {
        Analytics.getInstance().logBannerAd(owner.activity, "clicked", "admob", Analytics.getPlacementName(owner.activity), null, null);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        IssLiveUtils.logDebug("DebugAdsAdmob", "banner ad failed, error: " + loadAdError.getMessage());
        // Both funnel calls hold the logger instance's monitor, so they run as a pair with respect
        // to other blocks locking the same instance.
        synchronized (UkAdFunnelLogger.getInstance()) {
            UkAdFunnelLogger.getInstance().onAdFailed("banner", "AdMobBanner", loadAdError);
            UkAdFunnelLogger.getInstance().reportFunnelEvent(owner.activity, "banner_failed_code_" + loadAdError.getCode());
        }

        owner.loaded = false;
        if (slot == 1) {
            owner.portraitAdView = null;
        } else if (slot == 2) {
            owner.landscapeAdView = null;
        }
        
        // Pause ad before any further action
        if (owner.activeAdView != null) {
            owner.activeAdView.pause();
        }
        
        Analytics.getInstance().logBannerAd(owner.activity, "failed", "admob", Analytics.getPlacementName(owner.activity), null, String.valueOf(loadAdError.getCode()));
        // A caller-supplied listener takes over fallback handling; only without one is the owner's
        // fallback banner used, created on the first such failure and reused on later ones.
        if (owner.listener != null) {
            IssLiveUtils.logDebug("DebugAdsAdmob", "Triggering fallback callback");
            owner.listener.onFailed("Load failed: " + loadAdError.getMessage());
        } else {
            // Default fallback to AppLovin
            IssLiveUtils.logDebug("DebugAdsAdmob", "No callback set, using default AppLovin fallback");
            if (owner.fallbackBanner == null) {
                owner.fallbackBanner = new AppLovinBannerAdListener(owner.activity);
            }
            owner.fallbackBanner.loadBanner();
        }
    }

    @Override
    public final void onAdLoaded() {
        IssLiveUtils.logDebug("DebugAdsAdmob", "banner ad loaded");

        // Hide the banner for ad-free users
        if (AppPreferences.isAdFree(owner.activity) && container != null) {
            // This branch needs a non-null container, so with a null container an ad-free load
            // falls through to the later checks; this return and the two below all leave
            // owner.loaded unchanged.
            container.setVisibility(View.GONE);
            return;
        }

        // While in fullscreen, hide the AdMob banner and return immediately
        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsAdmob", "Ad loaded while in fullscreen - hiding banner");
            if (container != null) container.setVisibility(View.GONE);
            return;
        }

        // Policy compliance - hide ads while the input UI is open
        if (AppPreferences.shouldHideAdsInChatFullScreen(owner.activity) &&
                owner.activity instanceof MainActivity &&
                ((MainActivity) owner.activity).shouldSuppressAds()) {
            IssLiveUtils.logDebug("AdMobCompliance", "AdMob loaded with input UI open - hiding temporarily");
            if (container != null)
                container.setVisibility(View.GONE);
            return;
        }

        // Update nav visibility instead of forcing VISIBLE
        ConnectivityDiagnostics.updateVisibility(container, owner.activity);
        // Whether the container shows is left to updateVisibility; the fade-in runs only when it
        // ended up visible yet fully transparent, animating alpha from 0 to 1.
        if (container != null && container.getVisibility() == View.VISIBLE && container.getAlpha() == 0f) {
            container.animate().alpha(1f);
        }

        owner.loaded = true;

        // Log mediation details
        String mediationAdapter = null;
        // Mediation counts as enabled only when the active view's response names a non-empty
        // adapter class.
        boolean isMediationEnabled = false;
        if (owner.activeAdView != null && owner.activeAdView.getResponseInfo() != null) {
            mediationAdapter = owner.activeAdView.getResponseInfo().getMediationAdapterClassName();
            isMediationEnabled = mediationAdapter != null && !mediationAdapter.isEmpty();
        }
        // Parse mediation adapter to network name (e.g., AppLovinMediationAdapter -> applovin)
        String adNetwork = "admob";
        // Adapter names are matched case-insensitively by substring, and the first match wins. An
        // unmatched name falls back to its lowercased simple class name, e.g.
        // com.example.FooAdapter gives fooadapter. With no adapter the label stays admob.
        if (mediationAdapter != null && !mediationAdapter.isEmpty()) {
            String lower = mediationAdapter.toLowerCase(Locale.US);
            if (lower.contains("applovin")) {
                adNetwork = "applovin";
            } else if (lower.contains("unity") || lower.contains("levelplay") || lower.contains("ironsource")) {
                adNetwork = "levelplay";
            } else if (lower.contains("yandex")) {
                adNetwork = "yandex";
            } else if (lower.contains("admob") || lower.contains("google")) {
                adNetwork = "admob";
            } else {
                // Extract class name as fallback
                adNetwork = mediationAdapter.substring(mediationAdapter.lastIndexOf('.') + 1).toLowerCase(Locale.US);
            }
        }
        Analytics.getInstance().logBannerAdEvent(owner.activity, "loaded", "admob", Analytics.getPlacementName(owner.activity), null, null, isMediationEnabled ? "true" : "false", adNetwork);

        UkAdFunnelLogger.getInstance().onAdShown(owner.activity, "banner", "AdMob");

        // Reached only after all three hide checks have passed, so a hidden load is never recorded
        // here.
        AppPreferences.setAdMobBanner(owner.activity, true);
    }
}
