/*
 * Runs one of several fixed actions against a UserGalleryActivity, chosen by the integer code
 * given at construction, so each instance repeats the same action every time it runs. Codes cover
 * telling the user an upload was canceled or timed out, restoring the cached bio and watching
 * privacy settings, showing no access, granting access and loading images, and opening a picker
 * for images and videos. Any other code updates the translation label.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

public final class GalleryAction implements Runnable {
    public final int action;
    public final UserGalleryActivity activity;

    public GalleryAction(UserGalleryActivity actv, int act) {
        this.action = act;
        this.activity = actv;
    }

    @Override
    public final void run() {
        UserGalleryActivity actv = this.activity;
        switch (this.action) {
            case 0:
                int unused = UserGalleryActivity.DEFAULT_UNUSED_INT;

                Toast.makeText(actv, actv.getString(R.string.video_upload_canceled), Toast.LENGTH_SHORT).show();
                return;

            case 1:
                int unused2 = UserGalleryActivity.DEFAULT_UNUSED_INT;

                // In selection mode the edit-bio button gets a GalleryClickListener with code 3;
                // if there is no button, nothing is attached.
                if (actv.selectionMode && actv.editBioButton != null) {
                    AppHelpers.logTrace();
                    actv.editBioButton.setOnClickListener(
                            new GalleryClickListener(actv, 3));
                }

                // The bio cache is keyed per account by the email key; with no key there is no
                // lookup and the cache counts as empty.
                String cachedBio = actv.emailKey != null
                        ? AppPreferences.getStringPreference(
                        actv, "bio_cache_".concat(actv.emailKey), null)
                        : null;

                // A blank or whitespace-only cached bio is treated as absent; then the view is
                // cleared only in selection mode and is otherwise left unchanged.
                if (cachedBio != null && !cachedBio.trim().isEmpty()) {
                    AppHelpers.logTrace();
                    actv.updateBioView(cachedBio, false);
                } else if (actv.selectionMode) {
                    actv.updateBioView(null, false);
                }

                com.google.firebase.database.DatabaseReference privacy = actv.privacyRef;
                if (privacy != null) {
                    // The new listener is kept on the activity, so the activity holds the same
                    // instance that is registered on privacyRef.
                    actv.privacyListener = new MultiCallbackHandler(actv, 17);
                    privacy.addValueEventListener(actv.privacyListener);
                }
                return;

            case 2:
                int unused3 = UserGalleryActivity.DEFAULT_UNUSED_INT;

                actv.showNoAccessMessage();
                return;

            case 3:
                actv.hasGalleryAccess = true;
                actv.loadImages();
                return;

            case 4:
                int unused4 = UserGalleryActivity.DEFAULT_UNUSED_INT;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                String[] mimeTypes = {"image/*", "video/*"};
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                actv.startActivityForResult(intent, 1);
                return;

            case 5:
                int unused5 = UserGalleryActivity.DEFAULT_UNUSED_INT;

                AppHelpers.logError("TIMEOUT: Firebase Storage upload took too long (>5 minutes)");
                actv.selectionAdapter.clearSelection();
                Toast.makeText(actv, actv.getString(R.string.video_upload_timeout),
                        Toast.LENGTH_LONG).show();
                actv.resetPendingState();
                return;

            default:
                // Any code outside 0 to 5 ends here, and the label shows the translating text only
                // while it is not clickable.
                if (!actv.bioSeeTranslation.isClickable()) {
                    actv.bioSeeTranslation.setText(R.string.translating);
                }
                return;
        }
    }
}
