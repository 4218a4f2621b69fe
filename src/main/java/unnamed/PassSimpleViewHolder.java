/*
 * RecyclerView row holder that only keeps references to a card and its three time labels; the
 * constructor leaves them null until the adapter sets them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/** Row of a daylight pass; PassesAdapter assigns the views. */
public final class PassSimpleViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public TextView startTimeView;
    public TextView maxElevTimeView;
    public TextView endTimeView;

    public PassSimpleViewHolder(View view) {
        super(view);
    }
}
