/*
 * Lays out the curiosities grid from the activity's items and inserts one details row right after
 * the expanded video. Every position after that row shifts by one. infoPosition finds the row,
 * getItemCount and getItemViewType count it, and videoAt maps an adapter position back to a list
 * index. open is the tap path: shorts leave for the shorts activity, while other videos fill the
 * activity's player, are marked watched, move the details row under themselves and rebind the
 * whole list. The row hosts the activity's single playerInfoView, which is moved between
 * containers as needed.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.IssCuriositiesActivity;
import com.talnotor.iss_free.activies.IssCuriositiesShortsActivity;
import com.talnotor.iss_free.entity.CuriosityVideo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Grid of the curiosities screen: one tile per video of the activity's list, plus, under the
 * video playing in the inline player (expandedItem), a full-width row with its details. Tapping a
 * short opens the shorts pager over all shorts; tapping another video plays it inline.
 */
public final class CuriositiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_INFO = 1;

    public final IssCuriositiesActivity activity;
    /**
     * Thumbnail height in pixels, set by the owner; 0 or less keeps the height from the layout.
     */
    public int itemHeight;
    /**
     * The video whose details row follows it; activeItem is the one drawn as selected. open sets
     * both to the same video.
     */
    public CuriosityVideo expandedItem;
    public CuriosityVideo activeItem;

    public CuriositiesAdapter(IssCuriositiesActivity activity) {
        this.activity = activity;
    }

    /** Adapter position of the details row, or -1 without one. */
    public int infoPosition() {
        // Example: an expanded video at list index 4 puts the row at position 5. A video no longer
        // in the list gives -1, and then no row is counted.
        int index = expandedItem == null ? -1 : activity.items.indexOf(expandedItem);
        return index < 0 ? -1 : index + 1;
    }

    @Override
    public int getItemCount() {
        return activity.items.size() + (infoPosition() >= 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == infoPosition() ? TYPE_INFO : TYPE_VIDEO;
    }

    public CuriosityVideo videoAt(int position) {
        int info = infoPosition();
        // Positions after the row are one ahead of the list. With the row at 5, position 6 reads
        // index 5 and position 4 reads index 4. The row's own position is not a video and must not
        // be passed here.
        return activity.items.get(info >= 0 && position > info ? position - 1 : position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_INFO) {
            // The row is a bare full-width frame that bind fills with the shared player info view.
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder is enough here, because binding uses only its itemView.
            return new RecyclerView.ViewHolder(holderView) { };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_iss_curiosity_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_INFO) {
            ViewGroup container = (ViewGroup) holder.itemView;
            View info = activity.playerInfoView;
            // A view can have only one parent, so playerInfoView is detached from wherever it
            // sits, such as an older recycled row, before it is added. If it is already in this
            // container, nothing is redone.
            if (info.getParent() != container) {
                if (info.getParent() != null) {
                    ((ViewGroup) info.getParent()).removeView(info);
                }
                // Clears whatever a recycled container still holds, so it ends up holding only the
                // info view.
                container.removeAllViews();
                container.addView(info);
            }
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        CuriosityVideo video = videoAt(position);
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = videoHolder.thumbnail.getLayoutParams();
            params.height = itemHeight;
            videoHolder.thumbnail.setLayoutParams(params);
        }
        videoHolder.title.setText(video.getTitle());
        String duration = video.getDurationLabel();
        videoHolder.duration.setText(duration);
        // An empty duration label hides its badge.
        videoHolder.duration.setVisibility(duration.isEmpty() ? View.GONE : View.VISIBLE);
        // The watched mark comes from the activity's in-memory set of YouTube ids, which open adds
        // to on every play.
        videoHolder.watched.setVisibility(activity.watchedIds.contains(video.getYoutubeId()) ? View.VISIBLE : View.GONE);
        // The comparison is by identity, so only the exact object stored by open is drawn as
        // selected.
        videoHolder.itemView.setSelected(video == activeItem);
        Glide.with(videoHolder.thumbnail).load(video.getCoverUrl()).centerCrop().into(videoHolder.thumbnail);
        // The click captures the bound video rather than the position, so a row that has since
        // shifted still opens the right video.
        videoHolder.itemView.setOnClickListener(v -> open(video));
    }

    public void open(CuriosityVideo video) {
        // A short opens the pager with only the shorts, in list order, starting at the tapped one.
        // Example: with shorts at list indexes 1, 4 and 7, tapping the one at index 4 starts the
        // pager at 1.
        if (video.isShort()) {
            ArrayList<CuriosityVideo> shorts = new ArrayList<>();
            for (CuriosityVideo item : activity.items) {
                if (item.isShort()) {
                    shorts.add(item);
                }
            }
            Intent intent = new Intent(activity, IssCuriositiesShortsActivity.class);
            intent.putExtra("iss_curiosities_videos", shorts);
            intent.putExtra("iss_curiosities_start", shorts.indexOf(video));
            activity.startActivity(intent);
            return;
        }
        activity.currentVideo = video;
        activity.playerVisible = true;
        activity.playerPanel.setVisibility(View.VISIBLE);
        activity.playerLoading.setVisibility(View.VISIBLE);
        // Posted rather than run at once, so it runs after this call returns and after the panel
        // just made visible has had a chance to lay out.
        activity.playerContainer.post(new ViewPostAction(activity, activity.playerContainer, 0));
        // Resumes the web view's processing before the new video is loaded into it.
        activity.playerWebView.onResume();
        YoutubeEmbed.load(activity.playerWebView, video.getYoutubeId(), true);
        activity.playerTitle.setText(video.getTitle());
        activity.playerMeta.setText(video.getDurationLabel());
        activity.playerDescription.setText(video.getDescription());
        // Each new video starts with a folded three-line description and the More label, which is
        // the folded state the description toggle in the click listener expects.
        activity.playerDescription.setMaxLines(3);
        activity.playerMoreButton.setText(R.string.iss_curiosities_more);
        // The saved set is a fresh copy, kept apart from the live watchedIds. It is written only
        // when add reports a new id, so replaying a video saves nothing.
        Set<String> watched = new HashSet<>(activity.watchedIds);
        if (activity.watchedIds.add(video.getYoutubeId())) {
            watched.add(video.getYoutubeId());
            PrefsHelper.putStringSet(activity, "iss_curiosities_watched", watched);
        }
        Analytics.getInstance().logRawEvent(activity, "Curiosity played: " + video.getKey());
        // Setting expandedItem moves the details row and shifts every position after it, so the
        // whole list is rebound rather than single items.
        expandedItem = video;
        activeItem = video;
        notifyDataSetChanged();
        // Up to the played video, list indexes and adapter positions match, so this scrolls to the
        // video's own tile.
        activity.recyclerView.scrollToPosition(activity.items.indexOf(video));
    }

    public static final class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView duration;
        public final View watched;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iss_curiosity_thumbnail);
            title = itemView.findViewById(R.id.iss_curiosity_title);
            duration = itemView.findViewById(R.id.iss_curiosity_duration);
            watched = itemView.findViewById(R.id.iss_curiosity_watched);
        }
    }
}
