package unnamed;

/**
 * Base class of ReferenceHolder2; it holds only what its subclasses use.
 */
public abstract class ReferenceHolderBase {
}
