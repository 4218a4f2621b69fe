/*
 * Runnable posted on the NASA+ screen's handler. Kind 1 reposts itself, so one instance keeps
 * rotating the hero banners until the activity finishes or there is at most one banner.
 */
package unnamed;

import com.talnotor.iss_free.activies.NasaPlusActivity;

/**
 * Timed tasks of the NASA+ screen: 0 re-applies the filter to the browse result, 1 turns the hero
 * pager to the next banner and comes back 5 s later.
 */
public final class NasaPlusTask implements Runnable {
    public final NasaPlusActivity activity;
    public final int kind;

    public NasaPlusTask(NasaPlusActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A task that fires after the screen is gone does nothing, which for kind 1 also ends the
        // rotation.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (kind == 0) {
            NasaPlusActivity.refreshBrowse(activity);
            return;
        }
        if (activity.heroPager != null && activity.heroCount > 1) {
            // The modulo wraps the last page to the first: with 3 banners, page 2 goes to page 0.
            // With one banner or none, the rotation stops.
            activity.heroPager.setCurrentItem((activity.heroPager.getCurrentItem() + 1) % activity.heroCount, true);
            // Removing before posting keeps at most one pending copy of this task on the handler.
            activity.inlineHandler.removeCallbacks(this);
            activity.inlineHandler.postDelayed(this, 5000L);
        }
    }
}
