/*
 * Puts back the likes from before a failed write. The failure listener logs and calls restore,
 * which LikeTransactionHandler also uses. restore first writes the old map into the cached
 * likesByImage and then redraws only if the pager still shows that position.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/**
 * A like change on the shown image failed to reach the database (kind 0: the unlike write; the
 * like transaction reports through LikeTransactionHandler): the likes as they were before the
 * click come back, in the cached list and on screen, if the viewer is still on that image.
 */
public final class LikeFailureListener implements OnFailureListener {
    public final FullScreenImageActivity screen;
    public final Map previousLikes;
    public final String userKey;
    public final int position;
    public final int kind;

    public LikeFailureListener(FullScreenImageActivity screen, Map previousLikes, String userKey, int position, int kind) {
        this.screen = screen;
        this.previousLikes = previousLikes;
        this.userKey = userKey;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        AppHelpers.logWarningWithError("Like update failed", e);
        restore(screen, previousLikes, userKey, position);
    }

    public static void restore(FullScreenImageActivity screen, Map previousLikes, String userKey, int position) {
        // The index is checked against the list size; a cached list too short for the position is
        // left alone.
        if (screen.likesByImage != null && position < screen.likesByImage.size()) {
            screen.likesByImage.set(position, previousLikes);
        }
        // When another image is on screen its display is untouched; only the cache changes.
        if (screen.imagePager != null && screen.imagePager.getCurrentItem() == position) {
            // The liked state is whether userKey is in the old map, and the count shows only for a
            // non-empty map; an empty previous map shows an unliked button with no count.
            screen.animateLikeChange(previousLikes, previousLikes.containsKey(userKey), !previousLikes.isEmpty());
        }
    }
}
