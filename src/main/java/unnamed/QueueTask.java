package unnamed;

/**
 * Base class of RunnableTask; it holds only what its subclasses use.
 */
public abstract class QueueTask {
    public abstract long runOnce();
}
