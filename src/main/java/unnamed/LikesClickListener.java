/*
 * Holds the likes map captured when the listener was made, so a tap lists those likes even if
 * newer ones have arrived since.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/** The like count of the viewer: a tap lists the users who liked the item. */
public final class LikesClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final Map<String, Object> likes;
    public final int kind;

    public LikesClickListener(FullScreenImageActivity activity, Map<String, Object> likes, int kind) {
        this.activity = activity;
        this.likes = likes;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.showLikesDialog(likes);
    }
}
