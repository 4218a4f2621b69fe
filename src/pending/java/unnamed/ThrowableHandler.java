/*
 * Coroutine base whose job-exception hook passes every failure and its context to
 * AppUtilities.handleCoroutineException, then reports it handled.
 */
package unnamed;

public class ThrowableHandler extends CoroutineBase {
    @Override
    public final boolean handleJobException(Throwable exception) {
        AppUtilities.handleCoroutineException(context, exception);
        return true;
    }

    public ThrowableHandler(CoroutineContextLike parent, boolean attached) {
        super(parent, attached);
    }
}
