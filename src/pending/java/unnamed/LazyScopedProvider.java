/*
 * Lazily creates one value and caches it: the first getValue call runs the factory under the
 * provider's lock, stores the result in a volatile field and drops the factory. Later calls read
 * the cached value without locking. A unique sentinel object marks the not-yet-created state, so a
 * null result can still be cached.
 */
package unnamed;

/**
 * Simple lazy-based single scoped value provider implementation.
 */
public final class LazyScopedProvider implements ValueProvider2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedFactory factory;
    public volatile Object instance;

    public static LazyScopedProvider of(ScopedFactory factory) {
        // A factory that is already a LazyScopedProvider is returned as is, so wrapping twice adds
        // no second layer.
        if ((Object) factory instanceof LazyScopedProvider) return (LazyScopedProvider) (Object) factory;
        var provider = new LazyScopedProvider();
        provider.instance = UNINITIALIZED;
        provider.factory = factory;
        return provider;
    }

    @Override
    public final Object getValue() {
        var _instance = instance;
        if (_instance == UNINITIALIZED) {
            Object result;
            synchronized (this) {
                // Re-read under the lock: another thread may have stored the value after the
                // unlocked check.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = factory.create();
                    // The factory may call getValue again on this thread (the lock is reentrant)
                    // and store a value; a different value from the outer call means a cycle.
                    Object current = instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Releasing the factory after success lets it and what it references be
                    // garbage-collected.
                    factory = null;
                }
            }
            return result;
        }
        return _instance;
    }
}
