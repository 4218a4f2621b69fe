package unnamed;

/**
 * Type that ViewHierarchyIterator hold or pass on; it declares only what they use.
 */
public interface Mapper {
}
