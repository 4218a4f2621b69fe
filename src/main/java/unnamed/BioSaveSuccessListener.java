/*
 * Runs after a bio write succeeds: it updates the per-account cached bio in preferences, then
 * refreshes the bio view if the activity is still alive.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * The bio was written (kind 2): the cached copy is replaced (or cleared for an empty bio) and the
 * bio view fades to the new text.
 */
public final class BioSaveSuccessListener implements OnSuccessListener {
    public final UserGalleryActivity activity;
    public final String bio;
    public final int kind;

    public BioSaveSuccessListener(UserGalleryActivity activity, String bio, int kind) {
        this.activity = activity;
        this.bio = bio;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        UserGalleryActivity activity = this.activity;
        // An empty bio clears the cache instead of storing "". Without a local email key, no cache
        // entry is written at all.
        if (this.bio.isEmpty()) {
            activity.clearBioCache();
        } else if (activity.localGalleryEmailKey != null) {
            AppPreferences.setStringPreference(activity, "bio_cache_".concat(activity.localGalleryEmailKey), this.bio);
        }
        // The write can finish after the activity was closed, so the view is only touched while
        // the activity is still alive.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.updateBioView(this.bio, true);
        }
    }
}
