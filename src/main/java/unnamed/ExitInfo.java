package unnamed;

/**
 * Base class of ExitInfoRecord; it holds only what its subclasses use.
 */
public abstract class ExitInfo {
}
