/*
 * Forwards the outcome of deleting the user's unread messages to ChatDataCleaner.onRemoved, under
 * the label "unread messages", together with whether the task succeeded.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The user's unread messages were removed (or not). */
public final class UnreadMessagesDeleteListener implements OnCompleteListener<Void> {
    private final ChatDataCleaner cleaner;

    public UnreadMessagesDeleteListener(ChatDataCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed or cancelled task is passed on as false, so the cleaner still hears about this
        // step either way.
        cleaner.onRemoved("unread messages", task.isSuccessful());
    }
}
