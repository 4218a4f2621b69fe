/*
 * The load and switch listeners run this after each change. It reads only the shared blocked flag
 * and the list's current child count, so calling it again is harmless and shows the latest state.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Brings the comments dialog in line with its state: the input row shows only while comments are
 * allowed, the empty text only while the list is empty, and the title counts the comments.
 */
public final class CommentsRunnable implements Runnable {
    public final FullScreenImageActivity activity;
    /**
     * One-element array shared with CommentsSwitchListener, which writes index 0 after a
     * successful save; here it is only read.
     */
    public final boolean[] commentsBlocked;
    public final View commentInputRow;
    public final LinearLayout commentsList;
    public final TextView commentsEmpty;
    public final TextView commentsTitle;
    public final int kind;

    public CommentsRunnable(FullScreenImageActivity activity, boolean[] commentsBlocked, View commentInputRow, LinearLayout commentsList, TextView commentsEmpty, TextView commentsTitle, int kind) {
        this.activity = activity;
        this.commentsBlocked = commentsBlocked;
        this.commentInputRow = commentInputRow;
        this.commentsList = commentsList;
        this.commentsEmpty = commentsEmpty;
        this.commentsTitle = commentsTitle;
        this.kind = kind;
    }

    @Override
    public void run() {
        commentInputRow.setVisibility(commentsBlocked[0] ? View.GONE : View.VISIBLE);
        // It counts child views, not fetched comments, so the number follows what is actually
        // shown.
        int count = commentsList.getChildCount();
        commentsEmpty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        // count is passed twice: once to pick the plural form, once as the format argument.
        commentsTitle.setText(activity.getResources().getQuantityString(R.plurals.comments_count, count, count));
    }
}
