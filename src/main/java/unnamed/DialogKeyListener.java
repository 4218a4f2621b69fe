/*
 * Intercepts the back key for two dialogs. The violations dialog hands it to its fragment's emoji
 * panel, and the chat image dialog runs the fragment's exit animation with the views it was built
 * with.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

/**
 * Back key handling: in the violations dialog it first closes the emoji panel; in the chat's
 * full-screen image it runs the image's exit animation.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Object fragment;
    public final Dialog dialog;
    public final View messageImageView;
    public final ImageView imageView;
    public final AppBarLayout appBarLayout;

    /**
     * The violations dialog needs only its fragment, so the view fields stay null.
     */
    public DialogKeyListener(ChatViolationsDialogFragment fragment) {
        this(fragment, null, null, null, null);
    }

    public DialogKeyListener(Object fragment, Dialog dialog, View messageImageView, ImageView imageView, AppBarLayout appBarLayout) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.messageImageView = messageImageView;
        this.imageView = imageView;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Only the release of back is handled, so one press acts once; other keys and the down
        // event go on to the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (fragment instanceof ChatViolationsDialogFragment) {
            // The fragment's result decides whether the dialog still handles the back press
            // itself.
            return ((ChatViolationsDialogFragment) fragment).hideEmojiPopup(true);
        }
        ((ChatFragment) fragment).animateImageExit(dialog, messageImageView, imageView, appBarLayout);
        // Consumed, so the dialog does not close itself before the exit animation.
        return true;
    }
}
