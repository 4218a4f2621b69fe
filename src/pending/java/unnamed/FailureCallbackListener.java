/*
 * Handles a failed Play services task by logging the exception to CrashReporter and then running
 * the pending action, so the caller continues after the failure. The kind value is stored but
 * makes no difference to what happens.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureCallbackListener implements OnFailureListener {
    public final int kind;
    public final PendingAction callback;

    public FailureCallbackListener(PendingAction callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Every kind, including values other than 0 to 2, logs the exception the same way.
        switch (this.kind) {
            case 0:
                CrashReporter.getInstance().logException(exception);
                break;
            case 1:
                CrashReporter.getInstance().logException(exception);
                break;
            case 2:
                CrashReporter.getInstance().logException(exception);
                break;
            default:
                CrashReporter.getInstance().logException(exception);
        }
        // The callback runs only after logging, for every kind.
        this.callback.run();
    }
}
