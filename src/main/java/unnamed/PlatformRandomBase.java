package unnamed;

/**
 * Base class of RandomProvider; it holds only what its subclasses use.
 */
public abstract class PlatformRandomBase {
}
