/*
 * Caches the row's child views once, at creation, so binding a recycled row does no view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * One episode row of a NASA+ series: image, title, subtitle and status.
 */
public final class EpisodeRowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View statusView;
    public final ImageView statusIcon;
    public final TextView statusText;

    public EpisodeRowViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in the row layout; findViewById returns null for a missing one, and a
        // view of another type fails the cast.
        imageView = (ImageView) itemView.findViewById(R.id.nasa_item_image);
        titleText = (TextView) itemView.findViewById(R.id.nasa_item_title);
        subtitleText = (TextView) itemView.findViewById(R.id.nasa_item_subtitle);
        statusView = itemView.findViewById(R.id.nasa_item_status);
        statusIcon = (ImageView) itemView.findViewById(R.id.nasa_item_status_icon);
        statusText = (TextView) itemView.findViewById(R.id.nasa_item_status_text);
    }
}
