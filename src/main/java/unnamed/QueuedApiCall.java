package unnamed;

/**
 * Base class of ApiCallTask; it holds only what its subclasses use.
 */
public abstract class QueuedApiCall {
}
