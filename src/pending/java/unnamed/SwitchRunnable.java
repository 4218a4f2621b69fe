/*
 * Stores a target and two arguments as plain Objects and, when run, casts them to the types the
 * call picked by kind expects. Each case casts without checking, so the kind given at construction
 * must match the stored types or a ClassCastException follows. Most cases pass target, arg1 and
 * arg2 in that order. Cases 12 and 20 reorder them, case 25 passes arg2 uncast, and case 26 calls
 * an instance method on the target.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.q4$c;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.core.webview.WebView;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.impl.Z;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one of several deferred SDK calls, chosen by {@code kind}.
 */
public final class SwitchRunnable
        implements
        Runnable
{
    public final java.lang.Object arg1;
    public final java.lang.Object arg2;
    /**
     * Selects the call in run; values 0 to 28 have their own case, and any other value reaches
     * default.
     */
    public final int kind;
    public final java.lang.Object target;

    /**
     * Fixes kind 20 and stores the name in arg1 and the manager in arg2, the slots case 20 reads
     * them back from.
     */
    public SwitchRunnable(Activity activity, com.ironsource.hl manager, String name) {
        this.kind = 20;
        this.target = activity;
        this.arg2 = manager;
        this.arg1 = name;
    }

    /**
     * Takes kind last; target, arg1 and arg2 are stored as given and cast only when run executes.
     */
    public SwitchRunnable(java.lang.Object target, java.lang.Object arg1, java.lang.Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Passes the WebView, the string and the ValueCallback to WebView.a.
                WebView.a((WebView) this.target, (String) this.arg1, (ValueCallback) this.arg2);
                return;
            case 1:
                Z.a((Z) this.target, (Context) this.arg1, (AppMetricaLibraryAdapterConfig) this.arg2);
                return;
            case 2:
                com.applovin.impl.adview.a.m((com.applovin.impl.adview.a) this.target, (String) this.arg1, (String) this.arg2);
                return;
            case 3:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) this.target,
                        (com.applovin.impl.sdk.network.d) this.arg1, (AppLovinPostbackListener) this.arg2);
                return;
            // Cases 4 and 5 call two different static methods of the same b1 class, one with a
            // single ad object and one with a List, both with an AdEventListener.
            case 4:
                com.applovin.impl.b1.a((com.applovin.impl.b1) this.target, (com.applovin.impl.sdk.ad.b) this.arg1, (AdEventListener) this.arg2);
                return;
            case 5:
                com.applovin.impl.b1.b((com.applovin.impl.b1) this.target, (List) this.arg1, (AdEventListener) this.arg2);
                return;
            case 6:
                com.applovin.impl.b8.e((com.applovin.impl.b8) this.target, (com.applovin.impl.sdk.network.e) this.arg1,
                        (AppLovinPostbackListener) this.arg2);
                return;
            case 7:
                com.applovin.impl.sdk.c.a((com.applovin.impl.sdk.c) this.target, (com.applovin.impl.sdk.ad.b) this.arg1,
                        (com.applovin.impl.sdk.c.b) this.arg2);
                return;
            case 8:
                com.ironsource.c7.b((com.ironsource.c7) this.target, (com.ironsource.sj) this.arg1, (com.ironsource.wg) this.arg2);
                return;
            case 9:
                com.monetization.ads.mediation.banner.d.b((com.monetization.ads.mediation.banner.d) this.target, (View) this.arg1,
                        (com.monetization.ads.mediation.banner.d.a) this.arg2);
                return;
            case 10:
                com.ironsource.d5.b((com.ironsource.d5) this.target, (ImpressionDataListener) this.arg1, (ImpressionData) this.arg2);
                return;
            case 11:
                com.yandex.mobile.ads.impl.e01.c((com.yandex.mobile.ads.impl.e01) this.target, (String) this.arg1, (Throwable) this.arg2);
                return;
            case 12:
                // Here the target slot holds the LevelPlayAdInfo, and the el instance travels in
                // arg2 and is passed last.
                com.ironsource.el.q((LevelPlayAdInfo) this.target, (LevelPlayAdError) this.arg1, (com.ironsource.el) this.arg2);
                return;
            case 13:
                com.yandex.mobile.ads.impl.ew0.a.e((com.yandex.mobile.ads.impl.ew0.a) this.target,
                        (com.yandex.mobile.ads.impl.ew0) this.arg1, (com.yandex.mobile.ads.impl.tv0) this.arg2);
                return;
            case 14:
                com.ironsource.fn.Q((com.ironsource.fn) this.target, (AdapterNativeAdData) this.arg1, (AdapterNativeAdViewBinder) this.arg2);
                return;
            // Cases 15 to 17 all target the same mediation g object; 15 and 16 pass a Runnable in
            // arg2, and 17 passes an Activity.
            case 15:
                com.applovin.impl.mediation.g.d((com.applovin.impl.mediation.g) this.target, (com.applovin.impl.u2) this.arg1,
                        (Runnable) this.arg2);
                return;
            case 16:
                com.applovin.impl.mediation.g.c((com.applovin.impl.mediation.g) this.target, (String) this.arg1, (Runnable) this.arg2);
                return;
            case 17:
                com.applovin.impl.mediation.g.v((com.applovin.impl.mediation.g) this.target, (com.applovin.impl.u2) this.arg1,
                        (Activity) this.arg2);
                return;
            case 18:
                com.applovin.impl.g5.e((com.applovin.impl.g5) this.target, (com.applovin.impl.u4) this.arg1,
                        (com.applovin.impl.t4.a) this.arg2);
                return;
            case 19:
                com.ironsource.hl.i((com.ironsource.hl) this.target, (LevelPlayAdError) this.arg1, (LevelPlayAdInfo) this.arg2);
                return;
            case 20:
                // Reads arg2 before arg1, so the manager comes second and the name last, matching
                // how the dedicated constructor stored them.
                com.ironsource.hl.q((Activity) this.target, (com.ironsource.hl) this.arg2, (String) this.arg1);
                return;
            case 21:
                com.yandex.mobile.ads.impl.ih.a.d((com.yandex.mobile.ads.impl.ih.a) this.target,
                        (com.yandex.mobile.ads.impl.yb0) this.arg1, (com.yandex.mobile.ads.impl.iy) this.arg2);
                return;
            case 22:
                com.applovin.impl.j4.d((com.applovin.impl.j4) this.target, (Executor) this.arg1, (com.applovin.impl.j4.b) this.arg2);
                return;
            case 23:
                com.yandex.mobile.ads.impl.kf2.a.i((com.yandex.mobile.ads.impl.kf2.a) this.target,
                        (com.yandex.mobile.ads.impl.yb0) this.arg1, (com.yandex.mobile.ads.impl.iy) this.arg2);
                return;
            case 24:
                com.applovin.impl.l2.B((MaxAdReviewListener) this.target, (String) this.arg1, (MaxAd) this.arg2);
                return;
            case 25:
                // arg2 is passed as a plain Object, while arg1 must be a Long.
                com.applovin.impl.sdk.m.b((com.applovin.impl.sdk.m) this.target, (Long) this.arg1, this.arg2);
                return;
            case 26:
                ((io.appmetrica.analytics.impl.p1) this.target).b((Context) this.arg1, (AppMetricaConfig) this.arg2);
                return;
            case 27:
                com.applovin.impl.sdk.q.d((com.applovin.impl.sdk.q) this.target, (List) this.arg1, (InputEvent) this.arg2);
                return;
            case 28:
                // Calls through q4$c with the q4 target, a string and a q4.d value.
                q4$c.b((com.ironsource.q4) this.target, (String) this.arg1, (com.ironsource.q4.d) this.arg2);
                return;
            // Any kind outside 0 to 28 lands here, so an unexpected value still makes the s01 call
            // rather than doing nothing.
            default:
                com.yandex.mobile.ads.impl.s01.b((com.yandex.mobile.ads.impl.s01) this.target, (Context) this.arg1,
                        (com.yandex.mobile.ads.impl.ps) this.arg2);
                return;
        }
    }
}
