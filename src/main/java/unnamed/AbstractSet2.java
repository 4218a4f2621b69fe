package unnamed;

/**
 * Base class of BackingSetWrapper; it holds only what its subclasses use.
 */
public abstract class AbstractSet2 {
}
