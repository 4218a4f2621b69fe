package unnamed;

/**
 * Type that DataStoreDelegate hold or pass on; it declares only what they use.
 */
public interface PropertyDelegate {
}
