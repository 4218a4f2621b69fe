package unnamed;

/**
 * Base class of StreamTask; it holds only what its subclasses use.
 */
public abstract class QueuedTask {
    public abstract long runOnce();
}
