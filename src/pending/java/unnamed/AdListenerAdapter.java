package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talnotor.iss_free.exceptions.NativeAdException;

/**
 * One listener serving four targets chosen by kind: 0 is an AdMobNativeBanner, 1 a
 * NativeAdHolder2, 2 a ScarBannerAdWrapper and 3 a ModernBannerAdWrapper. On load failure, any
 * kind other than 0 to 2 is cast as a ModernBannerAdWrapper.
 */
public final class AdListenerAdapter extends AdListener {
    public final int kind;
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
                // Cleared before the destroyed check, so even a destroyed banner is never left
                // marked as loading.
                adMobNativeBanner.loading = false;
                if (!adMobNativeBanner.destroyed && adMobNativeBanner.activity != null) {
                    IssLiveUtils.logDebug("NativeAdsBannerUtil", "Native ad failed to load: " + loadAdError.getMessage());
                    Analytics.getInstance().logBannerAd(adMobNativeBanner.activity, "failed", "native_content", Analytics.getPlacementName(adMobNativeBanner.activity), null, String.valueOf(loadAdError.getCode()));
                    // When an earlier ad is still held, a failed refresh shows that ad again and
                    // the listener is not told of any failure.
                    if (adMobNativeBanner.loadedAd == null) {
                        NativeAdLoadListener nativeAdListener = adMobNativeBanner.listener;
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
            // Shows a native banner in place of the failed ad. Errors while doing so are only
            // logged, so the failure below is still recorded.
            case 1:
                NativeAdHolder2 nativeAdHolder2 = (NativeAdHolder2) this.target;
                FrameLayout frameLayout = nativeAdHolder2.container;
                try {
                    if (frameLayout == null) {
                        IssLiveUtils.logDebug("NativeAdsUtil", "Frame layout not found");
                    } else {
                        frameLayout.removeAllViews();
                        frameLayout.addView(NativeBannerManager.getInstance().fillBanner(nativeAdHolder2.activity, new MultiCallbackHandler(nativeAdHolder2, 10)));
                        frameLayout.setVisibility(0);
                        frameLayout.setAlpha(1.0f);
                        IssLiveUtils.logDebug("NativeAdsUtil", "Native banner fallback shown successfully");
                    }
                } catch (Exception e2) {
                    ErrorLogger.logException(e2, new StringBuilder("Error showing native banner fallback: "), "NativeAdsUtil");
                }
                try {
                    throw new NativeAdException("Error code: " + loadAdError.getCode() + "Error message: " + loadAdError.getMessage());
                } catch (NativeAdException e3) {
                    CrashReporter.getInstance().recordException(e3);
                    return;
                }
            case 2:
                // The AdView is detached from its container before the handler hears of the
                // failure. If either the container or the view is missing, only the detach is
                // skipped.
                super.onAdFailedToLoad(loadAdError);
                ScarBannerAdWrapper scarBannerAdWrapper = (ScarBannerAdWrapper) this.target;
                LegacyBannerAd legacyBannerAd = scarBannerAdWrapper.listener;
                ViewGroup viewGroup = legacyBannerAd.bannerView;
                if (viewGroup != null) {
                    AdView adView = legacyBannerAd.adView;
                    if (adView != null) {
                        viewGroup.removeView(adView);
                    }
                }
                scarBannerAdWrapper.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                ModernBannerAdWrapper modernBannerAdWrapper = (ModernBannerAdWrapper) this.target;
                ModernBannerAd modernBannerAd = modernBannerAdWrapper.bannerAd;
                ViewGroup viewGroup2 = modernBannerAd.bannerView;
                if (viewGroup2 != null) {
                    AdView adView2 = modernBannerAd.adView;
                    if (adView2 != null) {
                        viewGroup2.removeView(adView2);
                    }
                }
                modernBannerAdWrapper.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
        }
    }

    @Override
    public void onAdClicked() {
        // Kinds 0 and 1 ignore clicks, loads, opens and impressions; only kinds 2 and 3 forward
        // them.
        switch (this.kind) {
            case 2:
                ((ScarBannerAdWrapper) this.target).handler.onAdClicked();
                return;
            case 3:
                ((ModernBannerAdWrapper) this.target).handler.onAdClicked();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClosed() {
        // Every kind reaches super, but only kinds 2 and 3 also notify their handler.
        switch (this.kind) {
            case 2:
                super.onAdClosed();
                ((ScarBannerAdWrapper) this.target).handler.onAdClosed();
                return;
            case 3:
                super.onAdClosed();
                ((ModernBannerAdWrapper) this.target).handler.onAdClosed();
                return;
            default:
                super.onAdClosed();
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 2:
                ((ScarBannerAdWrapper) this.target).handler.onAdLoaded();
                return;
            case 3:
                ((ModernBannerAdWrapper) this.target).handler.onAdLoaded();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {
        switch (this.kind) {
            case 2:
                ((ScarBannerAdWrapper) this.target).handler.onAdOpened();
                return;
            case 3:
                ((ModernBannerAdWrapper) this.target).handler.onAdOpened();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.kind) {
            case 2:
                ((ScarBannerAdWrapper) this.target).handler.onAdImpression();
                return;
            case 3:
                ((ModernBannerAdWrapper) this.target).handler.onAdImpression();
                return;
            default:
                return;
        }
    }
}
