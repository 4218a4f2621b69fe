package unnamed;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/** An archive or restore write failed: the item stays where it was and the user is told. */
public final class ArchiveFailureListener implements OnFailureListener {
    public final FullScreenImageActivity activity;
    public final String imageKey;
    public final boolean archive;

    public ArchiveFailureListener(FullScreenImageActivity activity, String imageKey, boolean archive) {
        this.activity = activity;
        this.imageKey = imageKey;
        this.archive = archive;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        AppHelpers.logErrorWithThrowable((archive ? "archive" : "restore") + " failed for " + imageKey, e);
        if (!(activity.isFinishing() || activity.isDestroyed())) {
            Toast.makeText(activity, R.string.gallery_archive_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
