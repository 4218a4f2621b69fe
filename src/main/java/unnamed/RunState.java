package unnamed;

/**
 * Whether a task is still running or has finished.
 */
public enum RunState {
    RUNNING,
    FINISHED
}
