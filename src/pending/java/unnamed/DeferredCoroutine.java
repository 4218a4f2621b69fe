/*
 * A coroutine whose result can be awaited or read directly. await delegates to awaitInternal and
 * returns its value unchanged. getCompleted inspects the current state and either throws or
 * returns the unboxed result.
 */
package unnamed;

import kotlinx.coroutines.AbstractCoroutine;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Deferred;

public class DeferredCoroutine extends AbstractCoroutine implements Deferred {
    public DeferredCoroutine(CoroutineContextLike coroutineContextLike, boolean z) {
        super(coroutineContextLike, z);
    }

    @Override // unnamed.Deferred
    public final Object await(ContinuationBase continuationBase) {
        Object awaitInternal = awaitInternal(continuationBase);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return awaitInternal;
    }

    @Override // unnamed.Deferred
    public final Object getCompleted() {
        try {
            Object state = getState();
            if (state instanceof SelectCondition) {
                // A SelectCondition state is treated as still running, so reading the result now
                // is an error.
                throw new IllegalStateException("This job has not completed yet");
            }
            if (state instanceof ThrowableState) {
                // A ThrowableState means the job failed, and its stored cause is rethrown as is.
                throw ((ThrowableState) state).cause;
            }
            return BannerSequenceSelector.unboxState(state);
        } catch (Throwable th) {
            // sneakyThrow passes checked causes through unchanged, without wrapping them.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
