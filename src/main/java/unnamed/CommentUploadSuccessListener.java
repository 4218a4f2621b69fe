/*
 * Runs after a comment has been uploaded. It updates the image activity's in-memory comment list
 * and refreshes its count, then records the action in the user's activity index in Firebase
 * Realtime Database. Finally it hands a CommentRecord to the callback. The local time read once in
 * onSuccess is used both for the cached comment and for the record, while the activity-index entry
 * uses the server timestamp.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.HashMap;
import java.util.Map;

public final class CommentUploadSuccessListener implements OnSuccessListener {
    public final FullScreenImageActivity activity;
    public final String commentKey;
    public final String imageKey;
    public final int position;
    public final CommentCallback callback;
    public final String imageUrl;
    public final String imageTitle;
    public final String imagePath;
    public final HashMap commentData;

    public CommentUploadSuccessListener(FullScreenImageActivity activity, int position, HashMap commentData, String commentKey, String imageKey, CommentCallback callback, String imageUrl, String imageTitle, String imagePath) {
        this.activity = activity;
        this.position = position;
        this.commentData = commentData;
        this.commentKey = commentKey;
        this.imageKey = imageKey;
        this.callback = callback;
        this.imageUrl = imageUrl;
        this.imageTitle = imageTitle;
        this.imagePath = imagePath;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        int defaultIndex = FullScreenImageActivity.DEFAULT_INDEX;
        FullScreenImageActivity fullScreenImageActivity = this.activity;
        fullScreenImageActivity.getClass();
        long now = System.currentTimeMillis();
        // An out-of-range position or a null list skips the cache update, but updateCommentCount
        // still runs for that position.
        if (fullScreenImageActivity.comments != null) {
            int index = this.position;
            if (index < fullScreenImageActivity.comments.size()) {
                Map map = (Map) fullScreenImageActivity.comments.get(index);
                if (map == null) {
                    map = new HashMap();
                }
                HashMap data = this.commentData;
                // The stored copy, not commentData itself, receives the timestamp, so the caller's
                // map is not changed. An existing slot map is reused and the comment is added
                // under commentKey.
                HashMap dataCopy = new HashMap(data);
                dataCopy.put("timestamp", Long.valueOf(now));
                map.put(this.commentKey, dataCopy);
                fullScreenImageActivity.comments.set(index, map);
            }
        }
        fullScreenImageActivity.updateCommentCount(this.position);
        // Realtime Database keys cannot contain '.', so email dots become commas. targetUser below
        // reverses this on ownerEmailKey.
        String userKey = this.activity.currentUserEmail.replace(".", ",");
        DatabaseReference activityRef = FirebaseDatabase.getInstance().getReference("user_activity_index").child(userKey).child("comment").push();
        String key = this.commentKey;
        HashMap entry = new HashMap();
        StringBuilder sb = new StringBuilder("user_images/");
        FullScreenImageActivity owner = this.activity;
        sb.append(owner.ownerEmailKey);
        sb.append("/");
        String image = this.imageKey;
        // targetPath combines the user_images/<ownerEmailKey>/ prefix with imageKey, "/comments/"
        // and commentKey.
        entry.put("targetPath", StringUtils2.concat(sb, image, "/comments/", key));
        entry.put("timestamp", ServerValue.TIMESTAMP);
        entry.put("info", "user commented");
        entry.put("targetUser", owner.ownerEmailKey.replace(",", "."));
        entry.put("imageKey", image);
        // The write is not awaited. A failure only reaches the attached listener and does not stop
        // the callback below.
        activityRef.setValue(entry).addOnFailureListener(new LogFailureListener(0));
        String userEmail = this.activity.currentUserEmail;
        String url = this.imageUrl;
        String title = this.imageTitle;
        String path = this.imagePath;
        CommentRecord record = new CommentRecord(this.commentKey, userEmail, url, title, path, now);
        this.callback.onComment(record);
    }
}
