/*
 * A one-step suspending block that stores a fixed string under ChampionBadgeUtil.storedValueKey in
 * a ContextStore. invoke makes a fresh instance bound to the store and runs it at once. The
 * incoming result passes through throwOnFailure before the write, and the body returns Unit
 * without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PutValueCoroutine extends SuspendLambda implements BinaryInvoker {
    /**
     * Set by create to the ContextStore the block runs on; invokeSuspend casts it back.
     */
    public Object receiver;
    public final String value;

    public PutValueCoroutine(String str, Continuation2 continuation2) {
        super(2, continuation2);
        this.value = str;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The value is carried into the new instance and the receiver is bound there, so invoke
        // never runs on this instance's own receiver.
        PutValueCoroutine putValueCoroutine = new PutValueCoroutine(this.value, continuation2);
        putValueCoroutine.receiver = obj;
        return putValueCoroutine;
    }

    @Override // unnamed.BinaryInvoker
    public final Object invoke(Object obj, Object obj2) {
        return ((PutValueCoroutine) create((ContextStore) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(obj);
        ContextStore contextStore = (ContextStore) this.receiver;
        ContextKey contextKey = ChampionBadgeUtil.storedValueKey;
        Preconditions3.checkNotNullParameter(contextKey, "key");
        contextStore.set(contextKey, this.value);
        return Unit.INSTANCE;
    }
}
