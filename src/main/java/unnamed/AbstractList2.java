package unnamed;

/**
 * Base class of AbstractRandomAccessList, AbstractRandomList, PrimitiveListFieldSchema; it holds only what its subclasses use.
 */
public abstract class AbstractList2 {
}
