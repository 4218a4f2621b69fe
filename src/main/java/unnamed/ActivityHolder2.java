/*
 * Only holds a final reference to the full-screen image activity, given at construction, for code
 * that needs to reach it.
 */
package unnamed;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Links the full-screen viewer's playback controls back to the viewer, so a play/pause click can
 * update the current page and the viewer's own controls.
 */
public final class ActivityHolder2 {
    public final FullScreenImageActivity activity;

    public ActivityHolder2(FullScreenImageActivity activity) {
        this.activity = activity;
    }
}
