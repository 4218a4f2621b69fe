/*
 * Declares only the accessor for the thread a subclass owns.
 */
package unnamed;

/**
 * Base class of ThreadHolder; it holds only what its subclasses use.
 */
public abstract class ThreadOwner {
    public abstract Thread getThread();
}
