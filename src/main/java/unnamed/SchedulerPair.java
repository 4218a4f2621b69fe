/*
 * Holds a scheduled thread pool and a MessageListener side by side so both can be passed as one
 * value. Neither can be reassigned.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SchedulerPair {

    public final ScheduledThreadPoolExecutor executor;
    public final MessageListener dispatcher;

    public SchedulerPair(ScheduledThreadPoolExecutor executor, MessageListener dispatcher) {
        this.executor = executor;
        this.dispatcher = dispatcher;
    }
}
