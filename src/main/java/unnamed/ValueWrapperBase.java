package unnamed;

/**
 * Base class of ValueWrapper3; it holds only what its subclasses use.
 */
public abstract class ValueWrapperBase {
}
