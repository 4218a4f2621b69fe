/*
 * RecyclerView view holder that only passes the item view to its superclass.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemViewHolder2(View view) {
        super(view);
    }
}
