/*
 * RecyclerView holder that only wraps the item view, adding no state.
 */
package unnamed;

import android.view.View;

public final class ListItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
   public ListItemViewHolder(View v) {
      super(v);
   }
}
