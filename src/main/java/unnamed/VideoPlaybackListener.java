/*
 * Handles playback errors and the prepared event for one page of a ZoomableImageAdapter. Each
 * listener captures the holder's bind generation when it is created, and callbacks that arrive
 * after the holder has been rebound to another item leave the views untouched. On error it hides
 * the media and controls and shows the error view. On prepare it replaces the loading indicator
 * with the play/pause button, restarts playback if the holder was playing, and notifies the
 * adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.talnotor.iss_free.R;

public final class VideoPlaybackListener implements OnErrorListener, OnPreparedListener {
    public final ZoomableImageAdapter host;
    public final int bindToken;
    public final ZoomableMediaViewHolder holder;
    public final int position;
    public final String url;

    public VideoPlaybackListener(ZoomableImageAdapter zoomableImageAdapter, int bindToken, ZoomableMediaViewHolder holder, int position, String url) {
        this.host = zoomableImageAdapter;
        this.bindToken = bindToken;
        this.holder = holder;
        this.position = position;
        this.url = url;
    }

    /**
     * Sets the same fields as the other constructor; only the parameter order differs.
     */
    public VideoPlaybackListener(ZoomableImageAdapter zoomableImageAdapter, String url, int bindToken, ZoomableMediaViewHolder holder, int position) {
        this.host = zoomableImageAdapter;
        this.url = url;
        this.bindToken = bindToken;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onError(Exception e) {
        String message;
        ZoomableImageAdapter zoomableImageAdapter = this.host;
        // getClass() throws NullPointerException here if no adapter was supplied, before any other
        // work.
        zoomableImageAdapter.getClass();
        if (e != null) {
            message = e.getMessage();
        } else {
            // A null exception is logged with the text "null" in place of a message.
            message = "null";
        }
        AppHelpers.logError("ExoMedia error url=" + this.url + " msg=" + message);
        ZoomableMediaViewHolder holder = this.holder;
        // Only touch the views if the holder still shows this item
        if (bindToken == holder.bindGeneration) {
            holder.loadingView.setVisibility(View.GONE);
            holder.playPauseButton.setVisibility(View.GONE);
            View videoView = holder.videoView;
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            holder.imageView.setVisibility(View.GONE);
            holder.errorView.setVisibility(View.VISIBLE);
            // Reports this position to the adapter's listener even on failure, just as onPrepared
            // reports through onFirstFrameReady.
            CallbackAdapter listener = zoomableImageAdapter.listener;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public void onPrepared() {
        ZoomableImageAdapter zoomableImageAdapter = this.host;
        zoomableImageAdapter.getClass();
        ZoomableMediaViewHolder holder = this.holder;
        // Only react if the holder still shows this item and it is the current page
        if (bindToken == holder.bindGeneration && position == zoomableImageAdapter.currentPosition) {
            holder.prepared = true;
            // Cache counters are divided by 1024 to log kilobytes; for example, 3145728 cached
            // bytes are logged as 3072.
            AppHelpers.logInfo(new StringBuilder("stream PREPARED pos=").append(position).append(" cachedReadKB=")
                    .append(CacheStats.cachedReadBytes.get() / 1024L)
                    .append(" exoCachedForUrlKB=").append(CacheStats.cachedBytesForUrl(this.url) / 1024L)
                    .append(" | ").append(AppHelpers.getCacheDebugInfo(zoomableImageAdapter.activity))
                    .toString());
            holder.loadingView.setVisibility(View.GONE);
            ImageButton playButton = holder.playPauseButton;
            playButton.setVisibility(View.VISIBLE);
            holder.errorView.setVisibility(View.GONE);
            // playing carries the play intent across preparation: when it is set, playback starts
            // at once and the button shows the pause icon.
            if (holder.playing) {
                holder.videoView.start();
                playButton.setImageResource(R.drawable.ic_pause_circle_filled_white_48dp);
            } else {
                playButton.setImageResource(R.drawable.ic_play_circle_filled_white_48dp);
            }
            CallbackAdapter listener = zoomableImageAdapter.listener;
            if (listener != null) {
                listener.onFirstFrameReady(position, holder.videoView, holder.playing);
            }
            return;
        }
        // Stale or off-screen callbacks end here without changing any view.
        AppHelpers.getUptimeLabel();
    }
}
