/*
 * Forwards only whether the removal task succeeded, labelled "chat contacts", to the cleaner,
 * which counts it and logs it. The task's exception is not read.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The user's chat contacts were removed (or not). */
public final class ChatContactsDeleteListener implements OnCompleteListener<Void> {
    private final ChatDataCleaner cleaner;

    public ChatContactsDeleteListener(ChatDataCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        cleaner.onRemoved("chat contacts", task.isSuccessful());
    }
}
