package unnamed;

/**
 * Base class of ArcEdge; it holds only what its subclasses use.
 */
public abstract class ShapePathOperation {
}
