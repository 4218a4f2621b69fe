/*
 * Looks up the row's title and horizontal list once, when the holder is created, so binding does
 * not search the view tree again.
 */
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
        // The phone row names its list browse_row_list, the TV row tv_nasa_plus_row_recycler.
        View phoneList = itemView.findViewById(R.id.browse_row_list);
        // When neither id is found, list is left null.
        list = (RecyclerView) (phoneList != null ? phoneList : itemView.findViewById(R.id.tv_nasa_plus_row_recycler));
    }
}
