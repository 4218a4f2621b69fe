/*
 * Gives every card a margin of 8 dp on the left, right and bottom, converted to pixels once from
 * the display density. Only the first item also gets top spacing, so gaps between cards stay
 * single.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing between the cards of the passes list on phones. */
public final class PassesItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public PassesItemDecoration(Context context) {
        // The int cast truncates, e.g. density 1.5 gives 12 px.
        this.spacing = (int) (8.0f * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
