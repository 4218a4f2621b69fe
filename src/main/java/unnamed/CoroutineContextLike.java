/*
 * get finds one element by key; fold combines all elements from initial through operation; plus
 * and minusKey give contexts with elements added or one key removed.
 */
package unnamed;

/** A coroutine context: an indexed set of elements (job, dispatcher, handlers) by key. */
public interface CoroutineContextLike {
    ContextElement get(ContextKey key);

    Object fold(Object initial, BinaryInvoker operation);

    CoroutineContextLike plus(CoroutineContextLike context);

    CoroutineContextLike minusKey(ContextKey key);
}
