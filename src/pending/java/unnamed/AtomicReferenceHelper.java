/*
 * Carries out the AtomicHelper operations with five reflective field updaters, one per field: a
 * wait node's thread and next link, and a ThreadHelper's waiter head, listener head and value. The
 * setters use lazySet, an ordered write that other threads may see only after a short delay. Each
 * compare-and-set retries while the field still holds the expected object and returns false once
 * it holds another, so true always means this call made the swap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicReferenceHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waiterUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final void setThread(WaitNode waiterNodeVar, Thread thread) {
        // lazySet orders this write after earlier writes by this thread but does not wait for
        // other threads to see it.
        this.threadUpdater.lazySet(waiterNodeVar, thread);
    }

    @Override
    public final void setNext(WaitNode waiterNodeVar, WaitNode waiterNodeVar2) {
        this.nextUpdater.lazySet(waiterNodeVar, waiterNodeVar2);
    }

    @Override
    public final boolean compareAndSetWaiter(ThreadHelper threadHelper, WaitNode waiterNodeVar, WaitNode waiterNodeVar2) {
        // A failed swap is retried only while the field still holds the expected node; once it
        // differs, another thread has changed it and false is returned.
        while (!this.waiterUpdater.compareAndSet(threadHelper, waiterNodeVar, waiterNodeVar2)) {
            if (this.waiterUpdater.get(threadHelper) != waiterNodeVar) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetListeners(ThreadHelper threadHelper, ListenerNode expectedListener, ListenerNode newListener) {
        while (!this.listenersUpdater.compareAndSet(threadHelper, expectedListener, newListener)) {
            if (this.listenersUpdater.get(threadHelper) != expectedListener) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetValue(ThreadHelper threadHelper, Object obj, Object obj2) {
        while (!this.valueUpdater.compareAndSet(threadHelper, obj, obj2)) {
            if (this.valueUpdater.get(threadHelper) != obj) {
                return false;
            }
        }
        return true;
    }
}
