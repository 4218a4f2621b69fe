/*
 * Gives the grid's layout manager the column span of each position.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talnotor.iss_free.activies.IssCuriositiesActivity;

/** Video tiles take one column; the player info row under the playing video takes the full width. */
public final class CuriositySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final IssCuriositiesActivity activity;
    public final int kind;

    public CuriositySpanSizeLookup(IssCuriositiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        CuriositiesAdapter adapter = activity.adapter;
        // Before the adapter exists, every position spans one column. The span count is read on
        // each call, so the details row always fills whatever column count the manager currently
        // has.
        if (adapter != null && adapter.getItemViewType(position) == CuriositiesAdapter.TYPE_INFO) {
            return activity.gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
