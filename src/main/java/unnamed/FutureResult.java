package unnamed;

/**
 * Type that ChainTask, TopicsHelper hold or pass on; it declares only what they use.
 */
public interface FutureResult {
}
