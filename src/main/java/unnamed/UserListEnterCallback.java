/*
 * Applies the gallery owner's screenshot setting to the full-screen viewer's window. Visitors get
 * FLAG_SECURE when the owner restricts screenshots; in every other case the flag is cleared. kind
 * is stored but not read.
 */
package unnamed;

import android.view.WindowManager;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * The gallery owner's photo privacy as seen by the full-screen viewer (kind 7): when the owner
 * restricts screenshots, visitors view the media with the window marked secure.
 */
public final class UserListEnterCallback implements PrivacySettingsCallback {
    public final FullScreenImageActivity activity;
    public final int kind;

    public UserListEnterCallback(FullScreenImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPrivacySettingsReady(boolean contactsOnly, boolean restrictScreenshots) {
        FullScreenImageActivity activity = this.activity;
        // The window is changed on the UI thread, since the settings may arrive on another thread.
        activity.runOnUiThread(() -> {
            // A closing activity is left as it is.
            if (activity.isFinishing()) {
                return;
            }
            // The owner can always take screenshots of their own media; clearing the flag in the
            // other branch undoes a secure flag set by an earlier callback.
            if (restrictScreenshots && !activity.isOwner) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }
}
