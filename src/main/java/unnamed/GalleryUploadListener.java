/*
 * Success callback for a Firebase Storage step on the user gallery screen. On success it asks the
 * same storage location for its download URL and chains further success and failure listeners onto
 * that task. The kind field, fixed by which constructor ran, decides how payload and extra are
 * cast when the callback fires. The result passed to onSuccess is not read.
 */
package unnamed;

import com.google.firebase.storage.StorageReference;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;

public final class GalleryUploadListener implements OnSuccessListener {
    public final int kind;
    public final UserGalleryActivity activity;
    public final StorageReference storageLocation;
    public final File file;
    public final Object payload;
    public final Comparable extra;

    /**
     * Kind 0: payload is the byte array and extra is the target StorageReference.
     */
    public GalleryUploadListener(UserGalleryActivity userGalleryActivity, StorageReference storageLocation, File file, byte[] bytes, StorageReference targetLocation) {
        this.kind = 0;
        this.activity = userGalleryActivity;
        this.storageLocation = storageLocation;
        this.file = file;
        this.payload = bytes;
        this.extra = targetLocation;
    }

    /**
     * Kind 1: extra is the file name and payload is the Uri, and both are passed on with the file
     * to the chained success and failure listeners.
     */
    public GalleryUploadListener(UserGalleryActivity userGalleryActivity, StorageReference storageLocation, String name, Uri uri, File file) {
        this.kind = 1;
        this.activity = userGalleryActivity;
        this.storageLocation = storageLocation;
        this.extra = name;
        this.payload = uri;
        this.file = file;
    }

    @Override
    public final void onSuccess(Object result) {
        Object payload = this.payload;
        Comparable extra = this.extra;
        StorageReference storageLocation = this.storageLocation;
        int kind = this.kind;
                int unusedValue = UserGalleryActivity.DEFAULT_UNUSED_INT;
        switch (kind) {
            case 0:
                UserGalleryActivity galleryActivity = this.activity;
                galleryActivity.getClass();
                AppHelpers.getUptimeLabel();
                Handler handler = galleryActivity.mainHandler;
                // Removes the queued viewMediaRunnable from the main handler before chaining the
                // next step. Either the handler or the runnable may be null, and in that case
                // nothing is removed.
                if (handler != null) {
                    GalleryAction galleryAction = galleryActivity.viewMediaRunnable;
                    if (galleryAction != null) {
                        handler.removeCallbacks(galleryAction);
                    }
                }
                Task task = storageLocation.getDownloadUrl();
                File imageFile = this.file;
                StorageReference targetLocation = (StorageReference) extra;
                byte[] bytes = (byte[]) payload;
                task.addOnSuccessListener(new LikeSuccessListener(galleryActivity, imageFile, bytes, targetLocation, 5)).addOnFailureListener(new GalleryFailureListener(galleryActivity, 4));
                return;
            // Any kind other than 0 takes this branch, and the two constructors only ever set 0 or
            // 1.
            default:
                UserGalleryActivity uploadActivity = this.activity;
                uploadActivity.getClass();
                Task uploadTask = storageLocation.getDownloadUrl();
                String name = (String) extra;
                File uploadFile = this.file;
                Uri uri = (Uri) payload;
                uploadTask.addOnSuccessListener(new LikeSuccessListener(uploadActivity, name, uri, uploadFile, 7)).addOnFailureListener(new UploadFailureListener(uploadActivity, name, uri, uploadFile, 1));
                return;
        }
    }
}
