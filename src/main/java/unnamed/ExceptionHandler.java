package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Context element given the context and the throwable to handle.
 */
public interface ExceptionHandler extends ContextElement {
    void handleException(CoroutineContextLike coroutineContextLike, Throwable th) throws IllegalAccessException, InvocationTargetException;
}
