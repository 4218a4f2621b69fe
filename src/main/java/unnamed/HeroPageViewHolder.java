/*
 * The constructor looks up all five views once, so binding code reuses them without searching the
 * layout again. A layout that lacks one of these ids leaves that field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * One page of the NASA+ hero pager: image, title and live/upcoming status.
 */
public final class HeroPageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView titleText;
    public final View statusView;
    public final ImageView statusIcon;
    public final TextView statusText;

    public HeroPageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.nasa_item_image);
        titleText = (TextView) itemView.findViewById(R.id.nasa_item_title);
        // This view is not cast, so any view type in the layout works for this id.
        statusView = itemView.findViewById(R.id.nasa_item_status);
        statusIcon = (ImageView) itemView.findViewById(R.id.nasa_item_status_icon);
        statusText = (TextView) itemView.findViewById(R.id.nasa_item_status_text);
    }
}
