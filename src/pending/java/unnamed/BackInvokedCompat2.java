/*
 * Static wrappers over the platform predictive-back API: they find a view's dispatcher, wrap a
 * Runnable as a callback, and register or unregister that callback.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat2 {
    public static OnBackInvokedDispatcher findBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(Runnable runnable) {
        // Fails at creation on a null runnable, not later when back is invoked.
        Objects.requireNonNull(runnable);
        return new BackInvokedCallbackAdapter(runnable, 2);
    }

    /**
     * Registers at priority 1000000, OnBackInvokedDispatcher.PRIORITY_OVERLAY; arguments of other
     * types make the casts throw.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
