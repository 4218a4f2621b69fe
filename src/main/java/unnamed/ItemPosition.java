/*
 * Records the left and top offsets of a RecyclerView item's view within its parent.
 */
package unnamed;

import android.view.View;

public final class ItemPosition {
    public int left;
    public int top;

    /**
     * Overwrites both fields from holder.itemView, so the holder and its itemView must be
     * non-null.
     */
    public final void capture(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
