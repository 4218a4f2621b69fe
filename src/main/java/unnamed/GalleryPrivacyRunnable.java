package unnamed;

import android.text.TextUtils;
import android.view.WindowManager;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Applies a gallery owner's privacy settings on the UI thread: visitors get screenshots blocked
 * when the owner restricts them, and a contacts-only gallery opens only for the owner's contacts.
 */
public final class GalleryPrivacyRunnable implements Runnable {
    public final int kind;
    public final CallbackAdapter adapter;
    public final boolean restrictScreenshots;
    public final boolean contactsOnly;

    public GalleryPrivacyRunnable(int kind, CallbackAdapter adapter, boolean restrictScreenshots, boolean contactsOnly) {
        this.kind = kind;
        this.adapter = adapter;
        this.restrictScreenshots = restrictScreenshots;
        this.contactsOnly = contactsOnly;
    }

    @Override
    public void run() {
        UserGalleryActivity activity = (UserGalleryActivity) this.adapter.target;
        if (activity.isFinishing()) {
            return;
        }
        boolean isOwner = activity.selectionMode;
        if (this.restrictScreenshots && !isOwner) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The owner's grid is already loading; only a visitor waits for this result.
        if (isOwner) {
            return;
        }
        String myEmail = AppPreferences.getEmail(activity);
        boolean allowed = !this.contactsOnly
                || (!TextUtils.isEmpty(myEmail) && ChatContacts.hasContact(myEmail, activity.localGalleryOriginalEmail));
        activity.logDebug("privacy.apply", "contactsOnly=" + this.contactsOnly + " allowed=" + allowed);
        activity.hasGalleryAccess = allowed;
        if (allowed) {
            activity.loadImages();
        } else {
            activity.showNoAccessMessage();
        }
    }
}
