/*
 * Wraps a single Waiter and prints it as WaiterEB(<waiter>).
 */
package unnamed;

public final class WaiterEventHolder {
    public final Waiter waiter;

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ')';
    }

    public WaiterEventHolder(Waiter waiter) {
        this.waiter = waiter;
    }
}
