package unnamed;

/**
 * Base class of WrappedValue2; it holds only what its subclasses use.
 */
public abstract class WrappedValueBase {
}
