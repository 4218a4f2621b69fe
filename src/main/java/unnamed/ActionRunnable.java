/*
 * Dispatches a posted action on the TV home activity by kind, doing nothing once the activity is
 * finishing so a delayed post cannot act on a closing screen. Kinds 1 and 7 share one branch.
 * Every kind without its own case, including 3, 4 and 6, falls to finish(), so a new kind needs a
 * case or it will close the activity.
 */
package unnamed;

import android.content.Intent;

import com.talnotor.iss_free.tv.TvMainActivity;
import com.talnotor.iss_free.tv.TvSettingsActivity;

/**
 * Deferred actions of the TV home screen. 0 opens "Discover more", 1 (the rail's focus retry)
 * and 7 (the first focus at start) focus the first channel of the rail, 2 refreshes the Mission
 * Control dashboard, 3, 4 and 6 close the app (second back press), 5 leaves the dashboard for the
 * current channel, 8 expands the mini map, 9 opens Mission Control and 10 the settings (header
 * shortcuts).
 */
public final class ActionRunnable implements Runnable {
    public final TvMainActivity activity;
    public final int kind;

    public ActionRunnable(TvMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 0:
                AppUtils2.showDiscoverMoreDialog(activity);
                return;
            case 2:
                // The pending-task reference is cleared first, so the refresh counts as done even
                // when the dashboard is hidden and no cards start.
                activity.pendingTask = null;
                if (activity.dashboardVisible && activity.dashboardFragment != null) {
                    activity.dashboardFragment.startCards(false);
                }
                return;
            case 5:
                // Wraps this runnable in a TaskRunnable of kind 23 and runs it at once on the
                // current thread.
                new TaskRunnable(this, 23).run();
                return;
            case 1:
            case 7:
                TvMainActivity.focusFirstNavItem(activity);
                return;
            case 8:
                if (activity.videoFragment != null) {
                    activity.videoFragment.expandMap();
                }
                return;
            case 9:
                activity.openMissionControl("tv_header");
                return;
            case 10:
                // The feature-opened event is logged with source tv_header before the settings
                // screen starts.
                Analytics.getInstance().logFeatureOpened(activity, "tv_settings", "tv_header");
                activity.startActivity(new Intent(activity, TvSettingsActivity.class));
                return;
            default:
                activity.finish();
        }
    }
}
