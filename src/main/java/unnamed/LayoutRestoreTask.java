/*
 * Posted after the mini map collapses; it moves focus to the map controls or to the video view, as
 * the flag captured at creation says.
 */
package unnamed;

/**
 * Runs when the mini map has shrunk back after being expanded: the focus goes back to the map's
 * controls when the selection is kept on the map, else to the video.
 */
public final class LayoutRestoreTask implements Runnable {
    public final TvPlaybackControlsFragment fragment;
    public final boolean keepSelectionOnPlace;
    public final int kind;

    public LayoutRestoreTask(TvPlaybackControlsFragment fragment, boolean keepSelectionOnPlace, int kind) {
        this.fragment = fragment;
        this.keepSelectionOnPlace = keepSelectionOnPlace;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Does nothing if the fragment has left its activity or the map was expanded again before
        // this ran, so a stale task moves no focus.
        if (!fragment.isAdded() || fragment.miniMapExpanded) {
            return;
        }
        if (keepSelectionOnPlace) {
            fragment.focusMiniMapControls();
        } else if (fragment.zoomLayout != null) {
            fragment.zoomLayout.requestFocus();
        }
    }
}
