/*
 * Holds the row's views in mutable fields that start as null; the constructor looks nothing up, so
 * whoever creates the holder must assign them before binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row of the stories strip: the user's avatar and name, the new/viewed story rings and the
 * add-story icon. MultiTypeAdapter2 looks the views up when it creates the holder.
 */
public final class StoryViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView avatarView;
    public TextView userNameView;
    public View ring;
    public View ringViewed;
    public ImageView addStoryIcon;

    public StoryViewHolder(View itemView) {
        super(itemView);
    }
}
