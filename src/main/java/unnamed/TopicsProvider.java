package unnamed;

/**
 * Type that TopicsHelper hold or pass on; it declares only what they use.
 */
public interface TopicsProvider {
}
