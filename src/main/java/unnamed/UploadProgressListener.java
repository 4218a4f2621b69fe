/*
 * Shows image upload progress as a whole percentage in the gallery's upload header on each
 * Firebase Storage progress event. kind is stored but not read here.
 */
package unnamed;

import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.UploadTask;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/** Image upload progress (kind 1): the upload header shows the percentage sent so far. */
public final class UploadProgressListener implements OnProgressListener<UploadTask.TaskSnapshot> {
    public final UserGalleryActivity activity;
    public final int kind;

    public UploadProgressListener(UserGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgress(UploadTask.TaskSnapshot snapshot) {
        long total = snapshot.getTotalByteCount();
        // The percentage is computed in long arithmetic and truncated: 500,000 of 2,000,000 bytes
        // gives 25. While the total is still unknown (0), it shows 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (100L * snapshot.getBytesTransferred() / total) : 0;
        this.activity.selectionAdapter.setHeaderText(
                this.activity.getString(R.string.gallery_image_upload_progress_format, percent));
    }
}
