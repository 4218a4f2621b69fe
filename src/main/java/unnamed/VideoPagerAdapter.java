/*
 * Binds the shorts pager's pages, one per video in the list it is given. Binding empties the
 * player container and hides the loading bar, then loads the video's cover with Glide. The list is
 * held by reference, so changes to it must be followed by adapter notifications. kind is stored
 * but not read.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.util.List;

/** Pages of the shorts pager, one per video, showing its cover until the player moves in. */
public final class VideoPagerAdapter extends RecyclerView.Adapter<ShortViewHolder> {
    public final List<CuriosityVideo> videos;
    public final int kind;

    public VideoPagerAdapter(List<CuriosityVideo> videos, int kind) {
        this.videos = videos;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public ShortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iss_curiosities_short, parent, false);
        return new ShortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShortViewHolder holder, int position) {
        // A recycled holder may still hold a player view from another page; removing it makes the
        // page show only its cover.
        holder.playerContainer.removeAllViews();
        holder.loadingBar.setVisibility(View.GONE);
        // Glide.with(holder.cover) ties the load to that view, so a later load into the same view
        // replaces this one.
        Glide.with(holder.cover).load(videos.get(position).getCoverUrl()).centerCrop().into(holder.cover);
    }
}
