/*
 * Snaps a RecyclerView to an existing view once scrolling settles, but only after real movement:
 * onScrolled arms a flag and the switch to idle consumes it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapScrollListener extends OnScrollListener {
    public final SnapHelperHolder snapHelper;
    public boolean pendingSnap;

    public SnapScrollListener(SnapHelperHolder snapHelper) {
        this.snapHelper = snapHelper;
        this.pendingSnap = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingSnap) {
            pendingSnap = false;
            snapHelper.snapToTargetExistingView();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // RecyclerView also reports zero deltas, for example after a layout pass; those do not arm
        // a snap.
        if (dx == 0 && dy == 0) {
            return;
        }
        pendingSnap = true;
    }
}
