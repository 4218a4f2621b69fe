package unnamed;

import android.view.View;

import com.talnotor.iss_free.tv.TvNasaPlusActivity;

/**
 * On the TV NASA+ screen: mode 0 opens the category list; any other mode closes it and opens the
 * search panel with focus in the input, then refreshes results.
 * On the TV playback controls: 0 opens the resolution submenu, 1 picks the tapped resolution
 * option (its tag), 2 expands the mini map, 3 and 4 (minimize button, scrim) collapse it.
 */
public final class TvControlClickListener implements View.OnClickListener {
    public final int mode;
    public final TvNasaPlusActivity activity;
    public final TvPlaybackControlsFragment controls;

    public TvControlClickListener(TvNasaPlusActivity tvNasaPlusActivity, int i) {
        this.mode = i;
        this.activity = tvNasaPlusActivity;
        this.controls = null;
    }

    public TvControlClickListener(TvPlaybackControlsFragment fragment, int i) {
        this.mode = i;
        this.activity = null;
        this.controls = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (controls != null) {
            onControlsClick(v);
            return;
        }
        TvNasaPlusActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = TvNasaPlusActivity.DEFAULT_FLAG;
                activity.showCategoriesPanel();
                return;
            default:
                int i2 = TvNasaPlusActivity.DEFAULT_FLAG;
                activity.hideCategoriesPanel();
                activity.searchPanel.setVisibility(View.VISIBLE);
                activity.searchInput.requestFocus();
                activity.updateSearchResults();
                return;
        }
    }

    private void onControlsClick(View v) {
        TvPlaybackControlsFragment fragment = controls;
        switch (mode) {
            case 0:
                fragment.showResolutionSubmenu();
                return;
            case 1: {
                Object tag = v.getTag();
                android.widget.Spinner spinner = fragment.resolutionSpinner;
                if (tag instanceof String && spinner != null && spinner.getAdapter() != null) {
                    for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                        if (tag.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
                fragment.hideResolutionMenu(true);
                fragment.updateResolutionLabel();
                return;
            }
            case 2:
                fragment.expandMap();
                return;
            default:
                fragment.collapseMap(false);
        }
    }
}
