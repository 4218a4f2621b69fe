package unnamed;

/**
 * Base class of FlexLayoutParams; it holds only what its subclasses use.
 */
public abstract class BaseLayoutParams {
}
