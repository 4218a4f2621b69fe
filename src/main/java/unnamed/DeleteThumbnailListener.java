/*
 * Runs when the read of an image's database entry completes, so target must already hold the
 * activity, the entry reference, the page position and the media reference. It picks a thumbnail
 * reference and starts deleting it. It then starts deleting the media file without waiting for the
 * thumbnail delete to finish.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

/**
 * Second step of deleting a full-screen gallery image, once its database entry was read: the
 * thumbnail is deleted (the entry's thumbnailUrl when it has one, else the name derived from the
 * file), then the image file itself; when that succeeds the entry is removed and the page dropped
 * (ImageSavedListener kind 1). A thumbnail that cannot be deleted does not stop the rest.
 */
public final class DeleteThumbnailListener implements OnCompleteListener<DataSnapshot> {
    public final OrderConstraints3 target;
    public final StorageReference thumbRef;
    public final String imageKey;
    public final int kind;

    public DeleteThumbnailListener(OrderConstraints3 target, StorageReference thumbRef, String imageKey, int kind) {
        this.target = target;
        this.thumbRef = thumbRef;
        this.imageKey = imageKey;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<DataSnapshot> task) {
        // The derived reference is the fallback. If it is null and the entry names no thumbnail,
        // no thumbnail is deleted.
        StorageReference thumb = thumbRef;
        if (task.isSuccessful() && task.getResult() != null) {
            String thumbnailUrl = task.getResult().child("thumbnailUrl").getValue(String.class);
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                try {
                    thumb = FirebaseStorage.getInstance().getReferenceFromUrl(thumbnailUrl);
                } catch (IllegalArgumentException e) {
                    // A stored URL that cannot be parsed is logged, and the derived reference is
                    // kept.
                    AppHelpers.logWarningWithError("Invalid thumbnail URL, using the derived name: " + imageKey, e);
                }
            }
        } else if (!task.isSuccessful()) {
            // A failed read is logged but does not stop the delete; the derived reference is used.
            AppHelpers.logWarningWithError("Reading the entry before delete failed: " + imageKey, task.getException());
        }
        if (thumb != null) {
            BaseUserGalleryActivity.deleteGalleryStorage(thumb, "thumb", imageKey);
        }
        // Started right after the thumbnail delete is started, not after it finishes, so a failing
        // thumbnail cannot hold up the image. Failure is reported through kind 1.
        target.mediaRef.delete()
                .addOnSuccessListener(new ImageSavedListener(target.activity, target.entryRef, target.position))
                .addOnFailureListener(new FullScreenFailureListener(target.activity, 1));
    }
}
