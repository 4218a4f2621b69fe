/*
 * Chains the steps of a gallery upload to Firebase Storage. Kind 3 gets a Uri, puts the byte array
 * at the storage reference, and registers kind 4 along with a failure listener. Kind 4 requests
 * the stored file's download URL and passes the result to UploadSuccessListener. Any other kind
 * stores a URL string in the activity's thumbnailUrls map, hides the progress header and shows a
 * success toast. The three Object slots mean something different in each kind, so callers must
 * pass them in the order that case casts them.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

// Shared success listener; "type" picks which callback body runs.
public final class TaskSuccessListener implements OnSuccessListener {
    public final int type;
    public final Object first, second, third;

    public TaskSuccessListener(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch(type) {
            // Kinds 0 to 2, which nothing in the app starts, are in TaskSuccessListenerLib.
            case 3:
                Uri uri = (Uri) obj;
                int i = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity activity = (UserGalleryActivity) first;
                StorageReference storageLocation = (StorageReference) second;
                // Here third must be the byte array to send; the Uri from the previous step is
                // carried into both new listeners.
                UploadTask upload = storageLocation.putBytes((byte[]) third);
                upload.addOnSuccessListener(new TaskSuccessListener(activity, storageLocation, uri, 4));
                upload.addOnFailureListener(new UploadFailureListener(activity, uri, 0));
                return;
            case 4:
                int i3 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity galleryActivity = (UserGalleryActivity) first;
                ((StorageReference) second).getDownloadUrl().addOnSuccessListener(new UploadSuccessListener(galleryActivity, (Uri) third, 1)).addOnFailureListener(new UploadFailureListener(galleryActivity, (Uri) third, 1));
                return;
            default:
                int i4 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity uploadActivity = (UserGalleryActivity) first;
                String str = (String) second;
                // A null URL skips the map entry but still hides the header and shows the toast;
                // the map key is the third object.
                if (str != null) {
                    uploadActivity.thumbnailUrls.put((String) third, str);
                }
                // The saved entry ends the upload, so its progress row goes away.
                uploadActivity.selectionAdapter.hideHeader();
                Toast.makeText(uploadActivity, uploadActivity.getString(R.string.upload_success), 0).show();
                return;
        }
    }
}
