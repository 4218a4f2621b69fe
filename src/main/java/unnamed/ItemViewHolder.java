/*
 * Holds a list row's view plus title, subtitle, image, date and time slots, left null by the
 * constructor for callers to assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public View imageView;
    public TextView dateView;
    public TextView timeView;

    public ItemViewHolder(View view) {
        super(view);
    }
}
