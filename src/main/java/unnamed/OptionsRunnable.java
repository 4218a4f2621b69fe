/*
 * Runs later on the view thread, after layout has happened. Both kinds do nothing once the
 * fragment is detached.
 */
package unnamed;

import android.view.View;

/**
 * Posted focus restore in the TV controls. Kind 0 focuses the resolution option at index (the
 * current one) once the submenu is laid out; kind 1 focuses control index again after a click.
 */
public final class OptionsRunnable implements Runnable {
    public final TvPlaybackControlsFragment fragment;
    public final int index;
    public final int kind;

    public OptionsRunnable(TvPlaybackControlsFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A posted run can outlive the fragment, so a detached fragment is left alone.
        if (!fragment.isAdded()) {
            return;
        }
        if (kind == 0) {
            if (fragment.resolutionOptions == null || fragment.resolutionOptions.getChildCount() == 0) {
                return;
            }
            // The index is clamped into range. Index 5 with 3 options focuses the last option (2),
            // and a negative index focuses the first.
            int i = Math.max(0, Math.min(index, fragment.resolutionOptions.getChildCount() - 1));
            View option = fragment.resolutionOptions.getChildAt(i);
            option.requestFocus();
        } else {
            fragment.focusListItem(index);
        }
    }
}
