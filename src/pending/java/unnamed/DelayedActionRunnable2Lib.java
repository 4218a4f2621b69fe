/*
 * Runs one of many deferred actions on a stored target, chosen by actionType in run(). Each case
 * casts target to the type it expects, so the constructor's int and object must be paired to
 * match. The cases restart an activity, forward to static helpers of bundled library classes,
 * clear a pending runnable, deliver a queued player message, load an emoji font, restore fragment
 * state and hide a status view. Types without a case do nothing.
 */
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

// Holds the DelayedActionRunnable2 kinds only bundled library code starts.
public final class DelayedActionRunnable2Lib implements Runnable {
    public final int actionType;
    public final Object target;

    /**
     * The argument order is (target, type), the reverse of the field order. A mismatched type and
     * target surfaces as ClassCastException only when run() executes.
     */
    public DelayedActionRunnable2Lib(Object target, int i) {
        this.actionType = i;
        this.target = target;
    }

    /**
     * Reports the font load to the loader's callback exactly once, through onLoaded or
     * onLoadFailed, and runs cleanUp on both paths.
     */
    private void loadEmojiFont() {
        // The whole method runs on whatever thread runs this task. The lock guards only the reads
        // of loaderCallback, not the fetch or the typeface build.
        EmojiFontLoader loader = (EmojiFontLoader) this.target;
        // With no callback registered, nothing is fetched and cleanUp is not run.
        synchronized (loader.lock) {
            if (loader.loaderCallback == null) {
                return;
            }
        }
        try {
            // Exceptions from fetchFont, the non-zero-code throw and any typeface or metadata
            // failure all end in the outer catch below, which routes them to onLoadFailed.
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
                // The typeface is built from the single fetched result, and the buffer below maps
                // the file at that same result's uri, so both describe one font.
                Typeface typeface = TypefaceFactory.impl.createFromFontResults(context, fonts, 0);
                MappedByteBuffer buffer = Preconditions.mapFontFile(loader.context, fontResult.uri);
                // The load needs both the typeface and the mapped buffer; if either is null, it
                // fails.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // The metadata pairs the typeface with metadata read from the mapped buffer. A
                    // parse failure ends the inner trace section and then the outer one on its way
                    // out.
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
            // Closes the outer buildTypeface section on the success path. The catches above cover
            // only the failure path.
            Trace.endSection();
            // The callback is read under the lock, so a callback cleared at the same moment is not
            // invoked.
            synchronized (loader.lock) {
                CoroutineUtils callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp runs after the callback and outside the lock, on both the success path and
            // the failure path.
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
                // A finishing activity is left alone, and every restart path below is skipped.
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
                    // For example, on API 26 with relaunchMethod null the condition fails and a
                    // plain recreate runs. On API 25 with only stopMethod found it passes, and the
                    // reflective path is tried, ending in recreate() because z is false.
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
                                    // This first post carries the callbacks and the token and is
                                    // queued on the main handler before the relaunch begins. The
                                    // finally block then queues a second task with the application
                                    // and the callbacks, so the two are queued in that order.
                                    handler.post(new TaskRunnable3Lib(2, callbacks, obj));
                                    try {
                                        if (z) {
                                            // The nine arguments are positional and must match the
                                            // reflected method's parameter list exactly.
                                            method.invoke(obj2, new Object[]{obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            return;
                                        }
                                        // On versions other than 26 and 27 the reflective members
                                        // only gate this path. The restart itself is a normal
                                        // recreate wrapped by the callback registration.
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
            case 2:
                // Cases 2 through 19 each pass the target to a static helper on a bundled library
                // class or request a layout. The effect of each case depends on that helper.
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            case 3:
                AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) this.target);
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
            case 11:
                CommonInitAwaitingGetHeaderBiddingToken.b((CommonInitAwaitingGetHeaderBiddingToken) this.target);
                return;
            case 12:
                // The pending runnable runs at most once and is cleared afterwards. If it throws,
                // it stays set.
                PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
                Preconditions3.checkNotNullParameter(holder, "this$0");
                // The field is read once into a local, so the null check and the call act on the
                // same runnable.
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
            case 17:
                Div2View.a((Div2View) this.target);
                return;
            case 18:
                DivTransitionHandler.a((DivTransitionHandler) this.target);
                return;
            case 19:
                DivVisibilityActionTracker.a((DivVisibilityActionTracker) this.target);
                return;
            case 22:
                // Delivery happens on whatever thread runs this task, which is the external thread
                // named in the log text.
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
            case 24:
                loadEmojiFont();
                return;
            case 25:
                Fragment baseFragment = (Fragment) this.target;
                // savedState is cleared after the restore, so it is applied only once.
                baseFragment.savedStateController.registry.performRestore(baseFragment.savedState);
                baseFragment.savedState = null;
                return;
            case 21:
                ((EarthViewerFragment) this.target).applyPendingUpdate();
                return;
            case 23:
                IntentHandler.handle((Intent) this.target);
                return;
            case 27:
                ((ReconnectTask) this.target).statusView.setVisibility(8);
                return;
            // Types with no case, such as 1, 4 and 8, are ignored without error.
            default:
                return;
        }
    }
}
