package unnamed;

/**
 * Base class of ScopeWrapper; it holds only what its subclasses use.
 */
public abstract class RunNode {
}
