package unnamed;

/**
 * Type that EmptyNodeSet hold or pass on; it declares only what they use.
 */
public interface SliceableNodeSet {
}
