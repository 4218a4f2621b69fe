/*
 * Singleton dispatcher that hands each runnable to the default dispatcher's scheduler, tagged with
 * the blocking task context.
 */
package unnamed;

public final class IoDispatcher extends CoroutineDispatcherBase {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContextLike context, Runnable runnable) {
        SchedulerDispatcher dispatcher = DispatcherDefaults.defaultDispatcher;
        TaskContext scheduler = TaskContexts.blockingContext;
        dispatcher.scheduler.dispatch(runnable, scheduler, false);
    }

    @Override
    public final void dispatchYield(CoroutineContextLike context, Runnable runnable) {
        SchedulerDispatcher dispatcher = DispatcherDefaults.defaultDispatcher;
        TaskContext scheduler = TaskContexts.blockingContext;
        // Differs from dispatch only by passing true as the scheduler's last argument.
        dispatcher.scheduler.dispatch(runnable, scheduler, true);
    }
}
