/*
 * Value type that wraps an optional Throwable cause. Equality compares only the causes, hashCode
 * is the cause's hash or 0 when there is no cause, and toString prints Closed(cause).
 */
package unnamed;

public final class ClosedState extends ResultState {
    public final Throwable cause;

    public ClosedState(Throwable th) {
        this.cause = th;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof ClosedState) && Preconditions3.areEqual(this.cause, ((ClosedState) obj).cause);
    }

    public final int hashCode() {
        Throwable th = this.cause;
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    public final String toString() {
        return "Closed(" + this.cause + ')';
    }
}
