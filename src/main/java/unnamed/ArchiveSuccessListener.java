/*
 * Reacts to a successful archive or restore task. If the owning activity is still alive, it shows
 * a short toast whose text depends on the archived flag, then asks the activity to remove the
 * image at the stored position.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Shows a toast and updates the activity once an image was archived or restored.
 */
public final class ArchiveSuccessListener implements OnSuccessListener<Void> {
  public final FullScreenImageActivity activity;
  public final boolean archived;
  public final int position;

  public ArchiveSuccessListener(FullScreenImageActivity activity, boolean archived, int position) {
    this.activity = activity;
    this.archived = archived;
    this.position = position;
  }

  @Override
  public final void onSuccess(Void aVoid) {
    // Nothing happens for a finishing or destroyed activity, so neither a toast nor a list change
    // reaches a screen that is going away.
    if (!(activity.isFinishing() || activity.isDestroyed())) {
      int msgId = archived ? R.string.gallery_item_archived : R.string.gallery_item_restored;
      Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
      activity.removeImage(position);
    }
  }
}
