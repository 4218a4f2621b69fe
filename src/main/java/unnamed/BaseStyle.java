package unnamed;

/**
 * Base class of AbstractBaseComponent; it holds only what its subclasses use.
 */
public abstract class BaseStyle {
}
