/*
 * Item decoration for a grid RecyclerView with a HeaderAdapter; onDraw does nothing for any other
 * adapter or layout manager.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridHeaderDecoration extends SectionDecoration {
    public final HeaderDecorationHost owner;

    public GridHeaderDecoration(HeaderDecorationHost owner) {
        this.owner = owner;
        DecorationUtils.check(null);
        DecorationUtils.check(null);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerview, RecyclerState state) {
        // Both the adapter and the layout manager must match before the owner is consulted.
        if ((recyclerview.getAdapter() instanceof HeaderAdapter) && (recyclerview.getLayoutManager() instanceof GridLayoutManager)) {
            this.owner.getClass();
            throw null;
        }
    }
}
