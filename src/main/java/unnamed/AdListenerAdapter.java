/*
 * Handles AdMob load failures for two targets picked by kind. Kind 0 updates an AdMobNativeBanner
 * and either reports the failure to its listener or falls back to the ad it already holds. Kind 1
 * replaces a NativeAdHolder2 container's content with a native banner from NativeBannerManager.
 * Both paths end by recording a NativeAdException carrying the error code through CrashReporter,
 * and the other AdListener callbacks take no kind-specific action.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talnotor.iss_free.exceptions.NativeAdException;

/**
 * One listener serving two targets chosen by kind: 0 is an AdMobNativeBanner, 1 a
 * NativeAdHolder2 (the Unity Ads banner wrappers' kinds 2 and 3 are in AdListenerAdapterLib).
 */
public final class AdListenerAdapter extends AdListener {
    /**
     * Selects the branch in onAdFailedToLoad; a kind other than 0 or 1 matches no case, so a
     * failed load then does nothing.
     */
    public final int kind;
    /**
     * Cast to AdMobNativeBanner or NativeAdHolder2 according to kind, so a mismatched pair fails
     * with ClassCastException on the first failure.
     */
    public final Object target;

    public AdListenerAdapter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
            case 0:
                AdMobNativeBanner adMobNativeBanner = (AdMobNativeBanner) this.target;
                // Cleared before the destroyed check, so the loading flag is reset even when the
                // failure is otherwise ignored.
                adMobNativeBanner.loading = false;
                // A destroyed banner or one without an activity returns here with no logging,
                // analytics or crash report.
                if (!adMobNativeBanner.destroyed && adMobNativeBanner.activity != null) {
                    IssLiveUtils.logDebug("NativeAdsBannerUtil", "Native ad failed to load: " + loadAdError.getMessage());
                    Analytics.getInstance().logBannerAd(adMobNativeBanner.activity, "failed", "native_content", Analytics.getPlacementName(adMobNativeBanner.activity), null, String.valueOf(loadAdError.getCode()));
                    // With no earlier ad to fall back on, the failure goes to the listener if one
                    // is set; otherwise the previously loaded ad is shown instead.
                    if (adMobNativeBanner.loadedAd == null) {
                        CallbackAdapter nativeAdListener = adMobNativeBanner.listener;
                        if (nativeAdListener != null) {
                            nativeAdListener.onAdFailed();
                        }
                    } else {
                        adMobNativeBanner.showLoadedAd();
                    }
                    // Thrown and caught so the report carries a stack trace
                    try {
                        throw new NativeAdException("Error code: " + loadAdError.getCode());
                    } catch (NativeAdException e) {
                        CrashReporter.getInstance().recordException(e);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                NativeAdHolder2 nativeAdHolder2 = (NativeAdHolder2) this.target;
                FrameLayout frameLayout = nativeAdHolder2.container;
                try {
                    if (frameLayout == null) {
                        IssLiveUtils.logDebug("NativeAdsUtil", "Frame layout not found");
                    } else {
                        // Old ad views are removed first so the fallback banner is the container's
                        // only child.
                        frameLayout.removeAllViews();
                        frameLayout.addView(NativeBannerManager.getInstance().fillBanner(nativeAdHolder2.activity, new MultiCallbackHandler(nativeAdHolder2, 10)));
                        // 0 is View.VISIBLE, and alpha is restored to 1 as well, so a container
                        // hidden either way becomes fully shown.
                        frameLayout.setVisibility(0);
                        frameLayout.setAlpha(1.0f);
                        IssLiveUtils.logDebug("NativeAdsUtil", "Native banner fallback shown successfully");
                    }
                } catch (Exception e2) {
                    // A failure while building or adding the fallback is only logged, so the crash
                    // report below is still recorded.
                    ErrorLogger.logException(e2, new StringBuilder("Error showing native banner fallback: "), "NativeAdsUtil");
                }
                try {
                    // Unlike kind 0, this report also carries the error message, appended right
                    // after the code with no separator.
                    throw new NativeAdException("Error code: " + loadAdError.getCode() + "Error message: " + loadAdError.getMessage());
                } catch (NativeAdException e3) {
                    CrashReporter.getInstance().recordException(e3);
                    return;
                }
        }
    }

    @Override
    public void onAdClicked() {
        // None of these callbacks acts on any kind; only onAdClosed passes through to the
        // AdListener implementation.
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onAdClosed() {
        switch (this.kind) {
            default:
                super.onAdClosed();
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.kind) {
            default:
                return;
        }
    }
}
