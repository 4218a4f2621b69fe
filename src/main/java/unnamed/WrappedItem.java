package unnamed;

/**
 * Type that WrapperHolder hold or pass on; it declares only what they use.
 */
public interface WrappedItem {
}
