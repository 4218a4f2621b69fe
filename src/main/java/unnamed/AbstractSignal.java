package unnamed;

/**
 * Base class of Signal; it holds only what its subclasses use.
 */
public abstract class AbstractSignal {
}
