package unnamed;

/**
 * Base class of WrappedRef; it holds only what its subclasses use.
 */
public abstract class RefBase {
}
