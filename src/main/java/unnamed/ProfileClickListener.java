/*
 * A click listener that opens the profile dialog for one message's author.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;

import de.hdodenhof.circleimageview.CircleImageView;

/** A comment author's photo in the full-screen viewer (kind 2): a tap opens that user's profile. */
public final class ProfileClickListener implements View.OnClickListener {
    public final FullScreenImageActivity activity;
    public final FriendlyMessage message;
    public final CircleImageView photoView;
    public final int kind;

    public ProfileClickListener(FullScreenImageActivity activity, FriendlyMessage message, CircleImageView photoView, int kind) {
        this.activity = activity;
        this.message = message;
        this.photoView = photoView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The view that was tapped and kind are both ignored; the dialog always gets the message
        // and photo view that were given to the constructor.
        this.activity.showProfileDialog(this.message, this.photoView);
    }
}
