/*
 * Forwards Google Mobile Ads banner callbacks to the handler of one banner wrapper, with kind
 * choosing the wrapper type. Each callback casts target to the type its kind needs and passes the
 * event on to that wrapper's handler. On a load failure, the banner's AdView is removed from its
 * container before the handler is told, so the handler runs after the view is gone.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

// Holds the AdListenerAdapter kinds only bundled library code starts (the Unity Ads SCAR banner wrappers, 2 and 3).
public final class AdListenerAdapterLib extends AdListener {
    /**
     * Picks the branch in every callback. It is fixed at construction, so one adapter serves one
     * wrapper type for its whole life.
     */
    public final int kind;
    /**
     * Must match kind: a ScarBannerAdWrapper for kind 2, and a ModernBannerAdWrapper for kind 3
     * and for any other kind that gets a load failure. A mismatch shows up as a ClassCastException
     * in the first callback that casts it.
     */
    public final Object target;

    /**
     * Stores both arguments without checking them, so a wrong pairing is found only when a
     * callback fires.
     */
    public AdListenerAdapterLib(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.kind) {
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
                // The handler gets the error code and message as separate values, not the
                // LoadAdError itself.
                scarBannerAdWrapper.handler.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            default:
                // Every kind other than 2 takes this path, which repeats the kind-2 steps using
                // the ModernBannerAd's bannerView and adView.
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
        }
    }

    /**
     * None of the click, load, open or impression callbacks call super, unlike onAdClosed and
     * onAdFailedToLoad.
     */
    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 2:
                ((ScarBannerAdWrapper) this.target).handler.onAdLoaded();
                return;
            case 3:
                ((ModernBannerAdWrapper) this.target).handler.onAdLoaded();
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
        }
    }
}
