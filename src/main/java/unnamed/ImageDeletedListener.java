/*
 * Runs when a delete task succeeds, with the page position that was fixed when the delete started.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Once a gallery entry was deleted, tells the user and drops its page from the viewer (which
 * closes when no page is left), unless the viewer is already going away.
 */
public final class ImageDeletedListener implements OnSuccessListener<Void> {
    public final FullScreenImageActivity activity;
    public final int position;

    public ImageDeletedListener(FullScreenImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Void unused) {
        // The task can finish after the user has left the viewer; in that case neither the toast
        // nor the page removal happens.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity, R.string.gallery_item_deleted, Toast.LENGTH_SHORT).show();
        // The list may have shrunk since the delete began: with 3 pages left, position 3 is out of
        // range, so nothing is removed, although the toast has already shown.
        if (activity.imageUrls != null && position >= 0 && position < activity.imageUrls.size()) {
            activity.removeImage(position);
        }
    }
}
