/*
 * Packages one of many library calls as a Runnable: a constructor stores an int selector and up to
 * four objects, and run() switches on the selector, casts the slots back to the types that call
 * expects and invokes it. The four constructors differ only in which slot each argument lands in,
 * so each selector must be built through the constructor whose slot layout its case reads. All
 * fields are final, so run() reads the same values every time it executes. Case 1 is the only case
 * with logic of its own: it hands an event to a named backend for queueing and reports the outcome
 * through a failure callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.yandex.div.core.images.DivImageDownloadCallback;
import io.appmetrica.analytics.impl.A0;
import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import java.io.File;
import java.util.logging.Logger;
import org.json.JSONObject;

// Holds the TaskRunnable2 kinds only bundled library code starts.
public final class TaskRunnable2Lib implements Runnable {
    /**
     * Picks the case in run(). Values with no case of their own, such as 2 and 10 to 12, go to the
     * default branch.
     */
    public final int type;
    /**
     * The four slots are typed Object and each case casts them. A slot holding the wrong type
     * therefore fails with ClassCastException only when run() executes, not when the instance is
     * built.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Fixes type 15. object2 is stored in fourth, not second, because case 15 reads the two
     * strings from second and third.
     */
    public TaskRunnable2Lib(com.applovin.impl.f object, com.applovin.impl.f.b object2, String string, String string2) {
        this.type = 15;
        this.first = object;
        this.fourth = object2;
        this.second = string;
        this.third = string2;
    }

    /**
     * Stores the arguments in plain slot order. This suits cases such as 0, 3 and 9, whose call
     * takes first, second, third and fourth in that order.
     */
    public TaskRunnable2Lib(Object object, Object object2, Object object3, Object object4, int selector) {
        this.type = selector;
        this.first = object;
        this.second = object2;
        this.third = object3;
        this.fourth = object4;
    }

    /**
     * The String goes into second and the other objects shift into third and fourth. Cases such as
     * 5 and 13 call first, third, fourth, second, so the static method receives the arguments in
     * the order they were given to this constructor.
     */
    public TaskRunnable2Lib(Object object, Object object2, Object object3, String string, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.fourth = object3;
        this.second = string;
    }

    /**
     * The String goes into second and the object before it goes into third. Cases 20 and 21 call
     * first, third, second, fourth, which again is the order these arguments were given.
     */
    public TaskRunnable2Lib(Object object, Object object2, String string, Object object3, int selector) {
        this.type = selector;
        this.first = object;
        this.third = object2;
        this.second = string;
        this.fourth = object3;
    }

    @Override
    public final void run() {
        // Every case ends in return, so no case falls through into the next.
        switch (this.type) {
            case 0:
                // This and most other one-line cases only forward the slots to a static method.
                // The cast order must match the slots the chosen constructor filled.
                A0.a((A0) this.first, (String) this.second, (String) this.third, (String) this.fourth);
                return;
            case 1:
                // The four slots are cast before the try. A slot of the wrong type throws
                // ClassCastException out of run() instead of reaching failureCallback.
                TransportDestination transportContext = (TransportDestination) this.second;
                // backendName is also read outside the try, so a null destination throws
                // NullPointerException from run() rather than being reported.
                String transportName = transportContext.backendName;
                FailureCallback failureCallback = (FailureCallback) this.third;
                EventRecord event = (EventRecord) this.fourth;
                EventScheduler scheduler = (EventScheduler) this.first;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // An unregistered backend name is reported through the callback rather than
                    // thrown.
                    DeliveryBackend backend = scheduler.backendRegistry.get(transportName);
                    if (backend == null) {
                        String error = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(error);
                        // After reporting, the method returns normally and nothing is encoded or
                        // queued.
                        failureCallback.onFailure(new IllegalArgumentException(error));
                    } else {
                        // A registered backend that is not an EncodingBackend throws
                        // ClassCastException here. The catch below reports it like any other
                        // exception.
                        EventRecord encoded = ((EncodingBackend) backend).encode(event);
                        EventQueue eventStore = scheduler.eventStore;
                        // Encoding happens before queueing, so a failing encoder leaves nothing
                        // enqueued.
                        DispatchingTaskLib tp = new DispatchingTaskLib(scheduler, transportContext, encoded, 2);
                        ((LocalEventQueue) eventStore).enqueue(tp);
                        // A null failure means the event was queued. Every path, including
                        // exceptions from encode or enqueue, reports through this one callback.
                        failureCallback.onFailure(null);
                    }
                } catch (Exception e) {
                    // If getMessage() is null, the logged text ends in the word null. The
                    // exception itself still goes to the callback.
                    logger.warning("Error scheduling event " + e.getMessage());
                    // If failureCallback.onFailure(null) or onFailure(error) throws, this catch
                    // calls the callback again with that exception. One run can therefore reach
                    // the callback twice. If this call throws too, the exception leaves run().
                    failureCallback.onFailure(e);
                }
                return;
            case 3:
                G0.a((G0) this.first, (String) this.second, (String) this.third, (PluginErrorDetails) this.fourth);
                return;
            case 4:
                ImageViewUtils.d((com.applovin.impl.sdk.j) this.first, (String) this.second, (ImageView) this.third, (Uri) this.fourth);
                return;
            case 5:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.first, (JSONObject) this.third, (NativeAdSmashListener) this.fourth, (String) this.second);
                return;
            case 6:
                LevelPlayNativeAd.b((LevelPlayNativeAd) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) this.third, (AdInfo) this.fourth);
                return;
            case 7:
                MaxFullscreenAdImpl.j((MaxFullscreenAdImpl) this.first, (Activity) this.second, (Context) this.third, (com.applovin.impl.mediation.d.b) this.fourth);
                return;
            case 8:
                MaxFullscreenAdImpl.c((MaxFullscreenAdImpl) this.first, (String) this.second, (String) this.third, (Activity) this.fourth);
                return;
            case 9:
                MediationServiceImpl.b((MediationServiceImpl) this.first, (com.applovin.impl.w2) this.second, (Long) this.third, (MaxAdListener) this.fourth);
                return;
            case 13:
                com.applovin.impl.b1.c((com.applovin.impl.b1) this.first, (com.applovin.impl.adview.a) this.third, (Activity) this.fourth, (String) this.second);
                return;
            case 14:
                com.applovin.impl.sdk.c.b((com.applovin.impl.sdk.c) this.first, (File) this.second, (com.applovin.impl.sdk.c.c_2) this.third, (com.applovin.impl.sdk.c.a) this.fourth);
                return;
            case 15:
                // The argument order differs from the slot order: fourth is passed before second
                // and third, matching the type-15 constructor.
                com.applovin.impl.f.a((com.applovin.impl.f) this.first, (com.applovin.impl.f.b) this.fourth, (String) this.second, (String) this.third);
                return;
            case 16:
                com.applovin.impl.mediation.g.o((com.applovin.impl.mediation.g) this.first, (MaxAdapterResponseParameters) this.second, (MaxAdFormat) this.third, (Activity) this.fourth);
                return;
            case 17:
                com.applovin.impl.mediation.g.b((com.applovin.impl.mediation.g) this.first, (MaxAdapter.OnCompletionListener) this.second, (MaxAdapterInitializationParameters) this.third, (Activity) this.fourth);
                return;
            case 18:
                // Case 18 reads third, then fourth, then second, so its slots hold a Context, an
                // observer and a ViewGroup in that layout.
                com.applovin.impl.h2.c((com.applovin.impl.h2) this.first, (Context) this.third, (AppLovinFullscreenAdViewObserver) this.fourth, (ViewGroup) this.second);
                return;
            case 19:
                com.applovin.impl.l2.r((AppLovinAdViewEventListener) this.first, (AppLovinAd) this.second, (AppLovinAdView) this.third, (AppLovinAdViewDisplayErrorCode) this.fourth);
                return;
            case 20:
                // Cases 20 and 21 read the same first, third and second slots. They differ only in
                // the fourth: an ImageView for b, and a DivImageDownloadCallback for f.
                com.yandex.mobile.ads.impl.y10.b((TimeoutHolder) this.first, (com.yandex.mobile.ads.impl.y10) this.third, (String) this.second, (ImageView) this.fourth);
                return;
            case 21:
                com.yandex.mobile.ads.impl.y10.f((TimeoutHolder) this.first, (com.yandex.mobile.ads.impl.y10) this.third, (String) this.second, (DivImageDownloadCallback) this.fourth);
                return;
            case 22:
                // first and fourth are both cast to Context. They may hold the same object or two
                // different ones.
                com.ironsource.yr.b((Context) this.first, (com.ironsource.rr) this.second, (com.ironsource.sr) this.third, (Context) this.fourth);
                return;
            default:
                // Reached for every type not matched above, not only one intended value.
                com.applovin.impl.z1.a((com.applovin.impl.z1) this.first, (String) this.second, (com.applovin.impl.y1) this.third, (JSONObject) this.fourth);
                return;
        }
    }
}
