/*
 * KEY is the only instance because the constructor is private, so contexts can match it by
 * identity.
 */
package unnamed;

/** The context key under which a coroutine context holds its ExceptionHandler. */
public final class ExceptionHandlerKey implements ContextKey {
    public static final ExceptionHandlerKey KEY = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
