package unnamed;

/**
 * Type that RectReadingOrderComparator, SparseRegistry hold or pass on; it declares only what they use.
 */
public interface ViewOwner {
}
