/*
 * Holds an Executor, CacheStore, ResponseParser and TaskScheduler in final fields, set once by the
 * constructor, so all four travel as one object.
 */
package unnamed;


import java.util.concurrent.Executor;

public final class ServiceBundle {
    public final Executor executor;
    public final CacheStore cacheStore;
    public final ResponseParser parser;
    public final TaskScheduler scheduler;

    public ServiceBundle(Executor executor, CacheStore deferredObjectFactory, ResponseParser deferredRequestScheduler, TaskScheduler taskRetryScheduler) {
        this.executor = executor;
        this.cacheStore = deferredObjectFactory;
        this.parser = deferredRequestScheduler;
        this.scheduler = taskRetryScheduler;
    }
}
