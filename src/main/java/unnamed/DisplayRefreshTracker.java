package unnamed;

/**
 * Type that DisplayChangeListener hold or pass on; it declares only what they use.
 */
public interface DisplayRefreshTracker {
}
