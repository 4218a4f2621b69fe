/*
 * Handles a failed save of a gallery video entry. It reports the error, deletes the local video
 * file, clears the upload header and shows a toast if the activity is still alive, and always
 * resets the activity's pending upload state. kind is stored but not read.
 */
package unnamed;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;

/**
 * Saving the video entry failed (kind 1): the error is reported, the local video copy deleted,
 * the upload header removed and the pending upload state reset.
 */
public final class VideoUploadFailureListener implements OnFailureListener {
    public final UserGalleryActivity activity;
    public final File videoFile;
    public final int kind;

    public VideoUploadFailureListener(UserGalleryActivity activity, File videoFile, int kind) {
        this.activity = activity;
        this.videoFile = videoFile;
        this.kind = kind;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        UserGalleryActivity activity = this.activity;
        AppHelpers.logWarningWithError("saveVideoEntry failed", e);
        CrashReporter.getInstance().recordException(e);
        // A null or already missing file is skipped; the result of delete is not checked.
        if (this.videoFile != null && this.videoFile.exists()) {
            this.videoFile.delete();
        }
        // The UI steps are skipped once the activity is finishing or destroyed, but the error is
        // still reported and the file still removed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.selectionAdapter.hideHeader();
            Toast.makeText(activity, activity.getString(R.string.video_upload_error), Toast.LENGTH_SHORT).show();
        }
        // This runs even for a closing activity, so the pending state is cleared on every failure.
        activity.resetPendingState();
    }
}
