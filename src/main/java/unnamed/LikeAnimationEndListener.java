/*
 * Runs at the end of the like button's fade. It swaps the icon and accessibility text to the new
 * state and animates the button back to full size over 150 ms. The count label is refreshed here
 * only when hasLikes is true and shouldShow is false; otherwise the label keeps its old text and
 * listener.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/**
 * End of the like button's fade-out: the button takes the new liked state and grows back. When
 * the count label stays on screen, it gets the new count and listener here.
 */
public final class LikeAnimationEndListener implements Runnable {
    public final FullScreenImageActivity activity;
    public final boolean shouldShow;
    public final boolean isLiked;
    public final boolean hasLikes;
    public final Map<String, Object> likes;

    public LikeAnimationEndListener(FullScreenImageActivity activity, boolean shouldShow, boolean isLiked, boolean hasLikes, Map<String, Object> likes) {
        this.activity = activity;
        this.shouldShow = shouldShow;
        this.isLiked = isLiked;
        this.hasLikes = hasLikes;
        this.likes = likes;
    }

    @Override
    public void run() {
        if (isLiked) {
            activity.likeButton.setImageResource(R.drawable.ic_heart_filled_24dp);
            activity.likeButton.setContentDescription(activity.getString(R.string.unlike_photo));
        } else {
            activity.likeButton.setImageResource(R.drawable.ic_heart_outline_24dp);
            activity.likeButton.setContentDescription(activity.getString(R.string.like_photo));
        }
        // Brings alpha and scale back to 1 from wherever the fade left them.
        activity.likeButton.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(150L).start();
        if (hasLikes && !shouldShow) {
            activity.likeCount.setText(FullScreenImageActivity.formatLikeCount(likes));
            // A fresh listener binds the new likes map, so the dialog lists the updated likers.
            activity.likeCount.setOnClickListener(new LikesClickListener(activity, likes, 1));
        }
    }
}
