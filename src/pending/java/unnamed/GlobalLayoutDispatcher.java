/*
 * Routes a global-layout callback to one of three static handlers chosen by kind, casting target
 * to the type that handler takes. Kinds 0 and 1 each have their own case, and every other value
 * goes to the last handler.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.monetization.ads.nativeads.CustomizableMediaView;
import com.yandex.div.core.view2.AccessibilityListDelegate;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                AccessibilityListDelegate.a((AccessibilityListDelegate) this.target);
                return;
            case 1:
                CustomizableMediaView.b((CustomizableMediaView) this.target);
                return;
            // Any kind other than 0 or 1 lands here, so the cast to xv throws ClassCastException
            // if target has another type.
            default:
                com.ironsource.xv.b((com.ironsource.xv) this.target);
                return;
        }
    }
}
