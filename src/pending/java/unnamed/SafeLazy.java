/*
 * Computes a value once from a Function0 initializer and caches it in the volatile field c, which
 * is set atomically through a field updater. Concurrent callers may each run the initializer, but
 * only the first compare-and-set stores its result and each caller then returns that stored value.
 * The initializer reference is cleared after a successful store. toString shows the value only
 * once it has been computed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy implements Serializable, LazyValue {
    public static final AtomicReferenceFieldUpdater valueUpdater;
    public volatile Object initializer;
    // Holds the value; looked up by name through valueUpdater
    public volatile Object c;

    @Override
    public final Object getValue() {
        Object current = this.c;
        final Object uninitialized = Sentinel.UNINITIALIZED;
        if (current != uninitialized) {
            return current;
        }
        Object initializer = this.initializer;
        if (initializer != null) {
            Object value = ((Function0) initializer).invoke();
            final AtomicReferenceFieldUpdater updater = SafeLazy.valueUpdater;
            do {
                if (updater.compareAndSet(this, uninitialized, value)) {
                    this.initializer = null;
                    return value;
                }
            } while (updater.get(this) == uninitialized);
        }
        return this.c;
    }

    @Override
    public final String toString() {
        String str2;
        if (this.c != Sentinel.UNINITIALIZED) {
            str2 = String.valueOf(getValue());
        } else {
            str2 = "Lazy value not initialized yet.";
        }
        return str2;
    }

    static {
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "c");
    }
}
