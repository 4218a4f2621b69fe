package unnamed;

/**
 * Base class of PrimitiveListFieldSchema; it holds only what its subclasses use.
 */
public abstract class ListSchema {
}
