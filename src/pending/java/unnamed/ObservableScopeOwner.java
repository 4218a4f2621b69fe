/*
 * Abstract owner of observable state: subclasses report the current LifecycleState and manage
 * StateObserver registration, while this class holds a replaceable AtomicReference for an
 * associated scope object. The reference starts out empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observable state owner that also holds a scope reference.
 */
public abstract class ObservableScopeOwner {
    private AtomicReference<Object> internalScopeRef = new AtomicReference<>();

    /**
     * Returns the current observation state
     */
    public abstract LifecycleState getCurrentState();

    public abstract void addObserver(StateObserver o);

    public abstract void removeObserver(StateObserver o);

    public final AtomicReference<Object> getInternalScopeRef() {
        return internalScopeRef;
    }

    public final void setInternalScopeRef(AtomicReference<Object> atomicReference) {
        // Null is rejected, so getInternalScopeRef never returns null.
        Preconditions3.checkNotNull(atomicReference, "<set-?>");
        internalScopeRef = atomicReference;
    }
}
