/*
 * Adapts one back callback to several kinds of target, choosing by the type code fixed at
 * construction how to cast and call the stored target: 0 an ActivityDelegate, 1 a non-null
 * Function0, 2 a Runnable, any other code hands it to pe1.b. A target that does not match its code
 * throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackInvokedCallbackAdapter(Object target, int i) {
        super();
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (type) {
            case 0:
                ((ActivityDelegate) this.target).handleBackInvoked();
                break;
            case 1:
                Function0 callback = (Function0) this.target;
                Preconditions3.checkNotNullParameter(callback, "$onBackInvoked");
                callback.invoke();
                break;
            case 2:
                ((Runnable) this.target).run();
                break;
            default:
                com.yandex.mobile.ads.impl.pe1.b((com.yandex.mobile.ads.impl.pe1) this.target);
                break;
        }
    }
}
