/*
 * Runs one deferred action picked by an integer, casting the stored target to whatever that action
 * needs, so the type and target given to a constructor must match. The actions range from UI work
 * (retrying banner ads, updating the paywall price, hiding an app bar, scrolling a diagnostics
 * page to its end, restarting a GIF, forcing the map into 2D) to background work (starting
 * MobileAds, releasing a latch, reporting a resolve failure). Each case ends with return, so
 * exactly one action runs per call.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.CountDownLatch;

public final class DelayedActionRunnable2 implements Runnable {
    /**
     * Selects the case in run; any value without its own case falls to the map 2D action.
     */
    public final int actionType;
    /**
     * Its runtime type must match the chosen case, or run throws ClassCastException.
     */
    public final Object target;

    /**
     * The middle argument is accepted but not stored.
     */
    public DelayedActionRunnable2(int index, Object arg, Object target) {
        this.actionType = index;
        this.target = target;
    }

    public DelayedActionRunnable2(Object target, int i) {
        this.actionType = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            // Does nothing if the fragment is detached or has no ad frame; if ads are not ready it
            // counts a retry and restarts the banner chain, otherwise it initializes banners.
            case 1:
                BannerAdFragment bannerAdFragment = (BannerAdFragment) this.target;
                if (!bannerAdFragment.isAdded() || bannerAdFragment.getActivity() == null || bannerAdFragment.frameAds == null) {
                    return;
                }
                if (!AdsState.current.isReady()) {
                    bannerAdFragment.nativeInHouseAttempt++;
                    bannerAdFragment.restartBannerChain();
                    return;
                }
                bannerAdFragment.initializeBannersWhenReady();
                return;
            case 4:
                ((ServiceHelper) this.target).onResolveFailed("missing context");
                return;
            case 8:
                // The target is a CallbackAdapter4 wrapping the paywall, and the price text shows
                // the unavailable string only when no product details were loaded; updateUi runs
                // in both cases.
                PaywallActivity paywallActivity = (PaywallActivity) ((CallbackAdapter4) this.target).target;
                TextView textView = paywallActivity.priceTextView;
                if (textView != null && paywallActivity.billingHelper.productDetails == null) {
                    textView.setText(R.string.paywall_price_unavailable);
                }
                paywallActivity.updateUi();
                return;
            case 9:
                ((ChatFragment) this.target).scrollButtonShown = false;
                return;
            case 10:
                ((AppBarLayout) this.target).setVisibility(8);
                return;
            case 14:
                ConnectivityDiagnosticsActivity connectivityDiagnosticsActivity = (ConnectivityDiagnosticsActivity) this.target;
                View childAt = connectivityDiagnosticsActivity.scrollContent.getChildAt(0);
                if (childAt != null) {
                    // The farthest scroll is the child height minus the viewport's inner height,
                    // never below 0; a 1500 px child in a 1000 px view with 20 px top and bottom
                    // padding gives 1500 - 960 = 540.
                    int max = Math.max(0, childAt.getHeight() - ((connectivityDiagnosticsActivity.scrollContent.getHeight() - connectivityDiagnosticsActivity.scrollContent.getPaddingTop()) - connectivityDiagnosticsActivity.scrollContent.getPaddingBottom()));
                    NestedScrollView nestedScrollView = connectivityDiagnosticsActivity.scrollContent;
                    // Deltas are taken from the current offsets so the view ends at x 0 and y max,
                    // wherever it started.
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY());
                    return;
                }
                return;
            case 15:
                ((CountDownLatch) this.target).countDown();
                return;
            case 16:
                ConsentManager consentManager = (ConsentManager) this.target;
                consentManager.getClass();
                try {
                    IssLiveUtils.logDebug("ConsentUtil", "Initializing MobileAds SDK on background thread");
                    // Initialization reports back through the listener; if it throws, the shared
                    // initStarted flag is cleared and the error logged.
                    com.google.android.gms.ads.MobileAds.initialize(consentManager.activity.getApplicationContext(), new MobileAdsInitListener(consentManager));
                    return;
                } catch (Exception e) {
                    ConsentManager.initStarted.set(false);
                    ErrorLogger.logWithPrefix(e, new StringBuilder("Error in MobileAds background initialization: "), "ConsentUtil", e);
                    return;
                }
            case 20:
                ((EarthViewState) this.target).refresh();
                return;
            case 26:
                int i2 = FullScreenImageActivity.DEFAULT_INDEX;
                TextView textView2 = (TextView) this.target;
                // The translating text is set only while the view is not clickable.
                if (!textView2.isClickable()) {
                    textView2.setText(R.string.translating);
                    return;
                }
                return;
            case 28:
                GifDrawable animatedDrawable = (GifDrawable) this.target;
                try {
                    // Restarts from the first frame. A running animation is stopped first because
                    // startFromFirstFrame requires it to be stopped; it also clears any pending
                    // frame request before starting again.
                    animatedDrawable.setVisible(true, true);
                    if (animatedDrawable.isRunning()) {
                        animatedDrawable.stop();
                    }
                    animatedDrawable.startFromFirstFrame();
                    return;
                } catch (RuntimeException e) {
                    // If the restart throws, the animation is started only when it is not already
                    // running, and a second failure is swallowed.
                    Log.w("ChatImageAnim", "applyFullscreenGifKick: fallback to start()", e);
                    try {
                        if (!animatedDrawable.isRunning()) {
                            animatedDrawable.start();
                            return;
                        }
                        return;
                    } catch (RuntimeException ignored) {
                        return;
                    }
                }
            default:
                // Forces 2D mode: the close event is logged only if 3D was on, then the flag and
                // the stored preference are both set to false.
                MapOrbitFragment mapOrbitFragment = (MapOrbitFragment) this.target;
                mapOrbitFragment.getClass();
                Log.i("ImageCacheManager", "For\u00e7ando modo 2D devido \u00e0 falha no carregamento de texturas");
                Log.i("ImageCacheManager", "For\u00e7ando mudan\u00e7a para modo 2D devido \u00e0 indisponibilidade das imagens");
                if (mapOrbitFragment.is3DMode) {
                    Analytics eventTracker = Analytics.getInstance();
                    Context context = mapOrbitFragment.getContext();
                    eventTracker.getClass();
                    Bundle createBaseBundle = Analytics.createBaseBundle(context);
                    createBaseBundle.putString("source", "map");
                    eventTracker.logEventWithConnection(context, createBaseBundle, "earth_3d_closed");
                }
                mapOrbitFragment.is3DMode = false;
                AppPreferences.setBooleanPreference(mapOrbitFragment.getContext(), "is_3d_map", false);
                // The views swap only when all three exist; otherwise only the flag and the
                // preference change.
                if (mapOrbitFragment.map2DView != null && mapOrbitFragment.earth3DContainer != null && mapOrbitFragment.button3dToggle != null) {
                    mapOrbitFragment.map2DView.setVisibility(0);
                    mapOrbitFragment.earth3DContainer.setVisibility(8);
                    mapOrbitFragment.button3dToggle.setText(R.string.button_3d_view);
                    mapOrbitFragment.hide3DButton();
                    return;
                }
                return;
        }
    }
}
