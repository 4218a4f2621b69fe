package unnamed;

/**
 * Type that SessionTracker hold or pass on; it declares only what they use.
 */
public interface Session2 {
}
