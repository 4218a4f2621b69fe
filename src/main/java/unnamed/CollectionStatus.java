package unnamed;

/**
 * Type that SessionEventEncoder hold or pass on; it declares only what they use.
 */
public interface CollectionStatus {
}
