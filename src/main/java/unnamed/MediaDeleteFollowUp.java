package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

import java.util.ArrayList;

/**
 * Last step of deleting one gallery item: once its media file delete has finished (whether it
 * succeeded or not), the item's database node is removed; each removal that succeeds is counted
 * by a GalleryDeleteListener sharing the run's counter, which updates the lists after the last one.
 */
public final class MediaDeleteFollowUp implements OnCompleteListener {
    public final BaseUserGalleryActivity activity;
    public final String key;
    public final DatabaseReference mediaNodeRef;
    public final int[] completed;
    public final int total;
    public final ArrayList keysToDelete;

    public MediaDeleteFollowUp(BaseUserGalleryActivity activity, String key, DatabaseReference mediaNodeRef, int[] completed, int total, ArrayList keysToDelete) {
        this.activity = activity;
        this.key = key;
        this.mediaNodeRef = mediaNodeRef;
        this.completed = completed;
        this.total = total;
        this.keysToDelete = keysToDelete;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            BaseUserGalleryActivity.logStorageError(task.getException(), "deleteGalleryMainMedia: key=".concat(key));
        }
        AppHelpers.logInfo("deleteGalleryNode: key=" + key);
        mediaNodeRef.removeValue()
                .addOnSuccessListener(new GalleryDeleteListener(activity, completed, total, keysToDelete))
                .addOnFailureListener(e -> AppHelpers.logWarningWithError("deleteGalleryNode: falhou key=".concat(key), e));
    }
}
