/*
 * Scheduled task that, when it expires, removes the entry stored under its key from its owner
 * connection's pending tasks and returns -1. The removal holds the owner's monitor, so it is
 * serialized with any other code that locks the same connection.
 */
package unnamed;

public final class ExpireTask extends ScheduledTask {

    public final StreamConnection owner;
    public final int   key;

    public ExpireTask(String taskName, StreamConnection owner, int key, TaskPayload contextConnection) {
        super(taskName, true);
        this.owner = owner;
        this.key   = key;
    }

    @Override
    public final long expire() {
        owner.logger.getClass();
        synchronized (owner) {
            owner.pendingTasks.remove(key);
        }
        return -1L;
    }
}
