package unnamed;

/**
 * Type that WrappedSource hold or pass on; it declares only what they use.
 */
public interface DelegateItem {
}
