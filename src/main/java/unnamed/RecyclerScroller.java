package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted to a list once it is filled. Kind 1 (TV lists) scrolls to the top and gives the D-pad
 * focus to the first item.
 */
public final class RecyclerScroller implements Runnable {
    public final RecyclerView recyclerView;
    public final int kind;

    public RecyclerScroller(RecyclerView recyclerView, int kind) {
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void run() {
        recyclerView.scrollToPosition(0);
        if (kind == 1) {
            View first = recyclerView.getChildAt(0);
            if (first != null) {
                first.requestFocus();
            }
        }
    }
}
