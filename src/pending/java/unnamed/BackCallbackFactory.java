/*
 * Builds a platform OnBackInvokedCallback from four handlers for the back gesture's start,
 * progress, invoke and cancel. Each handler is checked against null by name before all four are
 * wrapped, in the same order, in BackCallbackImpl; one shared INSTANCE serves all callers.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createCallback(UnaryFunction onBackStarted, UnaryFunction onBackProgressed, NullaryFunction onBackInvoked, NullaryFunction onBackCancelled) {
        Preconditions3.checkNotNull(onBackStarted, "onBackStarted");
        Preconditions3.checkNotNull(onBackProgressed, "onBackProgressed");
        Preconditions3.checkNotNull(onBackInvoked, "onBackInvoked");
        Preconditions3.checkNotNull(onBackCancelled, "onBackCancelled");
        return new BackCallbackImpl(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
