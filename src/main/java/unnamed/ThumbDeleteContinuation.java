/*
 * Continuation for a gallery thumbnail delete task: a failure is logged together with the
 * thumbnail key unless it is an object-not-found error, and in every case an already completed
 * task with a null result is returned, so a failed delete does not surface as a failed task here.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

public final class ThumbDeleteContinuation implements Continuation {
    public final int kind;
    public final String key;

    public ThumbDeleteContinuation(String str, int kind) {
        this.kind = kind;
        this.key = str;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        int i = BaseUserGalleryActivity.DEFAULT_VALUE;
        // Object-not-found failures are not logged; any other exception is.
        if (task.getException() != null && !BaseUserGalleryActivity.isObjectNotFound(task.getException())) {
            String message = "deleteGalleryThumbs: thumb_rtdb key=".concat(this.key);
            BaseUserGalleryActivity.logStorageError(task.getException(), message);
        }
        return Tasks.forResult(null);
    }
}
