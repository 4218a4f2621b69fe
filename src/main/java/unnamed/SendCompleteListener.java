/*
 * Completion listener for a chat message write. It logs the reference's key under
 * "violations_reply" for mode 2 and "send_text" for any other mode, and on failure also records
 * the exception with the crash reporter.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

/**
 * Logs how the write of a sent chat message ended (mode 1: the chat, mode 2: a reply from the
 * violations dialog); a failure goes to the crash reporter.
 */
public final class SendCompleteListener implements OnCompleteListener {
    public final DatabaseReference reference;
    public final int mode;

    public SendCompleteListener(DatabaseReference reference, int mode) {
        this.reference = reference;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        String where = mode == 2 ? "violations_reply" : "send_text";
        if (task.isSuccessful()) {
            IssLiveUtils.logDebug("ChatMessage", where + " written: " + reference.getKey());
        } else if (task.getException() != null) {
            IssLiveUtils.logDebug("ChatMessage", where + " failed: " + reference.getKey());
            CrashReporter.getInstance().recordException(task.getException());
        }
    }
}
