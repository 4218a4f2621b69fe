/*
 * One click listener type serves two buttons of the avatar crop screen, and kind decides which
 * action runs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.talnotor.iss_free.activies.ChatAvatarCropActivity;

/** Crop screen buttons: kind 0 closes without a result, kind 1 turns the image by 90 degrees. */
public final class CropActionListener implements View.OnClickListener {
    public final ChatAvatarCropActivity activity;
    public final int kind;

    public CropActionListener(ChatAvatarCropActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // Rotation is skipped while the activity is busy or has no crop view, so the image
            // cannot turn during a load or a crop.
            if (!activity.busy && activity.cropView != null) {
                activity.cropView.rotateImage(90);
            }
            return;
        }
        // Every kind other than 1 ends here, so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
