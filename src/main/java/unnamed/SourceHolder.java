package unnamed;

/**
 * Base class of SourceWrapper; it holds only what its subclasses use.
 */
public abstract class SourceHolder {
}
