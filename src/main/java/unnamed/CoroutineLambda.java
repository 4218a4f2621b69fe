package unnamed;

/**
 * Base class of BodyAdapterRefreshCoroutine, EmojiFontLoadCoroutine; it holds only what its subclasses use.
 */
public abstract class CoroutineLambda {
}
