/*
 * Runs on the UI thread after a fetch and redraws the TV screen from the activity's own state
 * through buildDisplayedResult; result and kind are stored, but run does not read them.
 */
package unnamed;

import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

/**
 * Shows a browse result that a NasaPlusFetchTask (mode 0) loaded on the TV NASA+ screen, on the
 * UI thread: kind 0 the cached result, kind 1 the fresh one from the network. Nothing happens once
 * the screen is gone or a newer load (another generation) has started.
 */
public final class ActivityUiUpdate implements Runnable {
    public final NasaPlusFetchTask task;
    public final NasaPlusBrowseResult result;
    public final int kind;

    public ActivityUiUpdate(NasaPlusFetchTask task, NasaPlusBrowseResult result, int kind) {
        this.task = task;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        TvNasaPlusActivity activity = this.task.activity;
        // In mode 0 the task's page holds the load generation it was started with.
        if (!activity.isActive() || this.task.page != activity.loadGeneration) {
            return;
        }
        TvNasaPlusActivity.showBrowseResult(activity, TvNasaPlusActivity.buildDisplayedResult(activity));
    }
}
