/*
 * Compare-and-set on a future's waiters, value and listeners fields, done by locking the future
 * rather than with atomic instructions. Each cas method swaps its field only if the field still
 * holds the expected reference, and reports whether it did. The two setters write a node field
 * without taking any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends ChampionBadgeUtilLib {
    /** {@inheritDoc} */
    @Override
    public boolean casWaiters(
            final FutureBase future,
            final WaiterNode expected,
            final WaiterNode updated
    ) {
        synchronized (future) {
            // Comparison is by reference, so an equal but distinct object counts as a mismatch and
            // the call returns false.
            if (future.waiters == expected) {
                future.waiters = updated;
                return true;
            }
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean casValue(
            @SuppressWarnings({"rawtypes", "RawTypeCanBeGeneric"})
            final FutureBase future,
            final Object expected,
            final Object updated
    ) {
        synchronized (future) {
            if (future.value == expected) {
                future.value = updated;
                return true;
            }
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean casListeners(
            final FutureBase future,
            final ListenerNode expected,
            final ListenerNode updated
    ) {
        synchronized (future) {
            if (future.listeners == expected) {
                future.listeners = updated;
                return true;
            }
            return false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setNextListener(
            final ListenerNode listener,
            final ListenerNode nextListener
    ) {
        listener.next = nextListener;
    }

    /** {@inheritDoc} */
    @Override
    public void setThread(
            final ListenerNode listener,
            final Thread newValue
    ) {
        listener.thread = newValue;
    }
}
