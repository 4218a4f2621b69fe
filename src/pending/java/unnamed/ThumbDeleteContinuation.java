package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

public final class ThumbDeleteContinuation implements Continuation, SuccessContinuation {
    public final int kind;
    public final String key;

    public ThumbDeleteContinuation(String str, int kind) {
        this.kind = kind;
        this.key = str;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        String key = this.key;
        int kind = this.kind;
        MessagingClient zzc = (MessagingClient) obj;
        // Kind 1 enqueues an "S" message and any other kind a "U" message. Pending work is then
        // processed, and the enqueue task is returned.
        switch (kind) {
            case 1: {
                CallbackAdapter2 ignored = FirebaseMessaging.n;
                // getClass() throws NullPointerException at this point if the client is null.
                zzc.getClass();
                Task g = zzc.enqueue(new TopicMessage("S", key));
                zzc.processPending();
                return g;
            }
            default: {
                CallbackAdapter2 ignored = FirebaseMessaging.n;
                zzc.getClass();
                Task g = zzc.enqueue(new TopicMessage("U", key));
                zzc.processPending();
                return g;
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        int i = BaseUserGalleryActivity.initMarker;
        // Not-found failures go unlogged. Whatever happened, the returned task always succeeds
        // with null, so no failure reaches the rest of the chain.
        if (task.getException() != null && !BaseUserGalleryActivity.isNotFoundError(task.getException())) {
            String message = "deleteGalleryThumbs: thumb_rtdb key=".concat(this.key);
            BaseUserGalleryActivity.logStorageError(task.getException(), message);
        }
        return Tasks.forResult(null);
    }
}
