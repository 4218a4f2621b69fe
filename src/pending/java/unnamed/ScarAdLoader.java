/*
 * Creates SCAR rewarded, interstitial and banner ads, picking the implementation by variant.
 * Variant 0 uses the Legacy classes with a LegacyRequestFactory, and any other value uses the
 * Modern classes with a ModernRequestFactory. Each method builds the ad, attaches a listener
 * wrapping the Unity handler, and then posts the load to the main thread, so the listener is in
 * place before loading starts. config must hold the factory matching the variant before any load,
 * since every call casts it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

public final class ScarAdLoader extends AdLoaderBase {
    public final int variant;
    /**
     * Request factory for the chosen variant; the wrong factory type fails with ClassCastException
     * when a load method runs.
     */
    public Object config;

    public ScarAdLoader(AdCallbacks adCallbacks, int i) {
        super(adCallbacks);
        this.variant = i;
    }

    @Override
    public final void loadRewardedAd(Context context, AdConfig adConfig, ScarRewardedAdHandler scarRewardedAdHandler) {
        switch (this.variant) {
            case 0:
                // The trailing 1 here and 0 in the interstitial path are the only constructor
                // difference between the two full-screen kinds.
                LegacyFullscreenAd legacyAd = new LegacyFullscreenAd(context, adConfig, (LegacyRequestFactory) this.config, (AdCallbacks) this.callbacks, 1);
                legacyAd.listener = new LegacyRewardedListener(scarRewardedAdHandler, legacyAd);
                // PendingTask2Lib receives this loader, the ad and its config; codes 17 to 20
                // differ for each variant and ad kind.
                AppIntents.runOnMainThread(new PendingTask2Lib(this, legacyAd, adConfig, 19));
                return;
            default:
                ModernFullscreenAd modernAd = new ModernFullscreenAd(context, adConfig, (ModernRequestFactory) this.config, (AdCallbacks) this.callbacks, 1);
                modernAd.listener = new ModernRewardedListener(scarRewardedAdHandler, modernAd);
                AppIntents.runOnMainThread(new PendingTask2Lib(this, modernAd, adConfig, 20));
                return;
        }
    }

    @Override
    public final void loadInterstitialAd(Context context, AdConfig adConfig, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        switch (this.variant) {
            case 0:
                LegacyFullscreenAd legacyAd = new LegacyFullscreenAd(context, adConfig, (LegacyRequestFactory) this.config, (AdCallbacks) this.callbacks, 0);
                legacyAd.listener = new LegacyInterstitialListener(scarInterstitialAdHandler, legacyAd);
                AppIntents.runOnMainThread(new PendingTask2Lib(this, legacyAd, adConfig, 17));
                return;
            default:
                ModernFullscreenAd modernAd = new ModernFullscreenAd(context, adConfig, (ModernRequestFactory) this.config, (AdCallbacks) this.callbacks, 0);
                modernAd.listener = new ModernInterstitialListener(scarInterstitialAdHandler, modernAd);
                AppIntents.runOnMainThread(new PendingTask2Lib(this, modernAd, adConfig, 18));
                return;
        }
    }

    @Override
    public final void loadBannerAd(Context context, BannerView bannerView, AdConfig adConfig, int i, int i2, ScarBannerAdHandler scarBannerAdHandler) {
        int i3 = this.variant;
        Object callbacks = this.callbacks;
        Object obj = this.config;
        switch (i3) {
            case 0:
                LegacyBannerAd legacyBannerAd = new LegacyBannerAd(context, adConfig, (LegacyRequestFactory) obj, (AdCallbacks) callbacks, 0);
                legacyBannerAd.bannerView = bannerView;
                legacyBannerAd.width = i;
                legacyBannerAd.height = i2;
                // Each banner load creates a new AdView on the caller's context, with width i and
                // height i2 as passed in.
                legacyBannerAd.adView = new AdView(context);
                legacyBannerAd.listener = new ScarBannerAdWrapper(scarBannerAdHandler, legacyBannerAd);
                // The banner load is posted as a TaskRunnableLib, with code 5 for the legacy
                // banner and 6 for the modern one.
                AppIntents.runOnMainThread(new TaskRunnableLib(legacyBannerAd, 5));
                return;
            default:
                ModernBannerAd modernBannerAd = new ModernBannerAd(context, adConfig, (ModernRequestFactory) obj, (AdCallbacks) callbacks, 1);
                modernBannerAd.bannerView = bannerView;
                modernBannerAd.width = i;
                modernBannerAd.height = i2;
                modernBannerAd.adView = new AdView(context);
                modernBannerAd.listener = new ModernBannerAdWrapper(scarBannerAdHandler, modernBannerAd);
                AppIntents.runOnMainThread(new TaskRunnableLib(modernBannerAd, 6));
                return;
        }
    }
}
