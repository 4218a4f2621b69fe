/*
 * Handles a failed Play services Task by reporting the exception to CrashReporter and then running
 * the PendingAction, so the follow-up action still runs after a failure.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class TaskFailureListener2 implements OnFailureListener {
    public final int kind;
    public final PendingAction runnable;

    public TaskFailureListener2(PendingAction runnable, int i) {
        this.kind = i;
        this.runnable = runnable;
    }

    @Override
    public final void onFailure(Exception e) {
        // Both branches do the same thing. Reporting comes first, so the exception is recorded
        // even if run() throws.
        switch (this.kind) {
            case 0: {
                CrashReporter.getInstance().recordException(e);
                this.runnable.run();
                return;
            }
            default: {
                CrashReporter.getInstance().recordException(e);
                this.runnable.run();
                return;
            }
        }
    }
}
