package unnamed;

/**
 * Type that SuspendingContinuation hold or pass on; it declares only what they use.
 */
public interface SuspendFunction {
}
