/*
 * Lifecycle observer whose mode picks one of two jobs, with target and owner cast differently for
 * each. Mode 0 handles ON_CREATE: it gets the OnBackInvokedDispatcher for the owning
 * ComponentActivity, assigns it to the androidx.activity.a target, and calls that target's e with
 * its g. Any other mode removes owner, a BackCallback, from the CallbackDispatcher2 target on
 * ON_DESTROY. Callers must pass types that match the mode, or the casts fail.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;

public final class LifecycleStateObserver2 implements StateChangeObserver {
    public final int mode;
    public final Object target;
    public final Object owner;

    public LifecycleStateObserver2(int mode, Object target, Object owner) {
        this.mode = mode;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        Object ownerObject = this.owner;
        Object targetObject = this.target;
        switch (this.mode) {
            case 0:
                int activityFlag = ComponentActivity.c;
                androidx.activity.a backDispatcher = (androidx.activity.a) targetObject;
                Preconditions3.checkParameterNotNull(backDispatcher, "$dispatcher");
                ComponentActivity componentActivity = (ComponentActivity) ownerObject;
                // Every other event is ignored, so the platform dispatcher is looked up only when
                // the activity is created.
                if (event == LifecycleEvent.ON_CREATE) {
                    OnBackInvokedDispatcher invoker = BackDispatcherProvider.INSTANCE.dispatcherOf(componentActivity);
                    Preconditions3.checkParameterNotNull(invoker, "invoker");
                    backDispatcher.e = invoker;
                    backDispatcher.e(backDispatcher.g);
                    return;
                }
                return;
            default:
                CallbackDispatcher2 callbackDispatcher2 = (CallbackDispatcher2) targetObject;
                callbackDispatcher2.getClass();
                // Only ON_DESTROY removes the callback, and all earlier events leave it
                // registered.
                if (event == LifecycleEvent.ON_DESTROY) {
                    callbackDispatcher2.removeCallback((BackCallback) ownerObject);
                    return;
                }
                return;
        }
    }
}
