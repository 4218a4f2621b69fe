package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * One NASA+ browse row (phone and TV): the section title over a horizontal list.
 */
public final class BrowseRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RecyclerView list;

    public BrowseRowViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.browse_row_title);
        list = (RecyclerView) itemView.findViewById(R.id.browse_row_list);
    }
}
