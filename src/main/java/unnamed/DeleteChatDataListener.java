/*
 * Logs, under one debug tag, whether one of three chat-data deletion tasks has completed, picking
 * the message from the target code given at construction.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DeleteChatDataListener implements OnCompleteListener {
    /**
     * Set once in the constructor and never changed, so one instance always reports on the same
     * kind of deletion.
     */
    public final int target;

    @Override
    public final void onComplete(Task task) {
        // 0 selects the chat-contact messages and 1 the user-id messages; any other value,
        // including negatives, falls through to the unread-messages messages.
        switch (target) {
            case 0:
                // The message chosen depends only on whether the task reports completion, not on
                // whether it succeeded.
                if (task.isComplete()) {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "chatContact deleted");
                    return;
                } else {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "chatContact not deleted");
                    return;
                }
            case 1:
                if (task.isComplete()) {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "userId deleted");
                    return;
                } else {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "userId not deleted");
                    return;
                }
            default:
                if (task.isComplete()) {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "unreadMessages deleted");
                    return;
                } else {
                    IssLiveUtils.logDebug("DeleteChatUserDataDatabase", "unreadMessagesRef not deleted");
                    return;
                }
        }
    }

    public DeleteChatDataListener(int i) {
        this.target = i;
    }
}
