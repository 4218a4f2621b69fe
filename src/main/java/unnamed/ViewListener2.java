package unnamed;

/**
 * Type that SparseRegistry hold or pass on; it declares only what they use.
 */
public interface ViewListener2 {
}
