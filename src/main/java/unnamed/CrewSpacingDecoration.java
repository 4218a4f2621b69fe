/*
 * Item decoration that adds a left offset to every item except the one at position 0.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a fixed gap before every crew card but the first of the dashboard's horizontal list. */
public final class CrewSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int gapPx;

    public CrewSpacingDecoration(int gapPx) {
        this.gapPx = gapPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports position -1, so it gets no gap either; only left is set,
        // and the other offsets stay at zero.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = gapPx;
        }
    }
}
