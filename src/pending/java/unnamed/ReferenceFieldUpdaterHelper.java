/*
 * Performs the atomic steps of a settable future through five reflective field updaters:
 * compare-and-set on its listeners, result and waiter head, and lazy writes to a waiter's next
 * link and thread. Each cas method retries while the field still holds the expected reference and
 * returns false once it holds anything else, so a true result means this call made the swap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaterHelper extends ChampionBadgeUtilLib {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    /**
     * Arguments arrive as thread, next, head, listeners, result, which differs from the field
     * declaration order; callers must pass the updaters in this order.
     */
    public ReferenceFieldUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.headUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.resultUpdater = atomicReferenceFieldUpdater5;
    }

    @Override // unnamed.ChampionBadgeUtil
    public final boolean casListeners(SettableFutureBase future, FutureListener expected, FutureListener update) {
        // The get check decides between retrying and giving up; the comparison is by reference, as
        // in compareAndSet.
        while (!this.listenersUpdater.compareAndSet(future, expected, update)) {
            if (this.listenersUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.ChampionBadgeUtil
    public final boolean casResult(SettableFutureBase future, Object expected, Object update) {
        while (!this.resultUpdater.compareAndSet(future, expected, update)) {
            if (this.resultUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.ChampionBadgeUtil
    public final boolean casWaiter(SettableFutureBase future, FutureWaiter expected, FutureWaiter update) {
        while (!this.headUpdater.compareAndSet(future, expected, update)) {
            if (this.headUpdater.get(future) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override // unnamed.ChampionBadgeUtil
    public final void lazySetNext(FutureWaiter waiter, FutureWaiter next) {
        // lazySet orders this write after earlier writes but does not make it visible to other
        // threads at once.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override // unnamed.ChampionBadgeUtil
    public final void lazySetThread(FutureWaiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
