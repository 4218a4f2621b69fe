package unnamed;

/**
 * Base class of AdHolderBase; it holds only what its subclasses use.
 */
public abstract class AdBase {
}
