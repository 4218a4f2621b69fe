/*
 * Logs the outcome of a finished Cast task through CastTaskLogger, using the owner's controller.
 * Mode 0 labels it launchApplication; any other mode labels it joinApplication.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CastTaskCompleteListener implements OnCompleteListener {
    public final int mode;
    public final CastConnectionControllerStub owner;

    public CastTaskCompleteListener(CastConnectionControllerStub owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                CastTaskLogger.logResult(this.owner.controller, "launchApplication", task);
                return;
            default:
                CastTaskLogger.logResult(this.owner.controller, "joinApplication", task);
                return;
        }
    }
}
