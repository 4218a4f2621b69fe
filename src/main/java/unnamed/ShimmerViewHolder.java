/*
 * Looks up the three views of one gallery header row once, in the constructor, so callers can
 * reach them through the fields without repeating the lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * Header row of the user gallery grid (user_gallery_item_shimmer): a pulsing placeholder while an
 * upload runs, with a status line and a tappable container.
 */
public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    public final View shimmerView;
    public final View headerContainer;
    public final TextView headerText;

    public ShimmerViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks an id, and since the fields are
        // final, that null stays for the holder's lifetime.
        shimmerView = itemView.findViewById(R.id.user_gallery_shimmer);
        headerContainer = itemView.findViewById(R.id.user_gallery_header_container);
        headerText = itemView.findViewById(R.id.user_gallery_header_text);
    }
}
