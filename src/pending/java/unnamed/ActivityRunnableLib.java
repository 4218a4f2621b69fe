// Holds the ActivityRunnable types that only bundled library code starts (androidx activity-result registry, DivKit, AppLovin, ironSource, Yandex ads), and types 2 and 3 that only the chat promo-avatar loader starts (ImageLoadListener2, built only by TaskRunnable8Lib's type 0 that nothing starts); stays out of the build.
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinPostbackListener;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.fragments.ChatFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityRunnableLib implements Runnable {
    /**
     * Object each branch casts to what its type expects: a load listener, a value store, a result
     * holder or an object of a bundled class.
     */
    public final Object target;
    public final int type;
    /**
     * Index used by the branch: a promo slot, a request code, or an argument passed straight on.
     */
    public final int arg;
    public final Object payload;

    /**
     * Both constructors store the same four fields; they differ only in the order of arg and
     * payload in the parameter list.
     */
    public ActivityRunnableLib(Object target, Object payload, int arg, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    public ActivityRunnableLib(Object target, int arg, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // type is not checked against target or payload, so a mismatched pair fails at the cast in
        // its branch.
        switch (this.type) {
            case 2:
                ImageLoadListener2 imageLoadListener2 = (ImageLoadListener2) this.target;
                // getClass is called only for its null check, so a null target throws
                // NullPointerException here.
                imageLoadListener2.getClass();
                CircleImageView circleImageView = (CircleImageView) this.payload;
                // On load failure the placeholder replaces the avatar and the promo slot at arg is
                // cleared. arg must be within the array bounds.
                circleImageView.setImageResource(R.drawable.avatar_placeholder_transparent);
                // The alpha is reset to fully opaque together with the placeholder.
                circleImageView.setAlpha(1.0f);
                ((ChatFragment) imageLoadListener2.holder.target).displayedPromoAvatars[this.arg] = null;
                return;
            // Type 3 is the success counterpart of type 2, storing the payload string in the same
            // slot at arg.
            case 3:
                ((ChatFragment) ((ImageLoadListener2) this.target).holder.target).displayedPromoAvatars[this.arg] = (String) this.payload;
                return;
            case 4:
                // Type 4 delivers the value in payload for the request code in arg.
                ValueStore valueStore = (ValueStoreImpl) this.target;
                Preconditions3.requireNotNull(valueStore, "this$0");
                // payload wraps the delivered value, which may itself be null and is stored or
                // passed on unchanged.
                Object value = ((ValueHolder5) this.payload).value;
                // A request code with no registered key drops the result.
                String key = (String) valueStore.keysByIndex.get(this.arg);
                if (key != null) {
                    ResourcePair pair = (ResourcePair) valueStore.resultsByKey.get(key);
                    ValueCallback5 valueCallback5 = pair != null ? pair.primary : null;
                    // Without a callback the value is parked in ready until one is registered.
                    if (valueCallback5 == null) {
                        valueStore.awaiting.remove(key);
                        valueStore.ready.put(key, value);
                        return;
                    }
                    // remove returns true once per key, so a callback receives at most one value.
                    if (valueStore.callbackKeys.remove(key)) {
                        valueCallback5.onValue(value);
                        return;
                    }
                    // A key not in callbackKeys, such as one that already took a value, ends here
                    // and the value is dropped.
                    return;
                }
                return;
            case 5:
                // Type 5 turns a failed IntentSender send into a result for the request code in
                // arg.
                ValueStore failedStore = (ValueStoreImpl) this.target;
                Preconditions3.requireNotNull(failedStore, "this$0");
                IntentSender.SendIntentException sendException = (IntentSender.SendIntentException) this.payload;
                Preconditions3.requireNotNull(sendException, "$e");
                // The send failure is delivered as a result intent carrying the exception, with
                // result code 0 (RESULT_CANCELED).
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendException);
                failedStore.launch(this.arg, 0, intent);
                return;
            case 6:
                ((ResultDispatcher) ((ResultHolder) this.target).dispatcher).dispatch(this.arg, (Serializable) this.payload);
                return;
            // Types 10 to 15 only forward target, arg and payload to static methods of bundled
            // classes, in the order each method takes; 14 and 15 pass payload before arg.
            case 10:
                MaxAdPlacer.b((MaxAdPlacer) this.target, this.arg, (Collection) this.payload);
                return;
            case 11:
                com.ironsource.a0.k((com.ironsource.a0) this.target, this.arg, (String) this.payload);
                return;
            case 12:
                com.ironsource.hd.M((com.ironsource.hd) this.target, this.arg, (String) this.payload);
                return;
            case 13:
                com.yandex.mobile.ads.impl.ir0.b((CopyOnWriteArraySet) this.target, this.arg, (com.yandex.mobile.ads.impl.ir0.a) this.payload);
                return;
            case 14:
                com.applovin.impl.l2.G((AppLovinAdRewardListener) this.target, (AppLovinAd) this.payload, this.arg);
                return;
            case 15:
                com.applovin.impl.l2.s((AppLovinPostbackListener) this.target, (String) this.payload, this.arg);
                return;
            // Every type not listed above lands here, so an unexpected type is cast to these
            // classes.
            default:
                // payload is passed before arg, as in types 14 and 15.
                com.yandex.mobile.ads.impl.w30.a.e((com.yandex.mobile.ads.impl.w30.a) this.target, (com.yandex.mobile.ads.impl.w30) this.payload, this.arg);
                return;
        }
    }
}
