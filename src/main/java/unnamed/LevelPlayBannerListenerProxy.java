/*
 * Receives LevelPlay banner callbacks for a single banner request and passes them on to the
 * BannerAdController held in target. A callback is passed on only while the request id stored at
 * construction is still the provider's current id and the controller's bannerView is this proxy's
 * own container. onViewReady does not forward anything. It places the ready view in the container
 * itself, or hides the container when the user is ad-free or fullscreen is active. postOnLooper
 * runs a task at once on the handler's own thread and queues it otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards a LevelPlay banner's callbacks to its BannerAdController while they still belong to the
 * current banner request (its other, library roles are in LevelPlayBannerListenerProxyLib).
 */
public final class LevelPlayBannerListenerProxy implements LevelPlayBannerAdViewListener, AdCallback {

    /**
     * Request id this proxy was created for; once the provider moves on to a newer request, the
     * callbacks of this one are dropped.
     */
    public final long versionCode;
    /**
     * Held as Object: isSameBanner compares it by identity with the controller's bannerView, and
     * onViewReady casts it to ViewGroup and then to FrameLayout.
     */
    public final Object container;
    public Object target;

    public LevelPlayBannerListenerProxy(BannerAdController bannerManager, long requestId, ViewGroup container) {
        this.target = bannerManager;
        this.versionCode = requestId;
        this.container = container;
    }

    /**
     * Both tests must hold; e.g. after a newer request the id test fails, so every forwarding
     * method below does nothing.
     */
    public boolean isSameBanner() {

        var bannerManager = (BannerAdController) target;

        var loadedBanner = bannerManager.provider.isCurrent(versionCode);

        var emptyContainer = (bannerManager.bannerView == (LevelPlayBannerAdView) container);

        return loadedBanner && emptyContainer;
    }

    @Override
    public void onViewReady(View view) {

        var bannerManager = (BannerAdController) target;

        // Same id test as isSameBanner, but the bannerView identity is not checked here.
        boolean loadedBanner = bannerManager.provider.currentRequestId() == versionCode;

        if (!(loadedBanner && AdsState.instance.isEnabled())) return;

        Activity activity = bannerManager.getActivity();

        // Without an activity, preferences can't be read, so the container is left as it is rather
        // than hidden.
        if (activity == null) return;

        ViewGroup container = (ViewGroup) this.container;

        boolean isAdFree = AppPreferences.isAdFree(activity);

        if (isAdFree) {
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner ready but user is Pro version - hiding");
            container.setVisibility(View.GONE);
            return;
        }

        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner ready but in fullscreen - hiding");
            container.setVisibility(View.GONE);
            return;
        }

        // Clears any earlier ad view so the container holds only this one.
        container.removeAllViews();
        container.addView(view);
        // The cast requires the container to be a FrameLayout, or a ClassCastException is thrown
        // before the alpha is reset.
        ConnectivityDiagnostics.updateVisibility((FrameLayout) container, activity);
        container.setAlpha(1.0f);
        IssLiveUtils.logDebug("DebugAdsLevelPlay", "Native banner fallback updated with real ad data");
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo info) {
        // Each forwarding method below uses this same guard, so stale callbacks reach the
        // controller in none of them.
        if (isSameBanner()) {
            ((BannerAdController) target).onAdClicked(info);
        }
    }

    @Override
    public void onAdCollapsed(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdCollapsed(info);
        }
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo info, LevelPlayAdError error) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdDisplayFailed(info, error);
        }
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdDisplayed(info);
        }
    }

    @Override
    public void onAdExpanded(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdExpanded(info);
        }
    }

    @Override
    public void onAdLeftApplication(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLeftApplication(info);
        }
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLoadFailed(error);
        }
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
        if (isSameBanner()) {
            ((BannerAdController) target).onAdLoaded(info);
        }
    }

    /**
     * On the handler's own looper thread the runnable finishes before this returns; from any other
     * thread it only runs later.
     */
    public static void postOnLooper(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

}
