package unnamed;

/**
 * Base class of MultiProcessFeature; it holds only what its subclasses use.
 */
public abstract class BaseFeature {
}
