/*
 * Finishes the held activity once an interstitial closes, so activityRef must be set before the ad
 * is dismissed.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Closes the screen after the interstitial shown on leaving it has been dismissed. kind 1 is the
 * passes screen.
 */
public final class AdShowListener implements AdCloseCallback {
    public final int kind;
    public WeakReference<? extends Activity> activityRef;

    public AdShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdClosed() {
        // The weak reference lets a screen that is gone be collected; in that case, or when the
        // reference was never set, nothing is finished.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
