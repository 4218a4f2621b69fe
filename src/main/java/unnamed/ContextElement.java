package unnamed;

/**
 * One element of a coroutine context (a job, dispatcher or ExceptionHandler), as returned by
 * CoroutineContextLike.get for its key.
 */
public interface ContextElement {
}
