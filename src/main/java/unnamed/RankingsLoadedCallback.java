package unnamed;

import android.app.Activity;
import android.view.View;

/** The latest rankings arrive: they are cached in the repository and shown in the dialog. */
public final class RankingsLoadedCallback implements ResultListener {
    public final ChatGamificationDialog dialog;
    public final int mode;

    public RankingsLoadedCallback(ChatGamificationDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onResult(BadgeType rankings) {
        Activity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            dialog.rankingData = rankings;
            if (dialog.rankingCache != null && rankings != null) {
                dialog.rankingCache.endBound = rankings;
            }
            if (dialog.getView() == null) {
                return;
            }
            if (dialog.progressBar != null) {
                dialog.progressBar.setVisibility(View.GONE);
            }
            dialog.renderRankings(rankings);
            dialog.bindPersonalStats();
        });
    }
}
