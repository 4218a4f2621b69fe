package unnamed;

import android.view.View;

import com.talnotor.iss_free.tv.TvNasaPlusActivity;

/**
 * Mode 0 opens the category list; any other mode closes it and opens the search panel with focus
 * in the input, then refreshes results.
 */
public final class TvControlClickListener implements View.OnClickListener {
    public final int mode;
    public final TvNasaPlusActivity activity;

    public TvControlClickListener(TvNasaPlusActivity tvNasaPlusActivity, int i) {
        this.mode = i;
        this.activity = tvNasaPlusActivity;
    }

    @Override
    public final void onClick(View v) {
        TvNasaPlusActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = TvNasaPlusActivity.DEFAULT_FLAG;
                activity.showCategories();
                return;
            default:
                int i2 = TvNasaPlusActivity.DEFAULT_FLAG;
                activity.hideCategories();
                activity.searchPanel.setVisibility(View.VISIBLE);
                activity.searchInput.requestFocus();
                activity.updateSearchResults();
                return;
        }
    }
}
