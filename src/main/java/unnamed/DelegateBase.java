package unnamed;

/**
 * Base class of ContextDelegate; it holds only what its subclasses use.
 */
public abstract class DelegateBase {
}
