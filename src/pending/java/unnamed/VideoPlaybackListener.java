package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.talnotor.iss_free.R;

/**
 * Handles the error and prepared callbacks for one bind of a video page. bindToken records which
 * bind of the holder this listener belongs to, so callbacks that arrive after the holder is
 * rebound are ignored.
 */
public final class VideoPlaybackListener implements VideoErrorListener, VideoPreparedListener {
    public final ZoomableImageAdapter host;
    public final int bindToken;
    public final VideoViewHolder holder;
    public final int position;
    public final String url;

    public VideoPlaybackListener(ZoomableImageAdapter zoomableImageAdapter, int bindToken, VideoViewHolder holder, int position, String url) {
        this.host = zoomableImageAdapter;
        this.bindToken = bindToken;
        this.holder = holder;
        this.position = position;
        this.url = url;
    }

    /**
     * Sets the same fields as the other constructor; only the argument order differs.
     */
    public VideoPlaybackListener(ZoomableImageAdapter zoomableImageAdapter, String url, int bindToken, VideoViewHolder holder, int position) {
        this.host = zoomableImageAdapter;
        this.url = url;
        this.bindToken = bindToken;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Always logs the failure, with "null" as the message when there is no exception. The error
     * view replaces the other views only while the holder is still on this bind. Returns true in
     * every case, so the error counts as handled.
     */
    @Override
    public boolean handle(Exception e) {
        String message;
        ZoomableImageAdapter zoomableImageAdapter = this.host;
        zoomableImageAdapter.getClass();
        if (e != null) {
            message = e.getMessage();
        } else {
            message = "null";
        }
        AppHelpers.logError("ExoMedia error url=" + this.url + " msg=" + message);
        VideoViewHolder holder = this.holder;
        // Only touch the views if the holder still shows this item
        if (bindToken == holder.bindToken) {
            holder.loadingView.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            View videoView = holder.videoView;
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            holder.thumbnailView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.VISIBLE);
            VideoPageListener listener = zoomableImageAdapter.videoListener;
            if (listener != null) {
                listener.onVideoError(position);
            }
        }
        return true;
    }

    /**
     * Both checks must hold: on a stale bind or a page other than the current one, nothing is
     * flagged, shown or started.
     */
    @Override
    public void onPrepared() {
        ZoomableImageAdapter zoomableImageAdapter = this.host;
        zoomableImageAdapter.getClass();
        VideoViewHolder holder = this.holder;
        // Only react if the holder still shows this item and it is the current page
        if (bindToken == holder.bindToken && position == zoomableImageAdapter.currentPosition) {
            holder.prepared = true;
            // Byte counts are divided by 1024 for the log, so 2048 bytes logs as 2 KB.
            AppHelpers.logInfo(StringBuilderUtils.withInt(position, "stream PREPARED pos=", " cachedReadKB=")
                    .append(CacheStats.cachedReadBytes.get() / 1024L)
                    .append(" exoCachedForUrlKB=").append(CacheStats.cachedBytesForUrl(this.url) / 1024L)
                    .append(" | ").append(AppHelpers.describe(zoomableImageAdapter.debugState))
                    .toString());
            holder.loadingView.setVisibility(View.GONE);
            ImageButton playButton = holder.playButton;
            playButton.setVisibility(View.VISIBLE);
            holder.ready = true;
            holder.errorView.setVisibility(View.GONE);
            // The icon shows the action the button will take next: pause while playing, play when
            // waiting.
            if (holder.autoPlay) {
                holder.videoView.start();
                playButton.setImageResource(R.drawable.ic_pause_circle_filled_white_48dp);
            } else {
                playButton.setImageResource(R.drawable.ic_play_circle_filled_white_48dp);
            }
            VideoPageListener listener = zoomableImageAdapter.videoListener;
            if (listener != null) {
                listener.onVideoPrepared(position, holder.videoView, holder.autoPlay);
            }
            return;
        }
        AppHelpers.getUptimeLabel();
    }
}
