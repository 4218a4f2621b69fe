package unnamed;

/**
 * Base class of CollectSuspendLambda; it holds only what its subclasses use.
 */
public abstract class BaseContinuation {
    public abstract Object invokeSuspend(Object $result);
}
