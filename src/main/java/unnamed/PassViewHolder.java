/*
 * Holds the views of one pass row in a list, with boundPosition for its position; the constructor
 * leaves every field null or zero for binding code to fill.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class PassViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public CardView cardView;
    public int boundPosition;
    public TextView timeView;
    public TextView titleView;
    public TextView subtitleView;
    public ProgressBar progressBar;

    public PassViewHolder(View view) {
        super(view);
    }
}
