package unnamed;

import java.util.Objects;

/**
 * Calls the delegate at most once and caches its result, including a null result, for all threads.
 */
public final class MemoizedSupplier<T> implements ValueSupplier<T> {
    // Invariant: if this field is false then field value remains null
    // Field is volatile so that threads always read correct value after double-check.
    public volatile boolean initialized;
    // Null after initialization (important to prevent memory leaks)
    public volatile ValueSupplier<T> delegate;
    public T value;

    @Override
    public T get() {
        // A 2-field variant of Double Checked Locking.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    ValueSupplier<T> delegate = this.delegate;
                    // A null delegate throws here and leaves initialized false, so a later get()
                    // tries again.
                    Objects.requireNonNull(delegate);
                    T t = delegate.get();
                    // value is not volatile; it is written before the volatile flag, so a thread
                    // that sees initialized as true also sees value.
                    value = t;
                    initialized = true;
                    // Release the delegate to GC.
                    this.delegate = null;
                    return t;
                }
            }
        }
        return value;
    }

    @Override
    public String toString() {
        // After get() has run the delegate is null, so the cached value is shown instead.
        Object delegate = this.delegate;
        if (delegate == null) {
            String valueToString = String.valueOf(value);
            delegate =
                    new StringBuilder(25 + valueToString.length())
                            .append("<supplier that returned ")
                            .append(valueToString)
                            .append(">")
                            .toString();
        }
        String delegateToString = String.valueOf(delegate);
        return new StringBuilder(19 + delegateToString.length())
                .append("Suppliers.memoize(")
                .append(delegateToString)
                .append(")")
                .toString();
    }
}
