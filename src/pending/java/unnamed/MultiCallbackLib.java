/*
 * Lets one object serve as several single-method callbacks by keeping four untyped slots filled at
 * construction. Each callback casts the slots to the types it needs and forwards them, along with
 * its own arguments, to a static helper or a constructor. The same slot means something different
 * in each callback. The AppLovin overloads pass the slots to AppLovinAdServiceImpl.h,
 * com.applovin.impl.sdk.d.a or com.applovin.impl.h. The no-argument callback finishes a cancelled
 * view animation, and create builds a TokenManager from qualified executor keys. Callers must fill
 * the slots with the types of the one callback they will trigger, or the casts fail.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.yandex.div.core.view2.spannable.ImageSpan;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

// Holds the MultiCallback callbacks that only bundled library code starts (AppLovin, fragment animation, App Check); stays out of the build.
public final class MultiCallbackLib implements com.applovin.impl.sdk.d.a, CancelListener, InstanceFactory, ImageSpan.OnAccessibilityClickAction, com.applovin.impl.sdk.c.c_2, com.applovin.impl.d.b, com.applovin.impl.k2.a {
    public final int tag;
    /**
     * The four Object slots are cast separately in each callback, so one slot may hold a view, a
     * service, a listener or a QualifiedKey depending on which interface the instance is used
     * through.
     */
    public final Object target;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * Arguments are stored shifted by one: the parameter named tag goes to target, target to
     * owner, owner to payload, payload to extra, and the int n to tag. Callers must pass values in
     * that order.
     */
    public MultiCallbackLib(final Object tag, final Object target, final Object owner, final Object payload, final int n) {
        this.tag = n;
        this.target = tag;
        this.owner = target;
        this.payload = owner;
        this.extra = payload;
    }

    /**
     * Forwards the stored service, listener, JSON and context to AppLovinAdServiceImpl.h, with the
     * loaded ad last.
     */
    @Override
    public void a(final com.applovin.impl.sdk.ad.b ad) {
        AppLovinAdServiceImpl.h((AppLovinAdServiceImpl)this.target, (AppLovinAdLoadListener)this.owner, (JSONObject)this.payload, (com.applovin.impl.q)this.extra, ad);
    }

    /**
     * Casts target to com.applovin.impl.sdk.d, owner to its d.a listener type, payload to c.a and
     * extra to q, then hands all four with the ad and the string to the static
     * com.applovin.impl.sdk.d.a.
     */
    @Override
    public void a(final com.applovin.impl.sdk.ad.b ad, final String s) {
        final com.applovin.impl.sdk.d d = (com.applovin.impl.sdk.d)this.target;
        final com.applovin.impl.sdk.d.a listener = (com.applovin.impl.sdk.d.a)this.owner;
        final com.applovin.impl.sdk.c.a source = (com.applovin.impl.sdk.c.a)this.payload;
        final com.applovin.impl.q q = (com.applovin.impl.q)this.extra;
        com.applovin.impl.sdk.d.a(d, listener, source, q, ad, s);
    }

    /**
     * Handles a cancelled view animation. The view's transition on the container ends before
     * animationInfo is marked complete.
     */
    @Override
    public void a() {
        final EffectsController controller = (EffectsController)this.owner;
        // Each captured value is passed to Preconditions3.checkNotNull under the name of the
        // captured variable before the view is touched.
        Preconditions3.checkNotNull(controller, "this$0");
        final ViewAnimationInfo animationInfo = (ViewAnimationInfo)this.payload;
        Preconditions3.checkNotNull(animationInfo, "$animationInfo");
        final EffectOperation operation = (EffectOperation)this.extra;
        Preconditions3.checkNotNull(operation, "$operation");
        final View view = (View)this.target;
        // The animation is cleared first, so it does not keep running while the container ends the
        // view's transition.
        view.clearAnimation();
        controller.container.endViewTransition(view);
        animationInfo.complete();
        // The message is built only when level 2, matching Log.v, is loggable.
        if (FragmentLogging.isLoggable(2)) {
            final StringBuilder sb = new StringBuilder("Animation from operation ");
            sb.append(operation);
            sb.append(" has been cancelled.");
            Log.v("FragmentManager", sb.toString());
        }
    }

    /**
     * Forwards the stored objects to com.applovin.impl.h.c along with both callback arguments.
     */
    @Override
    public void a(final com.applovin.impl.d2 d2, final com.applovin.impl.j2 j2) {
        com.applovin.impl.h.c((com.applovin.impl.h)this.target, (com.applovin.impl.sdk.j)this.owner, (com.applovin.impl.j)this.payload, (com.applovin.impl.k)this.extra, d2, j2);
    }

    /**
     * This overload uses a different slot layout from the two-argument one: target is the j2,
     * owner the j, payload the k and extra the sdk.j. An activity that is not a
     * MaxDebuggerAdUnitDetailActivity fails the cast.
     */
    @Override
    public void a(final Activity activity) {
        com.applovin.impl.h.b((com.applovin.impl.j2)this.target, (com.applovin.impl.j)this.owner, (com.applovin.impl.k)this.payload, (com.applovin.impl.sdk.j)this.extra, (MaxDebuggerAdUnitDetailActivity)activity);
    }

    /**
     * Field order sets the dependency order: target, owner and payload are keys for the three
     * Executors, and extra is the key for the ScheduledExecutorService.
     */
    @Override
    public Object create(final ColorQuantizer colorQuantizer) {
        // ApiKeyFormatter is resolved at once with get, while LazyDependency is passed on as the
        // provider from getProvider. Each of the four slots must hold a QualifiedKey, or the cast
        // fails.
        return new TokenManager((ApiKeyFormatter)colorQuantizer.get(ApiKeyFormatter.class), colorQuantizer.getProvider(LazyDependency.class), (Executor)colorQuantizer.getQualified((QualifiedKey)this.target), (Executor)colorQuantizer.getQualified((QualifiedKey)this.owner), (Executor)colorQuantizer.getQualified((QualifiedKey)this.payload), (ScheduledExecutorService)colorQuantizer.getQualified((QualifiedKey)this.extra));
    }
}
