package unnamed;

/**
 * Base class of ExtendedEntry; it holds only what its subclasses use.
 */
public abstract class BaseEntry {
}
