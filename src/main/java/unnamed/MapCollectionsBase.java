package unnamed;

/**
 * Base class of CollectionWrapper, ListenCompleteOperation, MergeNode; it holds only what its subclasses use.
 */
public abstract class MapCollectionsBase {
}
