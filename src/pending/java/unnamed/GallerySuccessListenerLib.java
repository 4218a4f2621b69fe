/*
 * Finishes deleting a comment in the full-screen image viewer once the deletion task succeeds. It
 * removes the comment's view, runs the UI callback, drops the comment from the activity's per-page
 * comment maps, refreshes that page and shows a toast. If the comment has an author key, it then
 * queries that author's activity index for the entry pointing at the deleted comment and hands the
 * result to a SharedListener of kind 22. The only constructor sets mode to 0 and every field is
 * final, so onSuccess always takes its single branch.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Holds the GallerySuccessListener mode that nothing in the app starts (the full-screen viewer's comment deletion); stays out of the build.
public final class GallerySuccessListenerLib implements OnSuccessListener {
    public final AppCompatActivity activity;
    public final Object quaternary;
    public final Object quinary;
    public final int mode;
    /**
     * Indexes pageComments and names the page that refreshComments redraws.
     */
    public final int position;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Becomes the path segment between the owner id and "comments" in the deleted comment's
     * database path.
     */
    public final String userId;


    /**
     * Mode 0: secondary is the container, tertiary the comment view, quaternary the callback and
     * quinary the comment.
     */
    public GallerySuccessListenerLib(int position, UiCallback uiCallback, CommentInfo commentInfo, View view, LinearLayout linearLayout, FullScreenImageActivity fullScreenImageActivity, String userId) {
        this.mode = 0;
        this.activity = fullScreenImageActivity;
        this.secondary = linearLayout;
        this.tertiary = view;
        this.quaternary = uiCallback;
        this.position = position;
        this.quinary = commentInfo;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(Object result) {
        Object quinary = this.quinary;
        Object quaternary = this.quaternary;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The task result carries no value; success alone triggers the cleanup.
                Void unused = (Void) result;
                int i = FullScreenImageActivity.DEFAULT_INDEX;
                FullScreenImageActivity fullScreenActivity = (FullScreenImageActivity) appCompatActivity;
                View commentView = (View) tertiary;
                ((LinearLayout) secondary).removeView(commentView);
                ((UiCallback) quaternary).run();
                ArrayList comments = fullScreenActivity.pageComments;
                int commentPosition = this.position;
                CommentInfo commentInfo = (CommentInfo) quinary;
                // pageComments may be null or shorter than the position. A page map emptied by the
                // removal is replaced with null.
                if (comments != null && commentPosition < comments.size()) {
                    Map pageComments = (Map) fullScreenActivity.pageComments.get(commentPosition);
                    if (pageComments != null) {
                        pageComments.remove(commentInfo.id);
                        if (pageComments.isEmpty()) {
                            fullScreenActivity.pageComments.set(commentPosition, null);
                        }
                    }
                }
                // Runs whether or not a page map was found, so the page is always redrawn from the
                // current list.
                fullScreenActivity.refreshComments(commentPosition);
                Toast.makeText(fullScreenActivity, R.string.comment_deleted, 0).show();
                // The activity index is queried only when the comment has an author key.
                if (!TextUtils.isEmpty(commentInfo.authorKey)) {
                    // Database keys cannot contain '.', so it is stored as ','.
                    String authorKey = commentInfo.authorKey.replace(".", ",");
                    // For example, owner id o1, userId u2 and comment id c3 give
                    // user_images/o1/u2/comments/c3.
                    String commentPath = "user_images/" + fullScreenActivity.ownerId + "/" + this.userId + "/comments/" + commentInfo.id;
                    Query query = FirebaseDatabase.getInstance().getReference("user_activity_index").child(authorKey).child("comment").orderByChild("targetPath");
                    query.prepare();
                    // Starting and ending at the same path limits the match to entries whose
                    // targetPath equals it exactly.
                    query.startAt(commentPath).endAt(commentPath).addSingleValueListener(new SharedListener(22));
                }
                return;
        }
    }
}
