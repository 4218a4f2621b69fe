/*
 * Click handler for FullScreenImageActivity. An action code fixed at construction picks the
 * behaviour: codes 0 and 1 open the caption editor, code 2 toggles the current user's like on the
 * shown image, and 3 or any other code opens comments. The like toggle first updates the
 * activity's cached likes and runs the like animation, then writes to Firebase Realtime Database.
 * An unlike deletes the user's entry directly, while a like runs a transaction on the image node.
 * Success and failure listeners receive the key, the pager position and the likes as they were
 * before the click.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FullScreenClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0 to 3 behaves like 3.
     */
    public final int action;
    public final FullScreenImageActivity activity;

    public FullScreenClickListener(FullScreenImageActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FullScreenImageActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    int i = FullScreenImageActivity.DEFAULT_INDEX;
                    activity.showEditCaptionDialog();
                    return;
                }
            case 1:
                {
                    int i = FullScreenImageActivity.DEFAULT_INDEX;
                    activity.showEditCaptionDialog();
                    return;
                }
            case 2:
                {
                    // Toggles the current user's like on the shown image
                    FullScreenImageActivity screen = this.activity;
                    // A like is toggled only outside the archived gallery and only when a user
                    // email is known; otherwise the click does nothing.
                    if (!screen.fromArchivedGallery && screen.currentUserEmail != null) {
                        int currentItem = screen.imagePager.getCurrentItem();
                        // Guards against a pager position with no matching image key, e.g.
                        // position 3 when only 3 keys exist.
                        if (currentItem >= 0 && currentItem < screen.imageKeys.size()) {
                            String imageKey = (String) screen.imageKeys.get(currentItem);
                            String userKey = screen.currentUserEmail.replace(".", ",");
                            ArrayList likesByImage = screen.likesByImage;
                            Map likes;
                            // A missing per-image likes list, or one shorter than the key list, is
                            // treated as having no likes for this image.
                            if (likesByImage != null && currentItem < likesByImage.size()) {
                                likes = (Map) screen.likesByImage.get(currentItem);
                            } else {
                                likes = null;
                            }
                            Map previousLikes = likes == null ? new HashMap<>() : likes;
                            boolean alreadyLiked = previousLikes.containsKey(userKey);
                            // The copy is what gets edited, so previousLikes keeps the state
                            // before the click, and that is what the failure listener receives.
                            HashMap updatedLikes = new HashMap<>(previousLikes);
                            String emptyName = "";
                            if (alreadyLiked) {
                                updatedLikes.remove(userKey);
                            } else {
                                String name = AppPreferences.getLastNameOnDevice(screen);
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                // Falls back to an empty string when no user is signed in or the
                                // user has no photo.
                                String photoUrl = user != null && user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
                                HashMap like = new HashMap<>();
                                // ServerValue.TIMESTAMP is a placeholder that the server replaces
                                // with its own time when the write is applied.
                                like.put("timestamp", com.google.firebase.database.ServerValue.TIMESTAMP);
                                like.put("email", screen.currentUserEmail);
                                like.put("name", name == null ? "" : name);
                                like.put("photoUrl", photoUrl);
                                updatedLikes.put(userKey, like);
                            }
                            // Passes the new map, true when this click adds a like, and true when
                            // at least one like remains afterwards.
                            screen.animateLikeChange(updatedLikes, !alreadyLiked, !updatedLikes.isEmpty());
                            ArrayList currentLikesByImage = screen.likesByImage;
                            // The cached list is only overwritten at an existing slot; it is never
                            // grown to fit the position.
                            if (currentLikesByImage != null && currentItem < currentLikesByImage.size()) {
                                screen.likesByImage.set(currentItem, updatedLikes);
                            }
                            // Image node is user_images/<ownerEmailKey>/<imageKey>; the user's
                            // activity index is user_activity_index/<userKey>.
                            com.google.firebase.database.DatabaseReference imageRef = FirebaseDatabase.getInstance().getReference("user_images").child(screen.ownerEmailKey).child(imageKey);
                            com.google.firebase.database.DatabaseReference activityIndexRef = FirebaseDatabase.getInstance().getReference("user_activity_index").child(userKey);
                            if (alreadyLiked) {
                                // Writing null to likes/<userKey> deletes that child on the
                                // server.
                                imageRef.child("likes").child(userKey).setValue(null).addOnSuccessListener(new LikeSuccessListener(screen, imageKey, userKey, activityIndexRef, 0))
                                        .addOnFailureListener(new LikeFailureListener(screen, previousLikes, userKey, currentItem, 0));
                            } else {
                                String name = AppPreferences.getLastNameOnDevice(screen);
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                String photoUrl = user != null && user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
                                HashMap like = new HashMap<>();
                                like.put("timestamp", com.google.firebase.database.ServerValue.TIMESTAMP);
                                like.put("email", screen.currentUserEmail);
                                like.put("name", name != null ? name : emptyName);
                                like.put("photoUrl", photoUrl);
                                com.google.firebase.database.DatabaseReference transactionRef;
                                (transactionRef = imageRef).runTransaction(new LikeTransactionHandler(screen, userKey, like, transactionRef, activityIndexRef, imageKey, previousLikes, currentItem));
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    int i = FullScreenImageActivity.DEFAULT_INDEX;
                    activity.showComments();
                    return;
                }
            // Unknown action codes also open comments.
            default:
                {
                    int i = FullScreenImageActivity.DEFAULT_INDEX;
                    activity.showComments();
                    return;
                }
        }
    }
}
