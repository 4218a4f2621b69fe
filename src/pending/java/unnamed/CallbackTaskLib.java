/*
 * Defers one of several callback calls as a Runnable. A kind code and four untyped slots (target,
 * flag, payload, extra) are fixed in final fields at construction. run() then switches on kind and
 * casts each slot back to the type that branch expects. The three constructors differ only in
 * which argument fills which slot, so the layout a caller picks must match the casts in the branch
 * for its kind.
 */
package unnamed;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;

/**
 * The AppLovin and ironSource callbacks that were merged into CallbackTask; nothing in the app
 * starts them, so they are kept out of the build.
 */
public final class CallbackTaskLib implements Runnable {
    /**
     * Chooses the branch in run(). The values 1 to 7 each select one call, and every other value,
     * including 0 and negative numbers, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final Object extra;

    /**
     * Sets kind to 8. run() has no case 8, so this and any kind above 7 go to the default branch.
     */
    public CallbackTaskLib(com.ironsource.sdk.controller.v.r controller, boolean flag, String payload, String extra) {
        this.kind = 8;
        this.target = controller;
        this.flag = flag;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The argument order differs from the field order, because extra comes before payload. For
     * kind 4, for instance, the ad goes in extra and the reward in payload, which matches the
     * casts in that branch.
     */
    public CallbackTaskLib(boolean flag, Object target, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Stores message as payload and maxError as extra. Branches 2 and 5 read them back in exactly
     * this arrangement.
     */
    public CallbackTaskLib(boolean flag, Object target, String message, MaxError maxError, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.payload = message;
        this.extra = maxError;
    }


    @Override
    public final void run() {
        // Slots are cast only in the branches below, so a slot holding the wrong type for its kind
        // fails with ClassCastException when the task runs, not when it is built.
        Object extra = this.extra;
        Object payload = this.payload;
        boolean flag = this.flag;
        Object target = this.target;
        switch (this.kind) {
            case 1:
                EventServiceImpl.a((EventServiceImpl) target, (com.applovin.impl.l1) extra, (Map) payload, flag);
                return;
            case 2:
                com.applovin.impl.l2.i(flag, (MaxAdListener) target, (String) payload, (MaxError) extra);
                return;
            case 3:
                com.applovin.impl.l2.J(flag, (MaxNativeAdListener) target, (MaxNativeAdView) extra, (MaxAd) payload);
                return;
            case 4:
                com.applovin.impl.l2.y(flag, (MaxRewardedAdListener) target, (MaxAd) extra, (MaxReward) payload);
                return;
            case 5:
                com.applovin.impl.l2.m(flag, (MaxNativeAdListener) target, (String) payload, (MaxError) extra);
                return;
            case 6:
                com.applovin.impl.l2.v(flag, (MaxAdExpirationListener) target, (MaxAd) extra, (MaxAd) payload);
                return;
            case 7:
                com.applovin.impl.l2.l(flag, (MaxAdListener) target, (MaxAd) extra, (MaxError) payload);
                return;
            default:
                // Reached for kind-8 instances and for any unmatched kind. Here target must be the
                // controller type, and payload and extra must be Strings or null.
                com.ironsource.sdk.controller.v.r.c((com.ironsource.sdk.controller.v.r) target, flag, (String) payload, (String) extra);
                return;
        }
    }
}
