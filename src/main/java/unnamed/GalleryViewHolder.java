/*
 * Holds the views of one media grid tile. Each constructor binds one layout and fills the other
 * layout's fields with aliases or nulls. Through the aliases, code written for either field name
 * reaches the same image and video mark. Views absent from a layout stay null, so callers must
 * know the tile kind before using them. The local gallery form also installs its own tap handler.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/**
 * Tile of a media grid. A user gallery tile (user_gallery_item) has the image, selection box,
 * video mark and like / comment counts; a saved-media tile of the local gallery (gallery_item)
 * has the image, video mark and duration, and opens the file when tapped.
 */
public final class GalleryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView galleryImage;
    public final CheckBox checkBox;
    public final View videoPlayIndicator;
    public final View engagementCountContainer;
    public final ImageView likeHeartIcon;
    public final TextView likeCountText;
    public final ImageView commentIcon;
    public final TextView commentCountText;

    /**
     * Aliases shared by both layouts: imageView points to the same view as galleryImage, and
     * videoIndicator to the same view as videoPlayIndicator.
     */
    public final ImageView imageView;
    public final View videoIndicator;
    public final TextView durationText;

    /** A user gallery tile. */
    public GalleryViewHolder(View itemView) {
        super(itemView);
        galleryImage = itemView.findViewById(R.id.user_gallery_item_image);
        checkBox = itemView.findViewById(R.id.user_gallery_item_check);
        videoPlayIndicator = itemView.findViewById(R.id.user_gallery_item_video);
        engagementCountContainer = itemView.findViewById(R.id.user_gallery_item_counts);
        likeHeartIcon = itemView.findViewById(R.id.user_gallery_item_like_icon);
        likeCountText = itemView.findViewById(R.id.user_gallery_item_like_count);
        commentIcon = itemView.findViewById(R.id.user_gallery_item_comment_icon);
        commentCountText = itemView.findViewById(R.id.user_gallery_item_comment_count);
        // A user gallery tile has no duration text; the alias fields point at the views found
        // above.
        imageView = galleryImage;
        videoIndicator = videoPlayIndicator;
        durationText = null;
    }

    /** A saved-media tile of the local gallery; a tap opens the file in a viewer app. */
    public GalleryViewHolder(MultiTypeAdapter3 adapter, View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.gallery_item_image);
        videoIndicator = itemView.findViewById(R.id.gallery_item_video);
        durationText = itemView.findViewById(R.id.gallery_item_duration);
        // The image and video mark also answer to their user gallery names, while the selection
        // and count views this layout lacks stay null.
        galleryImage = imageView;
        videoPlayIndicator = videoIndicator;
        checkBox = null;
        engagementCountContainer = null;
        likeHeartIcon = null;
        likeCountText = null;
        commentIcon = null;
        commentCountText = null;
        itemView.setOnClickListener(view -> {
            // The position is read at tap time, since the tile may have moved since binding;
            // NO_POSITION means it is no longer bound, and the tap is ignored.
            int position = getBindingAdapterPosition();
            // The adapter's activity is checked because openItem belongs to GalleryActivity; with
            // any other host the tap does nothing.
            if (position != RecyclerView.NO_POSITION && adapter.activity instanceof com.talnotor.iss_free.activies.GalleryActivity) {
                com.talnotor.iss_free.activies.GalleryActivity.openItem(
                        (com.talnotor.iss_free.activies.GalleryActivity) adapter.activity, position);
            }
        });
    }
}
