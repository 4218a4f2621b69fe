/*
 * One Runnable class serves four posted jobs, with kind chosen when it is built. run checks the
 * activity first, so a job that fires after the screen has gone does nothing. Any kind other than
 * 0, 1 or 2 refreshes the search results.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.tv.TvNasaPlusActivity;

/**
 * Posted work of the TV NASA+ screen: 0 closes it (second back press), 1 focuses the first card
 * once the rows are laid out, 2 focuses the selected category once the panel is laid out, 3
 * refreshes the search results for the typed query.
 */
public final class TvNasaPlusRunnable implements Runnable {
    public final TvNasaPlusActivity activity;
    public final int kind;

    public TvNasaPlusRunnable(TvNasaPlusActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Posted jobs can run after the screen is no longer active; they are then skipped.
        if (!activity.isActive()) {
            return;
        }
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.focusFirstRowItem();
                return;
            // For example, selectedCategory -1 (none) focuses row 0, and selectedCategory 2
            // focuses row 3.
            case 2: {
                // Row 0 is "All"; category k sits in row k + 1.
                int row = activity.selectedCategory < 0 ? 0 : activity.selectedCategory + 1;
                // The row may not be laid out, or may be scrolled off screen, so
                // findViewByPosition returns null; the list itself then takes focus.
                View target = activity.categoriesList.getLayoutManager() != null
                        ? activity.categoriesList.getLayoutManager().findViewByPosition(row) : null;
                if (target != null) {
                    target.requestFocus();
                } else {
                    activity.categoriesList.requestFocus();
                }
                return;
            }
            default:
                activity.updateSearchResults();
        }
    }
}
