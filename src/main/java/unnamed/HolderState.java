package unnamed;

/**
 * Base class of DelegatingHolder; it holds only what its subclasses use.
 */
public abstract class HolderState {
}
