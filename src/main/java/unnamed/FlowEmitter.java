package unnamed;

/**
 * Type that CollectingContinuation hold or pass on; it declares only what they use.
 */
public interface FlowEmitter {
}
