/*
 * Handles success of a thumbnail upload task: it receives the stored file's download Uri and
 * writes its string form under the user's thumbnailUrl child in the gallery database. It then
 * chains listeners onto that write. The constructor captures the gallery activity, user key, image
 * bytes, three item lists and a position. onSuccess hands all of them on unchanged to
 * GalleryUploadSuccessListener on success, or to UploadFailureListener with code 2 on failure.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.util.List;

/**
 * mode selects the path. Mode 1 follows a thumbnail upload in UserGalleryActivity; mode 0 (a
 * comment deletion in FullScreenImageActivity) is in GallerySuccessListenerLib. The generic fields
 * hold different types depending on which constructor set them.
 */
public final class GallerySuccessListener implements OnSuccessListener {
    public final AppCompatActivity activity;
    public final Object quaternary;
    public final Object quinary;
    public final int mode;
    public final int position;
    public final Object secondary;
    public final Object tertiary;
    public final String userId;

    /**
     * Sets mode 1 and stores the byte array in secondary and the three lists in tertiary,
     * quaternary and quinary, in that order; onSuccess casts them back in the same order.
     */
    public GallerySuccessListener(UserGalleryActivity galleryActivity, String userId, byte[] itemBytes, List mediaItems, List otherItems, List hiddenItems, int position) {
        this.mode = 1;
        this.activity = galleryActivity;
        this.userId = userId;
        this.secondary = itemBytes;
        this.tertiary = mediaItems;
        this.quaternary = otherItems;
        this.quinary = hiddenItems;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        Object quinary = this.quinary;
        Object quaternary = this.quaternary;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        AppCompatActivity appCompatActivity = this.activity;
        // The switch has only a default branch, so every mode takes it, and its casts assume the
        // fields were set by the constructor above.
        switch (this.mode) {
            // Mode 0 (the full-screen viewer's comment deletion), which nothing in the app starts, is in GallerySuccessListenerLib.
            default:
                // A result that is not a Uri throws ClassCastException here.
                Uri thumbnailUrl = (Uri) result;
                int i2 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) appCompatActivity;
                String downloadUrl = thumbnailUrl.toString();
                DatabaseReference imageRef = userGalleryActivity.databaseRef.child(this.userId);
                String key = this.userId;
                // The write's listeners receive the same captured bytes, lists and position, so
                // the next step continues with the same state.
                imageRef.child("thumbnailUrl").setValue(downloadUrl).addOnSuccessListener(new GalleryUploadSuccessListener(userGalleryActivity, key, downloadUrl, (byte[]) secondary, (List) tertiary, (List) quaternary, (List) quinary, this.position)).addOnFailureListener(new UploadFailureListener(userGalleryActivity, this.userId, (List) tertiary, (List) quaternary, (List) quinary, this.position, 2));
                return;
        }
    }
}
