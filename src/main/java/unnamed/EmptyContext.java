/*
 * An empty context-like value shared through INSTANCE. Folding returns the initial value
 * untouched, a key lookup finds nothing, removing a key gives itself back, and adding another
 * context yields that context, so it acts as the neutral element when contexts are combined.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyContext implements CoroutineContextLike, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object obj, BinaryInvoker operation) {
        return obj;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        // A null key still throws here, even though no lookup is done.
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContextLike minusKey(ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContextLike plus(CoroutineContextLike coroutineContextLike) {
        Intrinsics.checkNotNullParameter(coroutineContextLike, "context");
        return coroutineContextLike;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
