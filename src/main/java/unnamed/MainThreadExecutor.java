/*
 * Executor that posts commands to a Handler, which is on the main looper unless one is passed in.
 * Mode 1, set by the Handler constructor, rejects commands the Handler will not accept; the other
 * modes ignore a failed post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor(int mode) {
        this.mode = mode;
        // Every mode gets a main-looper handler; mode 2 is built the same way as the default.
        switch (mode) {
            case 2:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    public MainThreadExecutor(Handler handler) {
        mode = 1;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                this.handler.post(command);
                return;
            case 1:
                // Dereferences the command so a null one fails with NullPointerException before it
                // is posted.
                command.getClass();
                Handler handler = this.handler;
                // post returns false when the Handler's looper is quitting, which is reported as a
                // RejectedExecutionException.
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                this.handler.post(command);
                return;
        }
    }
}
