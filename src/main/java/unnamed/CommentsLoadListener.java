/*
 * Each child of the comments node is parsed with CommentData.from, and children that fail to parse
 * are dropped. The rest are sorted by time and rebuilt as views through the activity's
 * addCommentView. Their raw values are written back into activity.comments at position. The shared
 * CommentsRunnable then refreshes the title, empty text and input row, and the scroll view jumps
 * to the newest comment. A cancelled read only hides the spinner, logs, and runs the same refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills the comments dialog once from the item's comments node: oldest first, blocked authors
 * left out by addCommentView. The item's cached comments and count are refreshed as well.
 */
public final class CommentsLoadListener implements ValueEventListener {
    public final FullScreenImageActivity activity;
    public final View progress;
    public final int position;
    public final LayoutInflater inflater;
    public final LinearLayout commentsList;
    public final String imageKey;
    public final CommentsRunnable updateCommentsUi;
    public final ScrollView scrollView;

    public CommentsLoadListener(FullScreenImageActivity activity, View progress, int position, LayoutInflater inflater, LinearLayout commentsList, String imageKey, CommentsRunnable updateCommentsUi, ScrollView scrollView) {
        this.activity = activity;
        this.progress = progress;
        this.position = position;
        this.inflater = inflater;
        this.commentsList = commentsList;
        this.imageKey = imageKey;
        this.updateCommentsUi = updateCommentsUi;
        this.scrollView = scrollView;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Both callbacks hide the spinner first, so neither outcome leaves it showing.
        progress.setVisibility(View.GONE);
        ArrayList<CommentData> list = new ArrayList<>();
        // Raw child values keyed by comment key; only children that parsed go in, so this cache
        // holds the same comments as the rendered list.
        Map<String, Object> cached = new HashMap<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            CommentData comment = CommentData.from(child);
            if (comment != null) {
                list.add(comment);
                cached.put(child.getKey(), child.getValue());
            }
        }
        // Ascending time: a comment with time 100 comes before one with 250, so the newest ends at
        // the bottom, where the final scroll goes.
        list.sort((a, b) -> Long.compare(a.time, b.time));
        // Views from an earlier delivery are removed, so a repeated callback does not show
        // comments twice.
        commentsList.removeAllViews();
        for (CommentData comment : list) {
            activity.addCommentView(inflater, commentsList, comment, imageKey, position, updateCommentsUi, false);
        }
        // A null list, or one shorter than position, leaves the item's cache and count unchanged.
        if (activity.comments != null && position < activity.comments.size()) {
            activity.comments.set(position, cached);
            activity.updateCommentCount(position);
        }
        // Must run after the views are added, because CommentsRunnable counts the list's children
        // for the title and the empty text.
        updateCommentsUi.run();
        // Posted so the scroll runs after the new children have been laid out.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        progress.setVisibility(View.GONE);
        AppHelpers.logWarning("comments load cancelled key=" + imageKey + " " + error.getMessage());
        updateCommentsUi.run();
    }
}
