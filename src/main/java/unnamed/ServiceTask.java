/*
 * Abstract base for tasks that subclasses run through execute.
 */
package unnamed;

/**
 * Base class of ServiceIdleTask; it holds only what its subclasses use.
 */
public abstract class ServiceTask {
    public abstract void execute();
}
