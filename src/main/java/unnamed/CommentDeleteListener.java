/*
 * Click listener that deletes one comment of a gallery item at
 * user_images/<owner>/<item>/comments/<key>. Only after the database confirms does it update the
 * viewer: the row leaves the container, the comment leaves the activity's cached map for that
 * page, the page's count is refreshed and updateCommentsUi runs. On failure only the button and a
 * toast change.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/**
 * Delete button of one comment (shown to the item's owner and the comment's author): removes the
 * comment node, then its row, its cached entry and one from the count.
 */
public final class CommentDeleteListener implements View.OnClickListener {
    public final int position;
    public final CommentsRunnable updateCommentsUi;
    public final CommentData comment;
    public final View itemView;
    public final LinearLayout container;
    public final FullScreenImageActivity activity;
    public final String imageKey;

    public CommentDeleteListener(int position, CommentsRunnable updateCommentsUi, CommentData comment, View itemView, LinearLayout container, FullScreenImageActivity activity, String imageKey) {
        this.position = position;
        this.updateCommentsUi = updateCommentsUi;
        this.comment = comment;
        this.itemView = itemView;
        this.container = container;
        this.activity = activity;
        this.imageKey = imageKey;
    }

    @Override
    public void onClick(View view) {
        // A comment without a key cannot be addressed in the database, so the click does nothing.
        if (comment.key == null) {
            return;
        }
        // Disabling the button blocks a second delete request while the first is in flight. It is
        // re-enabled only on failure, since on success its row is removed.
        view.setEnabled(false);
        FirebaseDatabase.getInstance().getReference("user_images").child(activity.ownerEmailKey).child(imageKey)
                .child("comments").child(comment.key).removeValue()
                .addOnSuccessListener(unused -> {
                    container.removeView(itemView);
                    // The cache is indexed by page position. A missing list, a position past its
                    // end or a null map skips the cache update, but the count and the comments UI
                    // are still refreshed.
                    if (activity.comments != null && position < activity.comments.size()) {
                        Map<String, Object> cached = activity.comments.get(position);
                        if (cached != null) {
                            cached.remove(comment.key);
                        }
                    }
                    activity.updateCommentCount(position);
                    updateCommentsUi.run();
                    Toast.makeText(activity, R.string.comment_deleted, Toast.LENGTH_SHORT).show();
                })
                .addOnFailureListener(e -> {
                    // Nothing was removed locally on failure, so only the button is re-enabled for
                    // another try.
                    view.setEnabled(true);
                    Toast.makeText(activity, R.string.comment_delete_error, Toast.LENGTH_SHORT).show();
                });
    }
}
