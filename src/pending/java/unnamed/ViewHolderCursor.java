/*
 * Tracks where a layout pass is while views are fetched one at a time. next() either searches the
 * scrapViews list for the holder at focusPosition or fetches from the recycler and adds
 * positionStep to focusPosition. In scrap mode, focus instead advances through
 * updateFocusFromScrap, so gaps between scrapped positions are skipped. Of the public fields, only
 * scrapViews, focusPosition and positionStep are read here.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewHolderCursor {
    public boolean isValid;
    public boolean hasStableIds;
    public List scrapViews;
    public int lastItemIndex;
    public int focusPosition;
    public int startOffset;
    public int endOffset;
    public int pageSize;
    public int itemCount;
    public int lastScrollPosition;
    public int scrollDelta;
    public int positionStep;

    // Moves focusPosition to the closest scrapped view ahead in the current direction, or -1 if none
    public final void updateFocusFromScrap(View view) {
        int size = this.scrapViews.size();
        View nearestView = null;
        int nearestDistance = Integer.MAX_VALUE;

        for (int i = 0; i < size; i++) {
            View itemView = ((androidx.recyclerview.widget.p) this.scrapViews.get(i)).itemView;
            RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) itemView.getLayoutParams();
            if (itemView == view || layoutParams.viewHolder.isRemoved()) {
                continue;
            }
            // Multiplying by positionStep orients the distance: with focus 5 and step -1, a holder
            // at 3 gives (3-5)*-1 = 2, while one at 7 gives -2 and is skipped.
            int diff = (layoutParams.viewHolder.getLayoutPosition() - this.focusPosition) * this.positionStep;
            if (diff < 0 || diff >= nearestDistance) {
                continue;
            }
            nearestView = itemView;
            nearestDistance = diff;
            // A distance of zero cannot be beaten, so the scan stops early.
            if (diff == 0) {
                break;
            }
        }

        if (nearestView == null) {
            this.focusPosition = -1;
        } else {
            this.focusPosition = ((RecyclerLayoutParams) nearestView.getLayoutParams()).viewHolder.getLayoutPosition();
        }
    }

    public final View next(androidx.recyclerview.widget.k recycler) {
        // When a scrap list is set, views come only from it and null marks the end; the recycler
        // is not used.
        if (this.scrapViews != null) {
            int size = this.scrapViews.size();
            for (int i = 0; i < size; i++) {
                View itemView = ((androidx.recyclerview.widget.p) this.scrapViews.get(i)).itemView;
                RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) itemView.getLayoutParams();
                if (!layoutParams.viewHolder.isRemoved() && this.focusPosition == layoutParams.viewHolder.getLayoutPosition()) {
                    // Passing the found view excludes it, so focus moves on to another scrapped
                    // holder rather than staying put.
                    updateFocusFromScrap(itemView);
                    return itemView;
                }
            }
            return null;
        }

        View resultView = recycler.k(this.focusPosition, Long.MAX_VALUE).itemView;
        // Without scrap, the next call asks for the adjacent position in the current direction.
        this.focusPosition += this.positionStep;
        return resultView;
    }
}
