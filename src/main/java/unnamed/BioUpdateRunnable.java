/*
 * Carries the new bio, and whether there is one, to the activity, which applies the text to its
 * bioText view and then restores the view's alpha.
 */
package unnamed;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * End action of the bio fade-out (kind 1): sets the new bio text, then fades the text back in to
 * full alpha, or to 0.6 for an empty bio or placeholder.
 */
public final class BioUpdateRunnable implements Runnable {
    public final UserGalleryActivity activity;
    public final String bio;
    public final boolean hasBio;
    public final int kind;

    public BioUpdateRunnable(UserGalleryActivity activity, String bio, boolean hasBio, int kind) {
        this.activity = activity;
        this.bio = bio;
        this.hasBio = hasBio;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The fade's end action can fire while the activity is closing, so nothing is applied
        // then.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.applyBioText(this.bio, this.hasBio);
        // The fade back in takes 150 ms. An empty bio stops at 0.6 and stays dimmed, so it looks
        // different from real text at 1.
        this.activity.bioText.animate().alpha(this.hasBio ? 1f : 0.6f).setDuration(150).start();
    }
}
