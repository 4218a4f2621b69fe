package unnamed;

/**
 * Type that WaiterEventHolder hold or pass on; it declares only what they use.
 */
public interface Waiter {
}
