/*
 * Packs ten activity jobs into one Runnable, with taskId choosing the job when run executes; ids
 * outside 0 to 9, negative ones included, take the default branch, which shows a pass calculation
 * error on the info panel. Jobs 0, 1, 2 and 5 catch any Exception and log it under the SkyExplorer
 * tag, while the other jobs let exceptions reach whatever thread runs them.
 */
package unnamed;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.Pass;

import java.util.concurrent.ExecutorService;

public final class SkyExplorerTask implements Runnable {
    public final SkyExplorerActivity activity;
    public final int taskId;

    public SkyExplorerTask(SkyExplorerActivity skyExplorerActivity, int i) {
        this.taskId = i;
        this.activity = skyExplorerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SkyExplorerActivity skyExplorerActivity = this.activity;
        int i = this.taskId;
        switch (i) {
            case 0:
                try {
                    if (skyExplorerActivity.selectedPassMode) {
                        Pass pass = skyExplorerActivity.selectedPass;
                        if (pass != null) {
                            // With a selected pass, its work goes to a new thread and the orbit
                            // update is skipped. Selected mode with a null pass falls through to
                            // the orbit update.
                            new Thread(new ActivityRunnable2(skyExplorerActivity, pass, 1)).start();
                            return;
                        }
                    }
                    // The update is handed to the calculator's executor, so this branch returns
                    // before it runs; a rejected submission, or an executor that is not an
                    // ExecutorService, is caught and logged below.
                    OrbitCalculator orbitCalculator = skyExplorerActivity.orbitManager;
                    ((ExecutorService) orbitCalculator.executor).execute(orbitCalculator::update);
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Background orbit calculation failed", e);
                }
                return;
            case 1:
                try {
                    IssCacheManager issCache = skyExplorerActivity.issCacheManager;
                    // ready is cleared before update runs, so the forced refresh starts from a
                    // cache marked not ready.
                    issCache.ready = false;
                    issCache.update();
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Failed to force update ISS cache", e);
                }
                return;
            case 2:
                try {
                    Log.i("SkyExplorer", "\ud83d\udef0\ufe0f Calculating next ISS pass in background...");
                    // The only work in this job is the getNextPassLabel call made while building
                    // this message. A failure logs only its message, without a stack trace.
                    Log.i("SkyExplorer", "\u2705 Next ISS pass calculation completed: " + skyExplorerActivity.getNextPassLabel());
                } catch (Exception e) {
                    Log.e("SkyExplorer", "\u274c Error in background pass calculation: " + e.getMessage());
                }
                return;
            case 3:
                skyExplorerActivity.realtimeIndicator.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(900L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
                return;
            case 4:
                DiagnosticLogger.logStage(LogCategory.COMPLETED, "Sky Explorer Activity initialized successfully");
                return;
            case 5:
                try {
                    try {
                        // The marker and the info panel get the same position. The time is passed in
                        // whole seconds: 1700000000123 ms becomes 1700000000.
                        OrbitPoint3 issPosition = skyExplorerActivity.formatIssPosition(Clock2.shared().calendar().getTimeInMillis() / 1000L);
                        skyExplorerActivity.updateIssPosition(issPosition);
                        skyExplorerActivity.updateIssInfoRealtime(issPosition);
                    } catch (Exception e) {
                        Log.e("SkyExplorer", "Error initializing ISS real-time position", e);
                    }
                    // Logged even when the inner catch has swallowed a position failure, since
                    // that catch does not return.
                    Log.i("SkyExplorer", "\u2705 ISS real-time tracking initialized");
                } catch (Exception e) {
                    Log.e("SkyExplorer", "Error in ISS tracking init", e);
                }
                return;
            case 6:
                skyExplorerActivity.updateIssInfoPanel();
                return;
            case 7:
                skyExplorerActivity.updatePassInfoPanel(skyExplorerActivity.selectedPass);
                return;
            case 8:
                // Same work as job 6.
                skyExplorerActivity.updateIssInfoPanel();
                return;
            case 9:
                // The label is set before the refresh so the panel picks up the no-visible-passes
                // text.
                skyExplorerActivity.nextPassLabel = skyExplorerActivity.getString(R.string.sky_explorer_no_visible_passes);
                skyExplorerActivity.updateIssInfoPanel();
                return;
            default:
                // A fixed English string, unlike the resource text of job 9.
                skyExplorerActivity.nextPassLabel = "Error calculating";
                skyExplorerActivity.updateIssInfoPanel();
                return;
        }
    }
}
