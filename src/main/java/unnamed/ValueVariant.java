package unnamed;

/**
 * Base class of ExpressionValue5; it holds only what its subclasses use.
 */
public abstract class ValueVariant {
}
