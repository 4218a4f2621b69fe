/*
 * Base for jobs run as a Runnable: run calls the subclass's execute and sends any thrown Exception
 * to onError. By default onError fails the optional TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable4 implements Runnable {
    private final TaskCompletionSource completionSource;

    public TaskRunnable4() {
        this.completionSource = null;
    }

    public TaskRunnable4(TaskCompletionSource<?> completionSource) {
        this.completionSource = completionSource;
    }

    public final TaskCompletionSource<?> getCompletionSource() {
        return completionSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            // Only Exception is caught, so an Error still escapes run. With the no-argument
            // constructor, failures are dropped unless onError is overridden.
            onError(e);
        }
    }

    public void onError(Exception e) {
        if (completionSource != null) {
            completionSource.trySetException(e);
        }
    }


}
