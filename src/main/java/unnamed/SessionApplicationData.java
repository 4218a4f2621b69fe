package unnamed;

/**
 * Base class of SessionApplication; it holds only what its subclasses use.
 */
public abstract class SessionApplicationData {
}
