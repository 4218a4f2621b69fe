/*
 * Converts the loaded stats into a PersonalChatStats first, then posts to the UI thread to store
 * it on the dialog and bind it.
 */
package unnamed;

import android.app.Activity;

/** The rankings dialog's personal stats arrive: they fill the personal rows on the UI thread. */
public final class StatsLoadedCallback implements UserStatsCallback {
    public final ChatGamificationDialog dialog;
    public final int mode;

    public StatsLoadedCallback(ChatGamificationDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onResult(ChatUserStats stats) {
        PersonalChatStats personal = new PersonalChatStats();
        personal.reciprocalCount = stats.reciprocalCount != null ? stats.reciprocalCount.intValue() : 0;
        // Hourly stats count as present only when all three values arrived; any missing one still
        // reads as 0 below.
        personal.hasHourlyStats = stats.sentHour != null && stats.receivedHour != null && stats.rankScoreHour != null;
        personal.sentCount = stats.sentHour != null ? stats.sentHour.intValue() : 0;
        personal.receivedCount = stats.receivedHour != null ? stats.receivedHour.intValue() : 0;
        personal.score = stats.rankScoreHour != null ? stats.rankScoreHour.intValue() : 0;
        Activity activity = dialog.getActivity();
        // A dialog no longer attached to an activity drops the result, since there is no activity
        // to post to.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            dialog.rankingStats = personal;
            // The stats are stored even when there is no view yet, so they stay on the dialog;
            // binding is skipped until a view exists to fill.
            if (dialog.getView() != null) {
                dialog.bindPersonalStats();
            }
        });
    }
}
