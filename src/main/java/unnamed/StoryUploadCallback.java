/*
 * Handles both outcomes of one upload. Each first removes the temporary file and only then touches
 * the gallery, and only while its activity is alive, so a result that arrives after the screen
 * closed just cleans up and logs.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;

/**
 * Result of a story upload started from the gallery (kind 20): the temporary image is deleted
 * either way; success shows the new-story ring and a toast, failure reports the error.
 */
public final class StoryUploadCallback {
    public final int kind;
    public final UserGalleryActivity activity;
    public final File tempFile;

    public StoryUploadCallback(int kind, UserGalleryActivity activity, File tempFile) {
        this.kind = kind;
        this.activity = activity;
        this.tempFile = tempFile;
    }

    public void onSuccess() {
        // The file is deleted first, so it goes even when the screen is gone and the method
        // returns early.
        deleteTempFile();
        UserGalleryActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // All rings are hidden before the gradient ring is shown, so it ends up the only one
        // visible; the gradient view may be null, and then no ring shows.
        activity.hideAllStoryRings();
        if (activity.storyRingGradient != null) {
            activity.storyRingGradient.setVisibility(View.VISIBLE);
        }
        Toast.makeText(activity, activity.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
    }

    public void onError(String message) {
        deleteTempFile();
        UserGalleryActivity activity = this.activity;
        // The warning is logged before the activity check, so a failure is recorded even after the
        // screen has closed.
        AppHelpers.logWarning("uploadStory failed: " + message);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.stories_upload_error, message), Toast.LENGTH_SHORT).show();
    }

    private void deleteTempFile() {
        // The boolean from delete is ignored; a file that cannot be removed stays behind without
        // notice.
        if (this.tempFile != null && this.tempFile.exists()) {
            this.tempFile.delete();
        }
    }
}
