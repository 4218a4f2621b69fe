/*
 * Handles failures at the steps of the gallery's upload chains. Each constructor fixes chain and
 * fills only the fields that chain needs; the rest stay null or 0. onFailure logs the error and
 * then either ends the chain (image URL) or carries on without the missing piece. Carrying on
 * means saving the entry without a thumbnail, or moving the thumbnail backfill to the next item
 * through UserGalleryActivity.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.util.List;

/**
 * Failures in the gallery's upload chains; the constructor used picks the chain:
 * - the uploaded image's URL could not be read: the upload row goes away and the user is told;
 * - the image's thumbnail could not be uploaded (kind 0) or its URL read (kind 1): the entry is
 *   saved without a thumbnail;
 * - the video's thumbnail could not be uploaded (kind 0) or its URL read (kind 1): the video entry
 *   is saved without a thumbnail;
 * - a backfilled thumbnail failed: the backfill goes on with the next item.
 */
public final class UploadFailureListener implements OnFailureListener {
    /**
     * Values of chain, each set by exactly one constructor; BACKFILL is handled by the default
     * branch.
     */
    private static final int IMAGE_URL = 0;
    private static final int IMAGE_THUMB = 1;
    private static final int VIDEO_THUMB = 2;
    private static final int BACKFILL = 3;

    public final UserGalleryActivity activity;
    public final int chain;
    public final int kind;
    public Uri uri;
    public String key;
    public File file;
    public List keys;
    public List urls;
    public List videoFlags;
    /**
     * Position in the backfill lists of the item that failed; the backfill resumes at index + 1.
     */
    public int index;

    public UploadFailureListener(UserGalleryActivity activity, int kind) {
        this.activity = activity;
        this.chain = IMAGE_URL;
        this.kind = kind;
    }

    public UploadFailureListener(UserGalleryActivity activity, Uri imageUri, int kind) {
        this.activity = activity;
        this.chain = IMAGE_THUMB;
        this.kind = kind;
        this.uri = imageUri;
    }

    public UploadFailureListener(UserGalleryActivity activity, String pushKey, Uri videoUri, File videoFile, int kind) {
        this.activity = activity;
        this.chain = VIDEO_THUMB;
        this.kind = kind;
        this.key = pushKey;
        this.uri = videoUri;
        this.file = videoFile;
    }

    /**
     * keys, urls and videoFlags are the backfill's parallel lists and are handed back to
     * backfillThumbnails unchanged.
     */
    public UploadFailureListener(UserGalleryActivity activity, String mediaKey, List keys, List urls, List videoFlags, int index, int kind) {
        this.activity = activity;
        this.chain = BACKFILL;
        this.kind = kind;
        this.key = mediaKey;
        this.keys = keys;
        this.urls = urls;
        this.videoFlags = videoFlags;
        this.index = index;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        UserGalleryActivity activity = this.activity;
        switch (this.chain) {
            case IMAGE_URL:
                // This failure ends the upload: it is both logged and sent to the crash reporter,
                // and no entry is saved.
                AppHelpers.logWarningWithError("image download URL failed", e);
                CrashReporter.getInstance().recordException(e);
                // The adapter and the toast are touched only while the activity is alive, so a
                // failure that arrives after the screen closed is still logged.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.selectionAdapter.hideHeader();
                    Toast.makeText(activity, activity.getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
                }
                return;
            case IMAGE_THUMB:
                // kind only chooses the log text; both thumbnail failures are handled the same
                // way.
                AppHelpers.logWarningWithError(this.kind == 0 ? "image thumbnail upload failed" : "image thumbnail URL failed", e);
                // The full image is already uploaded, so the entry is still saved with a null
                // thumbnail rather than lost; uri must have been given.
                activity.saveImageEntry(this.uri.toString(), null);
                return;
            case VIDEO_THUMB:
                AppHelpers.logWarningWithError(this.kind == 0 ? "video thumbnail upload failed" : "video thumbnail URL failed", e);
                // The video entry is saved with a null thumbnail, using the push key and the local
                // file captured when the listener was made.
                activity.saveVideoEntry(this.key, this.uri.toString(), null, this.file);
                return;
            default:
                com.talnotor.iss_free.activies.BaseUserGalleryActivity.logStorageError(e, "thumbnail backfill failed key=" + this.key);
                // Skipping to the next item keeps one failed thumbnail from stopping the backfill
                // of the rest. For example, a failure at index 2 continues with index 3.
                activity.backfillThumbnails(this.keys, this.urls, this.videoFlags, this.index + 1);
                return;
        }
    }
}
