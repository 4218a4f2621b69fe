package unnamed;

/**
 * Type that InvokeSuspendContinuation hold or pass on; it declares only what they use.
 */
public interface SuspendState {
}
