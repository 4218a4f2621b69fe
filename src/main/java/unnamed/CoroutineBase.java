package unnamed;

/**
 * Base class of ThrowableHandler; it holds only what its subclasses use.
 */
public abstract class CoroutineBase {
    public abstract boolean handleJobException(Throwable exception);
}
