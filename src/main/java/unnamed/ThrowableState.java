/*
 * Pairs a Throwable with a handled flag stored as a volatile int, 1 for handled and 0 otherwise,
 * which HANDLED_UPDATER can change atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ThrowableState {
    /**
     * The updater finds the field by this name string, so renaming the field breaks it when the
     * class loads.
     */
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThrowableState.class, "_handled$volatile");
    public final Throwable cause;
    private volatile int _handled$volatile;

    public ThrowableState(boolean handled, Throwable cause) {
        this.cause = cause;
        this._handled$volatile = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[" + this.cause + ']';
    }
}
