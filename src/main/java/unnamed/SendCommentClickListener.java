/*
 * Click listener of a comments dialog's send button. It trims the input and checks the block flag,
 * the Firebase user and the viewer's email. It then pushes a new child under the image's comments
 * node holding name, email, photo URL, text and a server timestamp. The success listener gets the
 * map without the timestamp, the keys, image URL, caption and path, plus a callback that adds the
 * comment view, clears the input, re-enables the button, refreshes the comments UI and scrolls
 * down. A failure only logs and re-enables the button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.HashMap;

/**
 * Send button of the comments dialog: writes the typed text as a new comment of the signed-in
 * user under the item's comments node; once written, the comment is added at the end of the list
 * and the input is cleared. Nothing is sent while comments are blocked, the text is empty or
 * nobody is signed in.
 */
public final class SendCommentClickListener implements View.OnClickListener {
    public final int position;
    /**
     * Shared with the dialog: its commentsBlocked array is read before sending, and run() is
     * called after a comment is shown.
     */
    public final CommentsRunnable updateCommentsUi;
    public final LayoutInflater inflater;
    public final EditText commentInput;
    public final ImageButton sendButton;
    public final LinearLayout commentsList;
    public final ScrollView scrollView;
    public final FullScreenImageActivity activity;
    public final String imageKey;

    public SendCommentClickListener(int position, CommentsRunnable updateCommentsUi, LayoutInflater inflater, EditText commentInput, ImageButton sendButton, LinearLayout commentsList, ScrollView scrollView, FullScreenImageActivity activity, String imageKey) {
        this.position = position;
        this.updateCommentsUi = updateCommentsUi;
        this.inflater = inflater;
        this.commentInput = commentInput;
        this.sendButton = sendButton;
        this.commentsList = commentsList;
        this.scrollView = scrollView;
        this.activity = activity;
        this.imageKey = imageKey;
    }

    @Override
    public void onClick(View view) {
        String text = commentInput.getText().toString().trim();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Whitespace-only input is empty after trim; the viewer's email is required as well as the
        // Firebase user because it is stored with the comment.
        if (text.isEmpty() || updateCommentsUi.commentsBlocked[0] || user == null || activity.currentUserEmail == null) {
            return;
        }
        // The button stays disabled while the write runs, so repeated taps can't push extra
        // children; both outcomes enable it again.
        sendButton.setEnabled(false);
        String imagePath = "user_images/" + activity.ownerEmailKey + "/" + imageKey;
        // push() makes the unique child key locally, so commentKey is known before the write
        // finishes.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(imagePath).child("comments").push();
        HashMap<String, Object> data = new HashMap<>();
        data.put("name", user.getDisplayName() != null ? user.getDisplayName() : "");
        data.put("email", activity.currentUserEmail);
        data.put("photoUrl", user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
        data.put("text", text);
        // data stays without a timestamp because ServerValue.TIMESTAMP is a placeholder the server
        // replaces; the shown comment takes its time from the record instead.
        HashMap<String, Object> stored = new HashMap<>(data);
        stored.put("timestamp", ServerValue.TIMESTAMP);
        // An out-of-range position or a missing list gives null rather than an exception.
        String imageUrl = activity.imageUrls != null && position < activity.imageUrls.size() ? activity.imageUrls.get(position) : null;
        String caption = activity.captions != null && position < activity.captions.size() ? activity.captions.get(position) : null;
        String commentKey = ref.getKey();
        CommentCallback shown = record -> {
            HashMap<String, Object> local = new HashMap<>(data);
            local.put("timestamp", record.time);
            activity.addCommentView(inflater, commentsList, CommentData.fromMap(commentKey, local), imageKey, position, updateCommentsUi, false);
            commentInput.setText("");
            sendButton.setEnabled(true);
            updateCommentsUi.run();
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        };
        ref.setValue(stored)
                .addOnSuccessListener(new CommentUploadSuccessListener(activity, position, data, commentKey, imageKey, shown, imageUrl, caption, imagePath))
                .addOnFailureListener(e -> {
                    AppHelpers.logWarningWithError("comment write failed key=" + imageKey, e);
                    sendButton.setEnabled(true);
                });
    }
}
