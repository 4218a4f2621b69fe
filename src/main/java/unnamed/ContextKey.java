package unnamed;

/**
 * The key an element is found under: in a coroutine context (CoroutineContextLike.get and
 * minusKey, e.g. ExceptionHandlerKey.KEY) and in a stored key-value set (ContextStore).
 */
public interface ContextKey {
}
