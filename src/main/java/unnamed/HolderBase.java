package unnamed;

/**
 * Base class of DelegateHolder; it holds only what its subclasses use.
 */
public abstract class HolderBase {
}
