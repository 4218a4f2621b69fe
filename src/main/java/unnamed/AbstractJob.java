package unnamed;

/**
 * Base class of BaseJob; it holds only what its subclasses use.
 */
public abstract class AbstractJob {
}
