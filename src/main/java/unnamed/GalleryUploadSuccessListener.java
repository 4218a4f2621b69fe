/*
 * Success callback for a two-stage gallery upload chain; which constructor built it decides the
 * stage. Kind 0 runs after bytes reach Firebase Storage: it requests the stored object's download
 * URL and chains a GallerySuccessListener and an UploadFailureListener carrying the same key,
 * data, lists and index. Kind 1 runs once a URL is known: it records key to URL in the activity's
 * thumbnailUrls, logs it, and resumes the activity's backfillThumbnails loop at the next index.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.util.HashMap;
import java.util.List;

public final class GalleryUploadSuccessListener implements OnSuccessListener {
    public final int kind;
    public final UserGalleryActivity activity;
    /**
     * Holds the StorageReference for kind 0 and the URL string for kind 1; onSuccess casts it back
     * according to kind.
     */
    public final Comparable source;
    public final String key;
    public final byte[] data;
    public final List first;
    public final List second;
    public final List third;
    public final int index;

    public GalleryUploadSuccessListener(UserGalleryActivity activity, StorageReference uploader, String key, byte[] data, List first, List second, List third, int index) {
        this.kind = 0;
        this.activity = activity;
        this.source = uploader;
        this.key = key;
        this.data = data;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    public GalleryUploadSuccessListener(UserGalleryActivity activity, String key, String url, byte[] data, List first, List second, List third, int index) {
        this.kind = 1;
        this.activity = activity;
        this.key = key;
        this.source = url;
        this.data = data;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Comparable source = this.source;
        switch (this.kind) {
            case 0: {
                int unusedValue = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity activity = this.activity;
                activity.getClass();
                // Kind 0 ignores the upload result object and asks the same reference for its
                // download URL; the two listeners chained below handle that request's outcome.
                Task task = ((StorageReference) source).getDownloadUrl();
                byte[] data = this.data;
                String key = this.key;
                List first = this.first;
                List second = this.second;
                List third = this.third;
                int index = this.index;
                task.addOnSuccessListener(new GallerySuccessListener(activity, key, data, first, second, third, index))
                        .addOnFailureListener(new UploadFailureListener(activity, key, first, second, third, index, 1));
                return;
            }
            default: {
                Void result = (Void) obj;
                int unusedValue = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity activity = this.activity;
                HashMap thumbnailUrls = activity.thumbnailUrls;
                String key = this.key;
                String url = (String) source;
                thumbnailUrls.put(key, url);
                // Only the URL's last 40 characters are logged: a 100-character URL prints from
                // index 60, and a 25-character one prints whole because max(0, -15) is 0.
                AppHelpers.logInfo("OK key=" + key + " size=" + this.data.length + "B url=…" + url.substring(Math.max(0, url.length() - 40)));
                // Advancing index by one lets backfillThumbnails continue with the next entry of
                // the same three lists.
                activity.backfillThumbnails(this.first, this.second, this.third, this.index + 1);
                return;
            }
        }
    }
}
