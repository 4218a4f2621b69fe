package unnamed;

/**
 * Base class of DefaultRecord; it holds only what its subclasses use.
 */
public abstract class BaseRecord {
}
