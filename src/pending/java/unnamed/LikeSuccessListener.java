package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Success callbacks for image likes, story views and gallery video uploads; {@code type} picks the action.
 */
public final class LikeSuccessListener implements OnSuccessListener {
    public final int type;
    public final Object target;
    public final Comparable key;
    public final Object value;
    public final Object extra;

    /**
     * onSuccess casts these fields according to type, so a mismatched combination throws
     * ClassCastException.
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
    public LikeSuccessListener(CallbackOwner owner, DatabaseReference ref, String key, String value, int type) {
        this.type = type;
        this.target = owner;
        this.extra = ref;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any type outside 0 to 6 falls through to default.
        switch (type) {
            case 0: { // FullScreenImageActivity - query the like entry for this image
                FullScreenImageActivity activity = (FullScreenImageActivity) target;
                // The path format must match the one case 1 writes, or the query finds nothing.
                String targetPath = "user_images/" + activity.ownerEmailKey + "/" + (String) key + "/likes/" + (String) value;
                Query likeQuery = ((DatabaseReference) extra).child("like").orderByChild("targetPath");
                likeQuery.validateQuery();
                // Equal start and end bounds restrict the query to entries whose targetPath
                // matches exactly.
                likeQuery.startAt(targetPath).endAt(targetPath).addOneShotListener(new PlatformBridge(23));
                break;
            }

            case 1: { // LikeWriteListener - record the like
                LikeWriteListener listener = (LikeWriteListener) target;
                // push() creates a new entry on every call, so nothing here prevents duplicate
                // likes.
                DatabaseReference likeRef = ((DatabaseReference) extra).child("like").push();
                HashMap likeMap = new HashMap<>();
                FullScreenImageActivity activity = (FullScreenImageActivity) listener.activity;
                String ownerEmailKey = activity.ownerEmailKey;
                String imageKey = (String) key;
                likeMap.put("targetPath", "user_images/" + ownerEmailKey + "/" + imageKey + "/likes/" + (String) value);
                likeMap.put("timestamp", ServerValues.TIMESTAMP);
                likeMap.put("info", "user liked");
                // ownerEmailKey holds commas where the email has dots; targetUser stores the
                // dotted form.
                likeMap.put("targetUser", activity.ownerEmailKey.replace(",", "."));
                likeMap.put("imageKey", imageKey);
                likeRef.setValue(likeMap).addOnFailureListener(new LogFailureListener(3));
                break;
            }

            case 2: { // ActivityFragmentHolder - update the user's stories
                ActivityFragmentHolder holder = (ActivityFragmentHolder) target;
                String userId = KeyUtils.normalizeKey((String) key);
                CallbackAdapter4 adapter = (CallbackAdapter4) extra;
                // normalizeKey can return null; the toast reports it and no lookup is made.
                if (userId == null) {
                    AppHelpers.logWarning("updateUserStoriesAfterDeletion aborted: empty userId");
                    adapter.showToast("INVALID_USER_OR_STORY");
                } else {
                    Query userRef = ((DatabaseReference) holder.usersRef).child(userId);
                    userRef.addOneShotListener(
                            new FieldAccessor((String) value, userRef, adapter)
                    );
                }
                break;
            }

            case 3: { // LifecycleHelper - count the view and stamp the viewer
                LifecycleHelper helper = (LifecycleHelper) target;
                AppHelpers.getUptimeLabel();
                ActivityFragmentHolder fragmentHolder = (ActivityFragmentHolder) helper.fragmentHolder;
                DatabaseReference imageRef = (DatabaseReference) extra;
                // Reads viewCount once; MultiHandler2 receives the image ref for the follow-up.
                imageRef.child("viewCount").addOneShotListener(
                        new MultiHandler2(imageRef, 15)
                );

                HashMap pendingViews = (HashMap) fragmentHolder.pendingViews;
                String imageKey = (String) key;
                // Removes the key from both maps so pendingViews and pendingViewData stay in step.
                if (pendingViews.containsKey(imageKey)) {
                    pendingViews.remove(imageKey);
                    ((HashMap) fragmentHolder.pendingViewData).remove(imageKey);
                    AppHelpers.getUptimeLabel();
                }

                AppHelpers.getUptimeLabel();
                // Dots become commas so the viewer email can serve as a child key.
                String viewerKey = ((String) value).replace(".", ",");

                AppHelpers.getUptimeLabel();
                DatabaseReference viewerRef = ((DatabaseReference) fragmentHolder.usersRef).child(viewerKey);
                HashMap update = new HashMap<>();
                update.put("lastViewUpdate", System.currentTimeMillis());
                viewerRef.updateChildren(update).addOnSuccessListener(new LogSuccessListener(1))
                        .addOnFailureListener(new LogFailureListener(4));
                break;
            }

            case 4: { // UserGalleryActivity - upload finished, fetch the download URL
                UserGalleryActivity activity = (UserGalleryActivity) target;
                ((StorageRef) key).fetchDownloadUrl()
                        .addOnSuccessListener(new TaskSuccessListener4(activity, (StorageRef) value, (byte[]) extra, 3))
                        .addOnFailureListener(new UploadFailureListener(activity, 0));
                break;
            }

            case 5: { // UserGalleryActivity - video URL received, upload the thumbnail
                Uri videoUri = (Uri) result;
                UserGalleryActivity activity = (UserGalleryActivity) target;

                AppHelpers.getUptimeLabel();

                String pushKey = activity.galleryRef.push().getKey();
                File videoFile = (File) key;
                // Without a push key the record cannot be saved, so the progress is dismissed, the
                // local file deleted and the pending state reset.
                if (pushKey == null) {
                    AppHelpers.logError("push().getKey() returned null");
                    activity.uploadProgress.dismiss();
                    Toast.makeText(activity, activity.getString(R.string.video_upload_error), 0).show();
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    activity.resetPendingState();
                } else {
                    byte[] thumbnailBytes = (byte[]) value;
                    // Null or empty thumbnail bytes skip the thumbnail upload, and the record is
                    // saved with a null thumbnail URL.
                    if (thumbnailBytes != null && thumbnailBytes.length > 0) {
                        StorageRef thumbnailRef = (StorageRef) extra;
                        ByteUpload upload = thumbnailRef.uploadBytes(thumbnailBytes);
                        ThumbnailUploadListener onUploaded =
                                new ThumbnailUploadListener(activity, thumbnailRef, pushKey, videoUri, videoFile);
                        upload.successQueue.add(null, null, onUploaded);
                        upload.addFailureListener(new ThumbnailFailureListener(activity, pushKey, videoUri, videoFile, 0));
                    } else {
                        AppHelpers.logWarning("No video thumbnail bytes; saving video without thumbnail");
                        activity.saveVideoRecord(pushKey, videoUri.toString(), null, videoFile);
                    }
                }
                break;
            }

            case 6: { // UserGalleryActivity - video record saved
                UserGalleryActivity activity = (UserGalleryActivity) target;

                AppHelpers.getUptimeLabel();
                String thumbUrl = (String) value;
                // Caches the thumbnail URL only when one was saved.
                if (thumbUrl != null) {
                    activity.videoThumbnails.put((String) key, thumbUrl);
                }

                Toast.makeText(activity, activity.getString(R.string.video_upload_success), Toast.LENGTH_SHORT).show();
                File videoFile = (File) extra;
                // extra can be null; the local copy is deleted only after the record is saved.
                if (videoFile != null && videoFile.exists()) {
                    videoFile.delete();
                }

                activity.resetPendingState();
                break;
            }

            default: { // UserGalleryActivity - thumbnail URL received, save the video record
                // Here result is the thumbnail URL, value the video URI, and key the push key.
                Uri thumbnailUri = (Uri) result;
                UserGalleryActivity activity = (UserGalleryActivity) target;
                String videoUrl = ((Uri) value).toString();
                String thumbnailUrl = thumbnailUri.toString();
                activity.saveVideoRecord((String) key, videoUrl, thumbnailUrl, (File) extra);
                break;
            }
        }
    }
}
