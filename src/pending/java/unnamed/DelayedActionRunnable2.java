package unnamed;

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
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.banners.BannerView;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.animations.DivTransitionHandler;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * Runs one of many deferred actions chosen by actionType. The target's runtime type must match the
 * chosen case, or the cast throws ClassCastException. Any type outside 0–28 falls to the default
 * branch, which expects a MapOrbitFragment.
 */
public final class DelayedActionRunnable2 implements Runnable {
    public final int actionType;
    public final Object target;

    /**
     * The middle argument is not stored; only the index and the target are kept.
     */
    public DelayedActionRunnable2(int index, Object arg, Object target) {
        this.actionType = index;
        this.target = target;
    }

    public DelayedActionRunnable2(Object target, int i) {
        this.actionType = i;
        this.target = target;
    }

    /**
     * Reports the font load to the loader's callback exactly once, through onLoaded or
     * onLoadFailed, and runs cleanUp on both paths.
     */
    private void loadEmojiFont() {
        EmojiFontLoader loader = (EmojiFontLoader) this.target;
        // With no callback registered, nothing is fetched and cleanUp is not run.
        synchronized (loader.lock) {
            if (loader.loaderCallback == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.fetchFont();
            int resultCode = fontResult.resultCode;
            // Any non-zero result code, 2 included, reaches the throw below and ends in
            // onLoadFailed.
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                int traceLevel = TraceSupport.level;
                // Trace sections are nested. Each catch ends its own section before rethrowing, so
                // every beginSection gets exactly one endSection on every path.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontProviderHelper fontProviderHelper = loader.fontProviderHelper;
                Context context = loader.context;
                fontProviderHelper.getClass();
                FontResult[] fonts = {fontResult};
                Typeface typeface = TypefaceFactory.impl.createFromFontResults(context, fonts, 0);
                MappedByteBuffer buffer = Preconditions.mapFontFile(loader.context, fontResult.uri);
                // The load needs both the typeface and the mapped buffer; if either is null, it
                // fails.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, Preconditions3.loadMetadata(buffer));
                } catch (Throwable th) {
                    int innerTraceLevel = TraceSupport.level;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
            } catch (Throwable th) {
                int outerTraceLevel = TraceSupport.level;
                Trace.endSection();
                throw th;
            }
            Trace.endSection();
            // The callback is read under the lock, so a callback cleared at the same moment is not
            // invoked.
            synchronized (loader.lock) {
                CoroutineUtils callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
            return;
        } catch (Throwable th) {
            synchronized (loader.lock) {
                CoroutineUtils callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onLoadFailed(th);
                }
            }
            loader.cleanUp();
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    // On API 28 and later, recreate() is used directly, with no reflection.
                    if (Build.VERSION.SDK_INT >= 28) {
                        Class<?> cls = ActivityRestarter.activityThreadClass;
                        activity.recreate();
                        return;
                    }
                    Class<?> cls2 = ActivityRestarter.activityThreadClass;
                    int i = Build.VERSION.SDK_INT;
                    // On API 26 and 27 the relaunch goes through the reflective relaunch method,
                    // so that method must have been found. On other versions, a stop method is
                    // enough.
                    boolean z = i == 26 || i == 27;
                    Method method = ActivityRestarter.relaunchMethod;
                    if ((!z || method != null) && (ActivityRestarter.stopMethodWithReason != null || ActivityRestarter.stopMethod != null)) {
                        try {
                            // The token and the main thread are read reflectively. If either is
                            // null, the code falls through to a plain recreate.
                            Object obj = ActivityRestarter.tokenField.get(activity);
                            if (obj != null) {
                                Object obj2 = ActivityRestarter.mainThreadField.get(activity);
                                if (obj2 != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered before the relaunch. The
                                    // finally block posts a second task carrying them whether the
                                    // relaunch returns or throws.
                                    RecreateLifecycleCallbacks callbacks = new RecreateLifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = ActivityRestarter.mainHandler;
                                    handler.post(new TaskRunnable3(2, callbacks, obj));
                                    try {
                                        if (z) {
                                            // The nine arguments are positional and must match the
                                            // reflected method's parameter list exactly.
                                            method.invoke(obj2, new Object[]{obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            return;
                                        }
                                        activity.recreate();
                                        return;
                                    } finally {
                                        handler.post(new TaskRunnable3(3, application, callbacks));
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // any failure falls back to a plain recreate below
                        }
                    }
                    // Reached when the reflective members are missing, a field read gives null, or
                    // any step throws.
                    activity.recreate();
                }
                return;
            case 1:
                BannerAdFragment bannerAdFragment = (BannerAdFragment) this.target;
                // Does nothing once the fragment is inactive or its ad container is gone.
                if (!bannerAdFragment.isAdded() || bannerAdFragment.getActivity() == null || bannerAdFragment.frameAds == null) {
                    return;
                }
                // When ads are not ready, the attempt is counted and the banner chain is restarted
                // instead.
                if (!AdsState.current.isReady()) {
                    bannerAdFragment.nativeInHouseAttempt++;
                    bannerAdFragment.restartBannerChain();
                    return;
                }
                bannerAdFragment.initializeBannersWhenReady();
                return;
            case 2:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            case 3:
                AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) this.target);
                return;
            case 4:
                ((ServiceHelper) this.target).onResolveFailed("missing context");
                return;
            case 5:
                BannerView.a((BannerView) this.target);
                return;
            case 6:
                ((ViewPagerFixedSizeLayout) this.target).requestLayout();
                return;
            case 7:
                BiddingBaseManager.c((BiddingBaseManager) this.target);
                return;
            case 8:
                PaywallActivity paywallActivity = (PaywallActivity) ((CallbackAdapter4) this.target).target;
                TextView textView = paywallActivity.priceTextView;
                // The unavailable-price text shows only when no product details are loaded.
                // updateUi runs either way.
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
            case 11:
                CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) this.target);
                return;
            case 12:
                // The pending runnable runs at most once and is cleared afterwards. If it throws,
                // it stays set.
                PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
                Preconditions3.checkNotNullParameter(holder, "this$0");
                Runnable runnable = holder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingRunnable = null;
                    return;
                }
                return;
            case 13:
                DeferredCallback.runDeferred((DeferredCallback) this.target);
                return;
            case 14:
                ConnectivityDiagnosticsActivity connectivityDiagnosticsActivity = (ConnectivityDiagnosticsActivity) this.target;
                View childAt = connectivityDiagnosticsActivity.scrollContent.getChildAt(0);
                if (childAt != null) {
                    // The bottom scroll offset is the child height minus the inner viewport
                    // height, floored at 0. Example: child 1500, view 1000, padding 20+30 gives
                    // 1500-950 = 550.
                    int max = Math.max(0, childAt.getHeight() - ((connectivityDiagnosticsActivity.scrollContent.getHeight() - connectivityDiagnosticsActivity.scrollContent.getPaddingTop()) - connectivityDiagnosticsActivity.scrollContent.getPaddingBottom()));
                    NestedScrollView nestedScrollView = connectivityDiagnosticsActivity.scrollContent;
                    // Scrolls by a delta, so it lands at x 0 and y max from any current position.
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
                    com.google.android.gms.ads.MobileAds.initialize(consentManager.activity.getApplicationContext(), new MobileAdsInitListener(consentManager));
                    return;
                } catch (Exception e) {
                    // Resets the started flag so a later call can try to initialize again.
                    ConsentManager.initStarted.set(false);
                    ErrorLogger.logWithPrefix(e, new StringBuilder("Error in MobileAds background initialization: "), "ConsentUtil", e);
                    return;
                }
            case 17:
                Div2View.a((Div2View) this.target);
                return;
            case 18:
                DivTransitionHandler.a((DivTransitionHandler) this.target);
                return;
            case 19:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) this.target);
                return;
            case 20:
                ((EarthViewState) this.target).refresh();
                return;
            case 21:
                ((EarthViewerFragment) this.target).applyPendingUpdate();
                return;
            case 22:
                PendingPlayerMessage pendingMessage = (PendingPlayerMessage) this.target;
                try {
                    // waits for any thread currently holding the message's lock
                    synchronized (pendingMessage) {
                    }
                    try {
                        pendingMessage.target.handleMessage(pendingMessage.messageType, pendingMessage.payload);
                    } finally {
                        // The message is marked processed even when handleMessage throws.
                        pendingMessage.markAsProcessed(true);
                    }
                    return;
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 23:
                IntentHandler.handle((Intent) this.target);
                return;
            case 24:
                loadEmojiFont();
                return;
            case 25:
                Fragment baseFragment = (Fragment) this.target;
                // savedState is cleared after the restore, so it is applied only once.
                baseFragment.savedStateController.registry.performRestore(baseFragment.savedState);
                baseFragment.savedState = null;
                return;
            case 26:
                int i2 = FullScreenImageActivity.DEFAULT_INDEX;
                TextView textView2 = (TextView) this.target;
                // The translating label is set only while the view is not clickable.
                if (!textView2.isClickable()) {
                    textView2.setText(R.string.translating);
                    return;
                }
                return;
            case 27:
                ((ReconnectTask) this.target).statusView.setVisibility(8);
                return;
            case 28:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                try {
                    // Restarts from the first frame. A running animation is stopped first because
                    // both checkState calls require it to be stopped.
                    animatedDrawable.loopIndex = -1;
                    animatedDrawable.setVisible(true, true);
                    if (animatedDrawable.isRunning) {
                        animatedDrawable.stop();
                    }
                    CoroutineUtils.checkState("You cannot restart a currently running animation.", !animatedDrawable.isRunning);
                    GlideImageState frameLoader = (GlideImageState) animatedDrawable.state.frameLoader;
                    CoroutineUtils.checkState("Can't restart a running animation", !frameLoader.isRunning);
                    frameLoader.startFromFirstFrame = true;
                    FrameTarget pendingTarget = frameLoader.pendingTarget;
                    // Any pending frame request is cleared before starting again.
                    if (pendingTarget != null) {
                        frameLoader.requestManager.clear(pendingTarget);
                        frameLoader.pendingTarget = null;
                    }
                    animatedDrawable.start();
                    return;
                } catch (RuntimeException e) {
                    Log.w("ChatImageAnim", "applyFullscreenGifKick: fallback to start()", e);
                    try {
                        if (!animatedDrawable.isRunning) {
                            animatedDrawable.start();
                            return;
                        }
                        return;
                    } catch (RuntimeException ignored) {
                        return;
                    }
                }
            default:
                MapOrbitFragment mapOrbitFragment = (MapOrbitFragment) this.target;
                mapOrbitFragment.getClass();
                Log.i("ImageCacheManager", "For\u00e7ando modo 2D devido \u00e0 falha no carregamento de texturas");
                Log.i("ImageCacheManager", "For\u00e7ando mudan\u00e7a para modo 2D devido \u00e0 indisponibilidade das imagens");
                // The close event is logged only when leaving 3D mode. The preference is set to
                // false in every case.
                if (mapOrbitFragment.is3DMode) {
                    Analytics eventTracker = Analytics.getInstance();
                    Context context = mapOrbitFragment.hostContext();
                    eventTracker.getClass();
                    Bundle createBaseBundle = Analytics.createBaseBundle(context);
                    createBaseBundle.putString("source", "map");
                    eventTracker.logEventWithConnection(context, createBaseBundle, "earth_3d_closed");
                }
                mapOrbitFragment.is3DMode = false;
                AppPreferences.setBooleanPreference(mapOrbitFragment.hostContext(), "is_3d_map", false);
                // Views switch to 2D only when all three are present.
                if (mapOrbitFragment.map2DView != null && mapOrbitFragment.earth3DContainer != null && mapOrbitFragment.button3dToggle != null) {
                    mapOrbitFragment.map2DView.setVisibility(0);
                    mapOrbitFragment.earth3DContainer.setVisibility(8);
                    mapOrbitFragment.button3dToggle.setText(R.string.button_3d_view);
                    mapOrbitFragment.hide3DButton2();
                    return;
                }
                return;
        }
    }
}
