package unnamed;

/**
 * Type that SuspendContinuation2 hold or pass on; it declares only what they use.
 */
public interface SuspendInvoker {
}
