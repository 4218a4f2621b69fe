/*
 * Resolves the views of one pager page once, in the constructor, so binding code can show the
 * cover, attach a player and toggle the loading bar through plain fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

/** One page of the shorts pager: a cover image, the container the shared player moves into, a loading bar. */
public final class ShortViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final FrameLayout playerContainer;
    public final ProgressBar loadingBar;

    public ShortViewHolder(View itemView) {
        super(itemView);
        // All three ids must exist in the same item layout; an id the layout lacks leaves its
        // final field null for good.
        cover = itemView.findViewById(R.id.iss_curiosities_short_cover);
        playerContainer = itemView.findViewById(R.id.iss_curiosities_short_player);
        loadingBar = itemView.findViewById(R.id.iss_curiosities_short_loading);
    }
}
