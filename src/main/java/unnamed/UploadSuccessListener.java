/*
 * Finishes a gallery image upload once the thumbnail's download URL is known, by calling
 * saveImageEntry with the image's URL and the thumbnail's URL.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Kind 1 of a gallery upload (TaskSuccessListener 4): the thumbnail's download URL is known, so
 * the gallery entry is written with the image's URL and the thumbnail's.
 */
public final class UploadSuccessListener implements OnSuccessListener {
    public final UserGalleryActivity activity;
    public final Uri imageUri;
    public final int kind;

    public UploadSuccessListener(UserGalleryActivity activity, Uri imageUri, int kind) {
        this.activity = activity;
        this.imageUri = imageUri;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // The task result must be a Uri. A null result still saves the entry, with a null
        // thumbnail, the same as when the thumbnail step fails.
        Uri thumbUri = (Uri) result;
        // imageUri must be non-null, because toString is called on it unconditionally.
        activity.saveImageEntry(imageUri.toString(), thumbUri != null ? thumbUri.toString() : null);
    }
}
