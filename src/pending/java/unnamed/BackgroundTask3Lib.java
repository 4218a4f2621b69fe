/*
 * Runs one of many short jobs, chosen by taskType in run(), on whatever thread executes it. The
 * three Object slots hold that job's arguments, and each case casts them to the types it needs.
 * The generic constructor stores its first argument in primary, its second in tertiary and its
 * third in secondary. run() reads primary as obj2 and tertiary as obj, so callers must pass
 * arguments in the order the target case expects. Most cases forward straight to a library helper;
 * others log personalization events, apply fragment visibility, settle task sources, apply window
 * insets, publish config messages or report upload errors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.SessionManager;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;

import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

// Holds the BackgroundTask3 types that only bundled library code starts, or that nothing starts; stays out of the build.
public final class BackgroundTask3Lib implements Runnable {
    /**
     * Selects the case in run(). A value without its own label, such as 2, 3, 4 or 6, falls to the
     * default task-dispatch branch.
     */
    public final int taskType;
    /**
     * First argument of the generic constructor. run() reads it as obj2, and most cases cast it to
     * the object whose method is called.
     */
    public final Object primary;
    /**
     * Third argument of the generic constructor. Cases read it directly as their last argument,
     * such as a listener, error, file or completion source.
     */
    public final Object secondary;
    /**
     * Second argument of the generic constructor, read by run() as obj.
     */
    public final Object tertiary;

    /**
     * The order crosses over: obj2 goes to tertiary and obj3 to secondary. For case 0, new
     * BackgroundTask3Lib(service, listener, ad, 0) makes run() call g(service, ad, listener).
     */
    public BackgroundTask3Lib(Object obj, Object obj2, Object obj3, int i) {
        this.taskType = i;
        this.primary = obj;
        this.tertiary = obj2;
        this.secondary = obj3;
    }

    /**
     * Stores the error in secondary and the listener in tertiary, which is the order case 1 passes
     * them to b.
     */
    public BackgroundTask3Lib(AppLovinAdServiceImpl service, AppLovinError appLovinError, AppLovinAdLoadListener adSystemListener) {
        this.taskType = 1;
        this.primary = service;
        this.secondary = appLovinError;
        this.tertiary = adSystemListener;
    }

    /**
     * Builds type 16: primary holds the registry, tertiary the cache key and secondary the
     * adapter. Case 17, which reads a proxy from primary, has to be built through the generic
     * constructor instead.
     */
    public BackgroundTask3Lib(LevelPlayBannerListenerProxy levelPlayBannerListenerProxy, ListenerRegistry listenerRegistry, CacheKey2 cacheKey2, AppCallbackAdapter appCallbackAdapter) {
        this.taskType = 16;
        this.primary = listenerRegistry;
        this.tertiary = cacheKey2;
        this.secondary = appCallbackAdapter;
    }

    /**
     * Sets up the emoji font load on the given executor. Any failure, including a device with no
     * font provider, is passed to coroutineUtils and the executor is shut down so its threads do
     * not outlive the failed load.
     */
    private final void initEmojiCompat() {
        MultiHandler2 multiHandler2 = (MultiHandler2) this.primary;
        CoroutineUtils coroutineUtils = (CoroutineUtils) this.tertiary;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.secondary;
        // A null primary throws here, outside the try, so that case skips the onFailure call and
        // the executor shutdown below.
        multiHandler2.getClass();
        try {
            // The provider is looked up from the Context in primary's own primary field. A null
            // result is turned into an exception so it takes the same failure path as a thrown
            // error.
            ThrottledStore fontProvider = Assertions2.getFontProvider((Context) multiHandler2.primary);
            if (fontProvider == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontProvider fontProvider2 = (FontProvider) fontProvider.source;
            // The executor is set under the provider's lock before load() starts, so callbacks
            // from the load see it.
            synchronized (fontProvider2.lock) {
                fontProvider2.executor = threadPoolExecutor;
            }
            // The callback is built from the same coroutineUtils and executor that the failure
            // path below uses.
            fontProvider.source.load(new FontRequestCallback(coroutineUtils, threadPoolExecutor));
        } catch (Throwable th) {
            coroutineUtils.onFailure(th);
            threadPoolExecutor.shutdown();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        Object obj = this.tertiary;
        Object obj2 = this.primary;
        switch (i) {
            case 0:
                // Case 0 has no dedicated constructor and is built through the generic one; see
                // that constructor for the argument order.
                AppLovinAdServiceImpl appLovinAdServiceImpl = (AppLovinAdServiceImpl) obj2;
                AppLovinAdLoadListener appLovinAdLoadListener = (AppLovinAdLoadListener) obj;
                AppLovinAdServiceImpl.g(appLovinAdServiceImpl, (AppLovinAd) this.secondary, appLovinAdLoadListener);
                return;
            case 1:
                // The ad service, error and listener are passed in the order the type 1
                // constructor stored them.
                AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) obj2, (AppLovinError) this.secondary, (AppLovinAdLoadListener) obj);
                return;
            case 5:
                ConfigHolder2 configHolder2 = (ConfigHolder2) obj2;
                String str10 = (String) obj;
                RolloutsStateSnapshot rolloutsStateSnapshot = (RolloutsStateSnapshot) this.secondary;
                GoogleMapWrapper googleMapWrapper = configHolder2.settings;
                // With no analytics instance, the whole case does nothing, including the
                // assignment bookkeeping below.
                AnalyticsInstance analyticsInstance = (AnalyticsInstance) ((ProviderFactory) googleMapWrapper.providerFactory).get();
                if (analyticsInstance != null) {
                    JSONObject jSONObject4 = rolloutsStateSnapshot.choices;
                    // Returns silently when there are no choices or arm values, when the key has
                    // no choice, or when the choiceId is empty. No event is logged in those cases.
                    if (jSONObject4.length() < 1) {
                        return;
                    }
                    JSONObject jSONObject5 = rolloutsStateSnapshot.armValues;
                    if (jSONObject5.length() < 1) {
                        return;
                    }
                    JSONObject optJSONObject = jSONObject4.optJSONObject(str10);
                    if (optJSONObject == null) {
                        return;
                    }
                    // Example: key "k", choices {"k":{"choiceId":"c1","armIndex":2}} and armValues
                    // {"k":"v"} log personalization_assignment with arm_key k, arm_value v and
                    // arm_index 2, then _fpc with _fpid c1. A second run with the same data
                    // returns at the equality check.
                    String optString = optJSONObject.optString("choiceId");
                    if (optString.isEmpty()) {
                        return;
                    }
                    // The compare and the put share one lock, so two concurrent runs for the same
                    // key and choice log the assignment only once. A changed choiceId overwrites
                    // the entry and is logged again.
                    synchronized (googleMapWrapper.assignments) {
                        if (optString.equals(((Map) googleMapWrapper.assignments).get(str10))) {
                            return;
                        }
                        ((Map) googleMapWrapper.assignments).put(str10, optString);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("arm_key", str10);
                    // A key missing from armValues gives an empty arm_value, because optString
                    // returns an empty string, not null.
                    bundle.putString("arm_value", jSONObject5.optString(str10));
                    bundle.putString("personalization_id", optJSONObject.optString("personalizationId"));
                    // -1 marks a choice with no armIndex.
                    bundle.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                    bundle.putString("group", optJSONObject.optString("group"));
                    ((AnalyticsLogger) analyticsInstance).logEvent("fp", "personalization_assignment", bundle);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("_fpid", optString);
                    ((AnalyticsLogger) analyticsInstance).logEvent("fp", "_fpc", bundle2);
                    return;
                }
                return;
            case 7:
                ArrayList arrayList = (ArrayList) obj2;
                PendingVisibility pendingVisibility = (PendingVisibility) obj;
                // Only the outer holder is null-checked; the list and the pending entry are used
                // as given.
                NullChecks.checkNotNullParameter((TransitionHolder) this.secondary, "this$0");
                // The check and remove make the visibility apply at most once, even if another
                // path already took this entry off the list.
                if (arrayList.contains(pendingVisibility)) {
                    arrayList.remove(pendingVisibility);
                    View view = pendingVisibility.fragment.rootView;
                    VisibilityState visibility = pendingVisibility.visibility;
                    NullChecks.checkNotNullExpressionValue(view, "view");
                    // The fragment's root view must not be null, or checkNotNullExpressionValue
                    // above throws before the state is applied.
                    visibility.applyState(view);
                    return;
                }
                return;
            case 8:
                TransitionHolder transitionHolder = (TransitionHolder) obj2;
                NullChecks.checkNotNullParameter(transitionHolder, "this$0");
                FrameBase frameBase = (AnimationInfo) this.secondary;
                NullChecks.checkNotNullParameter(frameBase, "$animationInfo");
                // The view transition is ended before the animation is finished.
                transitionHolder.container.endViewTransition((View) obj);
                frameBase.finish();
                return;
            case 11:
                Intent intent = (Intent) obj;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondary;
                int i5 = EnhancedIntentService.g;
                EnhancedIntentService enhancedIntentService = (EnhancedIntentService) obj2;
                enhancedIntentService.getClass();
                try {
                    // c handles the intent. The finally block settles the source with null whether
                    // c returns or throws, and a thrown exception still leaves run().
                    enhancedIntentService.c(intent);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            case 12:
                // Cases 12 through 15, 18 and 19 only unpack the three slots and pass them to a
                // library static helper, in primary, tertiary, secondary order.
                G0.a((G0) obj2, (PluginErrorDetails) obj, (String) this.secondary);
                return;
            case 13:
                LoadOperationState.b((LoadOperationState) obj2, (UnityAds.UnityAdsLoadError) obj, (String) this.secondary);
                return;
            case 14:
                MaxAdViewImpl.b((MaxAdViewImpl) obj2, (com.applovin.impl.mediation.ads.a.a) obj, (com.applovin.impl.mediation.d.b) this.secondary);
                return;
            case 15:
                MaxFullscreenAdImpl.b.a((MaxFullscreenAdImpl.b) obj2, (String) obj, (MaxError) this.secondary);
                return;
            case 16:
                CacheKey2 cacheKey2 = (CacheKey2) obj;
                ListenerRegistry listenerRegistry = (ListenerRegistry) obj2;
                // One acknowledgement is shared by every listener. Iterating the
                // CopyOnWriteArraySet walks a snapshot, so listeners may register or unregister
                // while events are dispatched.
                AcknowledgeListener createAck = listenerRegistry.createAck(0, cacheKey2);
                for (ListenerEntry listenerEntry : (CopyOnWriteArraySet<ListenerEntry>) listenerRegistry.listeners) {
                    ((EventCallback) listenerEntry).onEvent(createAck, (AppCallbackAdapter) this.secondary);
                }
                return;
            case 17:
                LevelPlayBannerListenerProxy levelPlayBannerListenerProxy = (LevelPlayBannerListenerProxy) obj2;
                ListenerRegistry listenerRegistry2 = (ListenerRegistry) obj;
                // Same as case 16, but the cache key comes from the proxy's container and
                // listeners get the tracked-event callback.
                AcknowledgeListener createAck2 = listenerRegistry2.createAck(0, (CacheKey2) levelPlayBannerListenerProxy.container);
                for (ListenerEntry listenerEntry2 : (CopyOnWriteArraySet<ListenerEntry>) listenerRegistry2.listeners) {
                    ((EventCallback) listenerEntry2).onTrackedEvent(createAck2, (AppCallbackAdapter) this.secondary);
                }
                return;
            case 18:
                String str11 = (String) this.secondary;
                SdkProperties.a((IUnityAdsInitializationListener) obj2, (UnityAds.UnityAdsInitializationError) obj, str11);
                return;
            case 19:
                SessionManager.b((SessionManager) obj2, (Context) obj, (PerfSessionState) this.secondary);
                return;
            case 22:
                ConfigPublisher configPublisher = (ConfigPublisher) obj2;
                configPublisher.getClass();
                // Each publish sends a fresh message with only this one field set. Cases 23 and 24
                // do the same for settings and payload.
                ConfigBuilder newBuilder = ConfigMessage.newBuilder();
                newBuilder.setTrackingInfo((SessionProto) obj);
                // publish receives the unbuilt builder together with the response callback from
                // secondary.
                configPublisher.publish(newBuilder, (ResponseCallback) this.secondary);
                return;
            case 23:
                ConfigPublisher configPublisher2 = (ConfigPublisher) obj2;
                configPublisher2.getClass();
                ConfigBuilder newBuilder2 = ConfigMessage.newBuilder();
                newBuilder2.setSettings((SettingsMessage) obj);
                configPublisher2.publish(newBuilder2, (ResponseCallback) this.secondary);
                return;
            case 24:
                ConfigPublisher configPublisher3 = (ConfigPublisher) obj2;
                configPublisher3.getClass();
                ConfigBuilder newBuilder3 = ConfigMessage.newBuilder();
                newBuilder3.setPayload((PayloadMessage) obj);
                configPublisher3.publish(newBuilder3, (ResponseCallback) this.secondary);
                return;
            default:
                // Reached by every taskType without its own label. Labels written after default
                // (9, 21, 28 and 10) are still matched by value, not reached by falling through.
                TaskDispatcher taskDispatcher = (TaskDispatcher) obj2;
                Executor executor2 = (Executor) obj;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) this.secondary;
                try {
                    // An exception thrown by call() fails the source at once. Otherwise the task's
                    // result is forwarded through a continuation on the given executor.
                    Task task = (Task) taskDispatcher.call();
                    // The continuation carries taskCompletionSource2, so the source is settled
                    // from the returned task, not here.
                    ResultForwarder resultForwarder = new ResultForwarder(2, taskCompletionSource2);
                    task.continueWith(executor2, resultForwarder);
                    return;
                } catch (Exception e4) {
                    taskCompletionSource2.setException(e4);
                    return;
                }
            case 9:
                // Insets are looked up on the main view first, then on the optional fallback view,
                // then on the window's decor view. applyInsets can still get null if all three
                // fail.
                InsetsSnapshot rootInsets = InsetsUtils.getRootInsets((View) obj2);
                if (rootInsets == null) {
                    View fallbackView = (View) obj;
                    if (fallbackView != null) {
                        rootInsets = InsetsUtils.getRootInsets(fallbackView);
                    }
                }
                // The activity in secondary is always needed, because applyInsets takes it even
                // when the first lookup succeeds.
                MainActivity mainActivity = (MainActivity) this.secondary;
                if (rootInsets == null && mainActivity.getWindow() != null) {
                    rootInsets = InsetsUtils.getRootInsets(mainActivity.getWindow().getDecorView());
                }
                HttpUtils.applyInsets(mainActivity, rootInsets);
                return;
            case 21:
                SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity) obj2;
                skyExplorerActivity.getClass();
                ((ArrayList) obj).size();
                ArrayList arrayList2 = (ArrayList) this.secondary;
                arrayList2.size();
                // applyResults receives the list held in secondary.
                skyExplorerActivity.applyResults(arrayList2);
                return;
            case 28:
                String str14 = (String) obj;
                ClientHolder clientHolder = (ClientHolder) obj2;
                UserGalleryActivity userGalleryActivity3 = (UserGalleryActivity) clientHolder.activity;
                // Length 0 is Toast.LENGTH_SHORT. The error text from tertiary is formatted into
                // the stories_upload_error string.
                Toast.makeText(userGalleryActivity3, userGalleryActivity3.getString(R.string.stories_upload_error, str14), 0).show();
                File file2 = (File) this.secondary;
                // The temporary upload file is removed once the error has been shown.
                if (file2.exists()) {
                    file2.delete();
                    return;
                }
                return;
            case 10:
                // initEmojiCompat reads primary, tertiary and secondary as the helper, the failure
                // sink and the executor.
                initEmojiCompat();
                return;
        }
    }
}
