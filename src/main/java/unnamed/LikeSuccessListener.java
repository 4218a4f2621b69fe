/*
 * One success callback serves several Firebase task chains, and the int type picks which step runs
 * when the task succeeds. Cases 0 and 1 handle an image like: case 0 queries the "like" entries
 * that match this image's target path, and case 1 pushes a new like record. Cases 4, 5 and 6 and
 * the default branch handle the gallery video upload: fetching a download URL, uploading the
 * thumbnail bytes, saving the video record and then cleaning up. The four untyped fields mean
 * different things for each type, and each branch casts them to what it needs.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Success callbacks for image likes; {@code type} picks the action. The story-view types, which
 * nothing in the app starts, are in LikeSuccessListenerLib.
 */
public final class LikeSuccessListener implements OnSuccessListener {
    /**
     * Each branch casts target, key, value and extra to its own types. A wrong combination
     * therefore fails with ClassCastException when the task succeeds, not when the listener is
     * built.
     */
    public final int type;
    public final Object target;
    public final Comparable key;
    public final Object value;
    public final Object extra;

    /**
     * For type 4, key and value are StorageReferences and extra is the byte array. For type 5, key
     * is the local video File, value the thumbnail bytes and extra the thumbnail StorageReference.
     */
    public LikeSuccessListener(Object target, Comparable key, Object value, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    /**
     * Stores ref in extra, which is where cases 0 and 1 read their DatabaseReference.
     */
    public LikeSuccessListener(LikeTransactionHandler owner, DatabaseReference ref, String key, String value, int type) {
        this.type = type;
        this.target = owner;
        this.extra = ref;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object result) {
        // Types 2 and 3 (story views) are in LikeSuccessListenerLib.
        switch (type) {
            case 0: { // FullScreenImageActivity - query the like entry for this image
                FullScreenImageActivity activity = (FullScreenImageActivity) target;
                // The path is built the same way as targetPath in case 1, so the query matches
                // records written there.
                String targetPath = "user_images/" + activity.ownerEmailKey + "/" + (String) key + "/likes/" + (String) value;
                Query likeQuery = ((DatabaseReference) extra).child("like").orderByChild("targetPath");
                // Using the same value for startAt and endAt narrows the ordered query to exact
                // matches. The single-value listener fires once and does not stay attached.
                likeQuery.startAt(targetPath).endAt(targetPath).addListenerForSingleValueEvent(new PlatformBridge(23));
                break;
            }

            case 1: { // LikeWriteListener - record the like
                LikeTransactionHandler listener = (LikeTransactionHandler) target;
                // push() makes a child with a generated key, so every like is a new entry and
                // never overwrites an earlier one.
                DatabaseReference likeRef = ((DatabaseReference) extra).child("like").push();
                HashMap likeMap = new HashMap<>();
                FullScreenImageActivity activity = listener.activity;
                String ownerEmailKey = activity.ownerEmailKey;
                String imageKey = (String) key;
                likeMap.put("targetPath", "user_images/" + ownerEmailKey + "/" + imageKey + "/likes/" + (String) value);
                // The server replaces this placeholder with its own clock at write time.
                likeMap.put("timestamp", com.google.firebase.database.ServerValue.TIMESTAMP);
                likeMap.put("info", "user liked");
                // Turns the commas in the key back into dots.
                likeMap.put("targetUser", activity.ownerEmailKey.replace(",", "."));
                likeMap.put("imageKey", imageKey);
                likeRef.setValue(likeMap).addOnFailureListener(new LogFailureListener(3));
                break;
            }

            case 4: { // UserGalleryActivity - upload finished, fetch the download URL
                UserGalleryActivity activity = (UserGalleryActivity) target;
                ((StorageReference) key).getDownloadUrl()
                        .addOnSuccessListener(new TaskSuccessListener(activity, (StorageReference) value, (byte[]) extra, 3))
                        .addOnFailureListener(new UploadFailureListener(activity, 0));
                break;
            }

            case 5: { // UserGalleryActivity - video URL received, upload the thumbnail
                Uri videoUri = (Uri) result;
                UserGalleryActivity activity = (UserGalleryActivity) target;

                AppHelpers.getUptimeLabel();

                String pushKey = activity.databaseRef.push().getKey();
                File videoFile = (File) key;
                // Without a key the upload is abandoned. The header is hidden, the user is told,
                // the local file is deleted and the pending state is reset, so the gallery does
                // not stay in an uploading state.
                if (pushKey == null) {
                    AppHelpers.logError("push().getKey() returned null");
                    activity.selectionAdapter.hideHeader();
                    Toast.makeText(activity, activity.getString(R.string.video_upload_error), 0).show();
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    activity.resetPendingState();
                } else {
                    byte[] thumbnailBytes = (byte[]) value;
                    // Null or empty thumbnail bytes skip the upload, and the entry is saved with a
                    // null thumbnail URL.
                    if (thumbnailBytes != null && thumbnailBytes.length > 0) {
                        StorageReference thumbnailRef = (StorageReference) extra;
                        UploadTask upload = thumbnailRef.putBytes(thumbnailBytes);
                        GalleryUploadListener onUploaded =
                                new GalleryUploadListener(activity, thumbnailRef, pushKey, videoUri, videoFile);
                        upload.addOnSuccessListener(onUploaded);
                        upload.addOnFailureListener(new UploadFailureListener(activity, pushKey, videoUri, videoFile, 0));
                    } else {
                        AppHelpers.logWarning("No video thumbnail bytes; saving video without thumbnail");
                        activity.saveVideoEntry(pushKey, videoUri.toString(), null, videoFile);
                    }
                }
                break;
            }

            case 6: { // UserGalleryActivity - video record saved
                UserGalleryActivity activity = (UserGalleryActivity) target;

                AppHelpers.getUptimeLabel();
                String thumbUrl = (String) value;
                if (thumbUrl != null) {
                    // The thumbnail is cached only when a URL exists; a null URL leaves the map
                    // unchanged.
                    activity.thumbnailUrls.put((String) key, thumbUrl);
                }

                activity.selectionAdapter.hideHeader();
                Toast.makeText(activity, activity.getString(R.string.video_upload_success), Toast.LENGTH_SHORT).show();
                File videoFile = (File) extra;
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }

                activity.resetPendingState();
                break;
            }

            default: { // UserGalleryActivity - thumbnail URL received, save the video record
                Uri thumbnailUri = (Uri) result;
                UserGalleryActivity activity = (UserGalleryActivity) target;
                // Here key is the push key, value the video Uri and extra the local file.
                String videoUrl = ((Uri) value).toString();
                String thumbnailUrl = thumbnailUri.toString();
                activity.saveVideoEntry((String) key, videoUrl, thumbnailUrl, (File) extra);
                break;
            }
        }
    }
}
