/*
 * RecyclerView asks for offsets for every item on each layout. The result depends only on the
 * item's column and span, so one column always gets the same left and right insets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the columns and rows of a grid: each of the spanCount - 1 column gaps and
 * each row gap is spacing pixels; the outer edges get none. Items spanning the full width get no
 * side offsets. The span count is read from the grid's layout manager when it has one.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GridSpacingDecoration(Context context, int spacing) {
        this(1, spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int columns = spanCount;
        int column = 0;
        int span = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Both checks must pass before span index and size are taken from the grid's layout
        // params; otherwise the column is worked out from the adapter position.
        if (manager instanceof GridLayoutManager && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            columns = ((GridLayoutManager) manager).getSpanCount();
            column = Math.max(0, params.getSpanIndex());
            span = params.getSpanSize();
        } else {
            int position = parent.getChildAdapterPosition(view);
            // A position of -1, as for an item being removed, falls back to column 0; max(1, …)
            // avoids division by zero when the span count is 0.
            column = position < 0 ? 0 : position % Math.max(1, columns);
        }
        // A full-width item only gets the row gap below it. In a one-column grid this applies to
        // every item.
        if (span >= columns) {
            outRect.set(0, 0, 0, spacing);
            return;
        }
        // Multiplying before dividing makes one item's right plus the next item's left add up to
        // exactly spacing: spacing 12 over 3 columns gives (0,8), (4,4), (8,0), so both gaps are
        // 12 and all items keep equal widths.
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        outRect.top = 0;
        outRect.bottom = spacing;
    }
}
