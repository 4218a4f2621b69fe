/*
 * The constructor finds no views: cardView and titleView stay null until PassesAdapter assigns
 * them, so they must not be used before that.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** Day header row of the passes list; PassesAdapter assigns the views. */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
