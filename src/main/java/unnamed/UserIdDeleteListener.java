/*
 * Reports the outcome of deleting the user's user id record to ChatDataCleaner.onRemoved, under
 * the label "user id".
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The user's user id were removed (or not). */
public final class UserIdDeleteListener implements OnCompleteListener<Void> {
    private final ChatDataCleaner cleaner;

    public UserIdDeleteListener(ChatDataCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // An unsuccessful task is passed on as false rather than thrown.
        cleaner.onRemoved("user id", task.isSuccessful());
    }
}
