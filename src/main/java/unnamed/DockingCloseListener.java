/*
 * Finishes the activity held in a weak reference when the interstitial ad reports that it closed.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Interstitial close callback of a screen that shows the ad on leaving (the docking simulator,
 * the curiosities grid): once the ad closes the screen is left, unless the activity is gone.
 */
public final class DockingCloseListener implements AdCloseCallback {
    public final int kind;
    /**
     * The reference is weak so the pending ad callback does not keep a destroyed activity in
     * memory; the int-only constructor leaves it null.
     */
    public WeakReference<? extends Activity> activityRef;

    public DockingCloseListener(int kind) {
        this.kind = kind;
    }

    public DockingCloseListener(Activity activity) {
        this(0);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAdClosed() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        // A null reference or an activity that has been collected leaves nothing to finish.
        if (activity == null) {
            return;
        }
        IssLiveUtils.logDebug("InterstitialTrack", activity.getClass().getSimpleName() + " onAdClosed called");
        activity.finish();
    }
}
