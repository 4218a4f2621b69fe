/*
 * Logs the completion of a Google Play services task, with the mode fixed at construction choosing
 * the message: mode 0 logs the task's success or failure under one tag, and any other mode logs a
 * plain completion under another.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteLogger implements OnCompleteListener {
    public final int mode;

    public TaskCompleteLogger(int i) {
        this.mode = i;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "user_images ".concat(task.isSuccessful() ? "apagadas do database" : "falha ao apagar do database"));
                return;
            default:
                IssLiveUtils.logDebug("RateGooglePlay", "Complete");
                return;
        }
    }
}
