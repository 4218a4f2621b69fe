package unnamed;

/**
 * Base class of RoundedBarDrawable; it holds only what its subclasses use.
 */
public abstract class ShapeDelegate {
}
