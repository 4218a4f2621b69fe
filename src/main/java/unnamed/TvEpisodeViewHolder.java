/*
 * Looks up its four child views once in the constructor, so binding reuses these references and
 * does not search the view tree for every item.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * One episode card of the TV NASA+ episodes screen: image, title, subtitle and live badge.
 */
public final class TvEpisodeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View statusBadge;

    public TvEpisodeViewHolder(View itemView) {
        super(itemView);
        // The casts require the image id to be an ImageView and both text ids to be TextViews. The
        // badge stays a plain View, so any view type can serve.
        imageView = (ImageView) itemView.findViewById(R.id.nasa_item_image);
        titleText = (TextView) itemView.findViewById(R.id.nasa_item_title);
        subtitleText = (TextView) itemView.findViewById(R.id.nasa_item_subtitle);
        statusBadge = itemView.findViewById(R.id.nasa_item_badge);
    }
}
