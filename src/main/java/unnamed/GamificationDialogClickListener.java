/*
 * Dispatches by mode to the rankings dialog, reading and changing its fields directly.
 */
package unnamed;

import android.view.View;

/**
 * The rankings dialog's buttons: 0 closes it, 1 reads the latest rankings again, 2 switches the
 * summary between its loaded translation and the original.
 */
public final class GamificationDialogClickListener implements View.OnClickListener {
    public final ChatGamificationDialog dialog;
    public final int mode;

    public GamificationDialogClickListener(ChatGamificationDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                // The progress bar may be absent; the reload goes ahead without it, and the
                // RankingsLoadedCallback of kind 4 receives the result.
                if (dialog.progressBar != null) {
                    dialog.progressBar.setVisibility(View.VISIBLE);
                }
                dialog.rankingCache.readLatestRankings(new RankingsLoadedCallback(dialog, 4));
                return;
            // Any mode other than 0 and 1 acts as the summary toggle.
            default:
                // Switches only once a translation of the summary has been loaded.
                if (!dialog.translationLoaded || dialog.rankingSummary == null) {
                    return;
                }
                // Toggles between summaryText and translatedSummary. For example, starting on the
                // translation, one click shows the original and passes false to
                // updateSummaryToggle, since the translation is no longer shown.
                dialog.showingOriginal = !dialog.showingOriginal;
                dialog.rankingSummary.setText(dialog.showingOriginal ? dialog.summaryText : dialog.translatedSummary);
                dialog.updateSummaryToggle(!dialog.showingOriginal);
        }
    }
}
