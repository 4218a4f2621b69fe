package unnamed;

/**
 * Base class of TypedResultCallback; it holds only what its subclasses use.
 */
public abstract class PendingApiCall {
    public abstract void setResult(Object result);
}
