/*
 * Coroutine body that attaches a lifecycle scope to its lifecycle. create builds a new instance
 * and stores the CoroutineScope in value. invoke builds such an instance and runs invokeSuspend on
 * it at once. invokeSuspend either registers the scope as a lifecycle observer or cancels the
 * coroutine context, depending on the lifecycle's current state.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

public final class LifecycleScopeObserver extends SuspendLambda implements BinaryInvoker {
    public final LifecycleCoroutineScopeImpl lifecycleScope;
    /**
     * Holds the CoroutineScope given to create; invokeSuspend reads it back.
     */
    public Object value;

    public LifecycleScopeObserver(LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, Continuation2 continuation2) {
        super(2, continuation2);
        this.lifecycleScope = lifecycleCoroutineScopeImpl;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        LifecycleScopeObserver lifecycleScopeObserver = new LifecycleScopeObserver(this.lifecycleScope, continuation2);
        lifecycleScopeObserver.value = obj;
        return lifecycleScopeObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call carries the scope, so the value field of this instance is left
        // unchanged.
        LifecycleScopeObserver lifecycleScopeObserver = (LifecycleScopeObserver) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unitValue2 = Unit.INSTANCE;
        lifecycleScopeObserver.invokeSuspend(unitValue2);
        return unitValue2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResult coroutineResult = CoroutineResult.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any lifecycle work is done.
        CoroutineUtils.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.lifecycleScope;
        ObservableScopeOwner lifecycle = lifecycleCoroutineScopeImpl.lifecycle;
        // States ordered at or after INITIALIZED register the scope as an observer; earlier states
        // cancel the coroutine's context with a null cause.
        if (lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
            lifecycle.addObserver(lifecycleCoroutineScopeImpl);
        } else {
            ArrayUtils.cancelContext(coroutineScope.getCoroutineContext(), null);
        }
        return Unit.INSTANCE;
    }
}
