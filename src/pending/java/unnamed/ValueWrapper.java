/*
 * Registration keyed only by a RequestKey that never produces or handles events: createEvent
 * returns null, respondsTo is always false and both fire methods do nothing.
 */
package unnamed;

public final class ValueWrapper extends ViewRegistration {

    public final RequestKey key;

    public ValueWrapper(final RequestKey key) {
        this.key = key;
    }

    @Override
    public final ViewRegistration cloneFor(final RequestKey key) {
        // Builds a new registration for the given key; this instance is left unchanged.
        return new ValueWrapper(key);
    }

    @Override
    public final ViewEvent createEvent(final ChildChange cause, final RequestKey path) {
        return null;
    }

    @Override
    public final void fireCancelEvent(final QueryError error) {
    }

    @Override
    public final void fireEvent(final ViewEvent change) {
    }

    @Override
    public final RequestKey getRequestKey() {
        return this.key;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality and hashCode depend only on key, which must be non-null; instances with equal
        // keys are interchangeable in hash collections.
        return (o instanceof ValueWrapper) && ((ValueWrapper) o).key.equals(this.key);
    }

    @Override
    public final boolean isSameListener(final ViewRegistration other) {
        // Unlike equals, this treats any other ValueWrapper as the same listener, whatever its
        // key.
        return other instanceof ValueWrapper;
    }

    @Override
    public final boolean respondsTo(final ChangeType eventType) {
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
