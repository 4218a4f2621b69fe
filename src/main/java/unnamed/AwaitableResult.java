package unnamed;

/**
 * Base class of PendingResultAwaiter; it holds only what its subclasses use.
 */
public abstract class AwaitableResult {
}
