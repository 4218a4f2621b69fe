package unnamed;

/**
 * Base class of MutableExtras; it holds only what its subclasses use.
 */
public abstract class ExtrasBase {
}
