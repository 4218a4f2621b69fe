/*
 * Completion callback built from a registry, a task key and a timeout future. onComplete runs for
 * success, failure and cancellation alike, dropping the key from the registry's tasks map and
 * cancelling the timeout.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * Removes a completed task from the {@link TaskRegistry} and cancels
 * its associated timeout.
 */
public final class TimeoutCompleteListener implements OnCompleteListener {
    public final TaskRegistry owner;
    public final String taskKey;
    public final ScheduledFuture timeoutFuture;

    public TimeoutCompleteListener(TaskRegistry owner, String taskKey, ScheduledFuture timeoutFuture) {
        this.owner = owner;
        this.taskKey = taskKey;
        this.timeoutFuture = timeoutFuture;
    }

    @Override
    public final void onComplete(Task task) {
        TaskRegistry registry = this.owner;
        String taskKey = this.taskKey;
        Future timeoutFuture = this.timeoutFuture;
        // Removal runs under the tasks map's monitor; the cancel then happens outside the lock.
        synchronized (registry.tasks) {
            registry.tasks.remove(taskKey);
        }
        // With false, a timeout action that is already running is not interrupted, and a timeout
        // that has not fired yet will not run.
        timeoutFuture.cancel(false);
    }
}
