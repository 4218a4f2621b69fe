package unnamed;

/**
 * Base class of ConfigFetchErrorLogger; it holds only what its subclasses use.
 */
public abstract class SuspendLambdaBase {
    public abstract Continuation2 create(Object obj, Continuation2 continuation2);
    public abstract Object invokeSuspend(Object obj);
}
