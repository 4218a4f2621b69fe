package unnamed;

/**
 * Base class of ListSortKt; it holds only what its subclasses use.
 */
public abstract class ListUtilsBase {
}
