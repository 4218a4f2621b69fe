package unnamed;

/**
 * Base class of AtomicReferenceHelper; it holds only what its subclasses use.
 */
public abstract class AtomicHelper {
    public abstract void setThread(WaitNode waiterNodeVar, Thread thread);
    public abstract void setNext(WaitNode waiterNodeVar, WaitNode waiterNodeVar2);
    public abstract boolean compareAndSetWaiter(ThreadHelper threadHelper, WaitNode waiterNodeVar, WaitNode waiterNodeVar2);
    public abstract boolean compareAndSetListeners(ThreadHelper threadHelper, ListenerNode expectedListener, ListenerNode newListener);
    public abstract boolean compareAndSetValue(ThreadHelper threadHelper, Object obj, Object obj2);
}
