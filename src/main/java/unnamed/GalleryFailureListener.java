/*
 * Handles a failed gallery task by kind. Every kind first sends the exception to the crash
 * reporter, then logs a warning with a message for its kind. Only the UI work is skipped when the
 * activity is finishing or destroyed; for kind 4 the file cleanup and the state reset happen
 * regardless.
 */
package unnamed;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Failures in the user gallery: 1 saving an image entry, 2 saving the bio, 3 uploading an image,
 * 4 reading an uploaded video's URL. The error is logged and reported; for 1, 3 and 4 the upload
 * header is removed and the user told; for 4 the local video copy is deleted and the pending
 * upload state reset.
 */
public final class GalleryFailureListener implements OnFailureListener {
    public final UserGalleryActivity activity;
    public final int kind;

    public GalleryFailureListener(UserGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        UserGalleryActivity activity = this.activity;
        CrashReporter.getInstance().recordException(e);
        switch (this.kind) {
            // A failed bio save is only logged: the user gets no toast and the upload header is
            // left alone.
            case 2:
                AppHelpers.logWarningWithError("saveBio failed", e);
                return;
            case 4:
                AppHelpers.logWarningWithError("video download URL failed", e);
                // The local video copy is deleted whether or not the activity is still alive, so a
                // failed upload leaves no temporary file behind.
                if (activity.tempVideoFile != null && activity.tempVideoFile.exists()) {
                    activity.tempVideoFile.delete();
                }
                // Views and toasts are not touched once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.selectionAdapter.hideHeader();
                    Toast.makeText(activity, activity.getString(R.string.video_upload_error), Toast.LENGTH_SHORT).show();
                }
                // Runs even while the activity is going away, so no upload stays marked as
                // pending.
                activity.resetPendingState();
                return;
            default:
                // Kinds 1 and 3 share this path; any other unlisted kind also lands here and logs
                // the image upload message.
                AppHelpers.logWarningWithError(this.kind == 1 ? "saveImageEntry failed" : "image upload failed", e);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.selectionAdapter.hideHeader();
                Toast.makeText(activity, activity.getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
