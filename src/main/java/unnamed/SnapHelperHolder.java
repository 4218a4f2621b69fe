package unnamed;

/**
 * Type that SnapScrollListener hold or pass on; it declares only what they use.
 */
public interface SnapHelperHolder {
}
