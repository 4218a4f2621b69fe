package unnamed;

/**
 * Type that CallableTask, SchedulerWorker hold or pass on; it declares only what they use.
 */
public interface WorkerScheduler {
}
