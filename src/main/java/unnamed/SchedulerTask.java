package unnamed;

/**
 * Type that SchedulerWorker hold or pass on; it declares only what they use.
 */
public interface SchedulerTask {
}
