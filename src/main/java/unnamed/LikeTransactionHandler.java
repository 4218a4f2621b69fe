/*
 * Writes one like through a Firebase transaction and then branches on the outcome. A commit goes
 * on to LikeSuccessListener; anything else posts the restore to the UI thread. The handler carries
 * the references, keys and pre-click likes, so both branches have what they need without reading
 * the activity's state.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/**
 * Adds the viewer's like to an image inside a transaction on the image node. Once committed, the
 * like is also recorded in the viewer's activity index (LikeSuccessListener type 1); when it fails,
 * the likes shown before the click come back (LikeFailureListener.restore).
 */
public final class LikeTransactionHandler implements Transaction.Handler {
    public final FullScreenImageActivity activity;
    public final String userKey;
    public final Map like;
    public final DatabaseReference imageRef;
    public final DatabaseReference activityIndexRef;
    public final String imageKey;
    public final Map previousLikes;
    public final int position;

    public LikeTransactionHandler(FullScreenImageActivity activity, String userKey, Map like, DatabaseReference imageRef,
                                  DatabaseReference activityIndexRef, String imageKey, Map previousLikes, int position) {
        this.activity = activity;
        this.userKey = userKey;
        this.like = like;
        this.imageRef = imageRef;
        this.activityIndexRef = activityIndexRef;
        this.imageKey = imageKey;
        this.previousLikes = previousLikes;
        this.position = position;
    }

    @Override
    public Transaction.Result doTransaction(MutableData currentData) {
        // Sets only likes/<userKey>, so other users' likes and the node's other fields are kept. A
        // retried transaction writes the same value again, so retries give the same result.
        currentData.child("likes").child(userKey).setValue(like);
        return Transaction.success(currentData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // A non-null error and an uncommitted transaction both count as failure; the logged
        // message is "aborted" when there is no error.
        if (error != null || !committed) {
            AppHelpers.logWarning("Like transaction not committed: " + (error != null ? error.getMessage() : "aborted"));
            // The restore changes views, so it is posted to the UI thread.
            activity.runOnUiThread(() -> LikeFailureListener.restore(activity, previousLikes, userKey, position));
            return;
        }
        // LikeSuccessListener type 1 is called directly with a null result, so the activity-index
        // write runs right after the commit.
        new LikeSuccessListener(this, activityIndexRef, imageKey, userKey, 1).onSuccess(null);
    }
}
