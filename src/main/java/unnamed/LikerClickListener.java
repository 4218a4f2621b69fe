/*
 * Builds a FriendlyMessage for the tapped liker and opens the profile dialog with it and the row's
 * photo view. The email comes from scanning the likes map for the first entry whose trimmed name
 * matches the user's name.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 * A user in the likes dialog: a tap opens that user's profile. The email comes from the user's
 * key in the likes map (an email with its dots stored as commas).
 */
public final class LikerClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final Map<String, Object> likes;
    public final LikeUser user;
    public final CircleImageView photoView;
    public final int kind;

    public LikerClickListener(FullScreenImageActivity activity, Map<String, Object> likes, LikeUser user, CircleImageView photoView, int kind) {
        this.activity = activity;
        this.likes = likes;
        this.user = user;
        this.photoView = photoView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FriendlyMessage liker = new FriendlyMessage();
        liker.setName(user.name);
        liker.setPhotoUrl(user.photoUrl);
        for (Map.Entry<String, Object> entry : likes.entrySet()) {
            // The match is by display name, so two likers with the same name both resolve to the
            // first entry met; entries whose value is not a map are skipped, and a missing name
            // reads as "null".
            if (entry.getValue() instanceof Map && user.name.equals(String.valueOf(((Map) entry.getValue()).get("name")).trim())) {
                liker.setEmail(entry.getKey().replace(",", "."));
                break;
            }
        }
        activity.showProfileDialog(liker, photoView);
    }
}
