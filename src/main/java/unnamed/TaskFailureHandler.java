/*
 * kind is stored, but every failure is handled the same way.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** Shows a failed task's error on the story viewer (kind 0). */
public final class TaskFailureHandler implements OnFailureListener {
    public final CallbackAdapter4 view;
    public final int kind;

    public TaskFailureHandler(CallbackAdapter4 view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        // A null exception message shows as "Error: null".
        view.showToast("Error: " + e.getMessage());
    }
}
