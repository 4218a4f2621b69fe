package unnamed;

/**
 * Base class of BodyAdapterRefreshCoroutine, EmojiFontLoadCoroutine; it holds only what its subclasses use.
 */
public abstract class CoroutineLambda {
    public abstract CoroutineContinuation create(Object obj, CoroutineContinuation continuation);
    public abstract Object invokeSuspend(Object obj);
    public abstract Continuation2 create(Object value, Continuation2 completion);
}
