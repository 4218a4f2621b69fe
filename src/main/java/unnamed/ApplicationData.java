package unnamed;

/**
 * Base class of ApplicationInfo2; it holds only what its subclasses use.
 */
public abstract class ApplicationData {
}
