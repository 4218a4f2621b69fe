/*
 * Recycler view holder for one viewer page. The constructor looks up its views once, and
 * ensureVideoView creates the VideoView only when first needed. releaseVideo tears the player down
 * and resets every playback flag except controlsVisible and bindGeneration, returning the page to
 * its freshly created state. The flags are public so the adapter can track the page's stream state
 * across binds.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.util.ZoomLayout;

/**
 * One page of the full-screen viewer (item_zoomable_image): a zoomable image, and for videos a
 * player created on first use inside videoContainer, with a loading spinner and play/pause button.
 */
public final class ZoomableMediaViewHolder extends RecyclerView.ViewHolder {
    /** Log priority of the viewer's playback diagnostics. */
    public static final int LOG_PRIORITY = Log.DEBUG;

    /**
     * findViewById gives null for an id missing from the layout; ensureVideoView and releaseVideo
     * check videoContainer and errorView for that.
     */
    public final ZoomLayout zoomLayout;
    public final ImageView imageView;
    public final FrameLayout videoContainer;
    public final View loadingView;
    public final ImageButton playPauseButton;
    /** Shown in place of the page when its video cannot be played. */
    public final View errorView;
    public VideoView videoView;

    /** Bumped on every bind so callbacks of an older bind can tell they are stale. */
    public int bindGeneration;
    public String currentUrl;
    public boolean sourceSet;
    public boolean streamStarted;
    public boolean prepared;
    public boolean playing;
    public boolean autoStartPending;
    /**
     * Starts true; releaseVideo leaves it unchanged.
     */
    public boolean controlsVisible = true;

    public ZoomableMediaViewHolder(View itemView) {
        super(itemView);
        zoomLayout = itemView.findViewById(R.id.zoomable_zoom_layout);
        imageView = itemView.findViewById(R.id.zoomable_image);
        videoContainer = itemView.findViewById(R.id.zoomable_video_container);
        loadingView = itemView.findViewById(R.id.zoomable_loading);
        playPauseButton = itemView.findViewById(R.id.zoomable_play_pause);
        errorView = itemView.findViewById(R.id.zoomable_error);
    }

    /** Creates the player in videoContainer once; leaves videoView null if it cannot be made. */
    public void ensureVideoView() {
        // Returns early when a player already exists, so repeated calls reuse one VideoView, or
        // when the layout has no container.
        if (videoView != null || videoContainer == null) {
            return;
        }
        try {
            videoView = new VideoView(itemView.getContext());
            // MATCH_PARENT makes the player fill the container, and so the page.
            videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (RuntimeException e) {
            // If creating or adding the view throws, the field is reset to null so a later call
            // can try again.
            AppHelpers.logWarningWithError("ensureVideoView failed", e);
            videoView = null;
        }
    }

    /** Stops and removes the player, hides its error mark and clears the stream state. */
    public void releaseVideo() {
        if (videoView != null) {
            // A RuntimeException from stopping or releasing is logged, and the view is still
            // removed from the container.
            try {
                videoView.stopPlayback();
                videoView.release();
            } catch (RuntimeException e) {
                AppHelpers.logWarningWithError("releaseVideo failed", e);
            }
            if (videoContainer != null) {
                videoContainer.removeView(videoView);
            }
            // Nulling the field lets the next ensureVideoView build a new player.
            videoView = null;
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // The flags and URL go back to their defaults, so the next bind starts as if nothing had
        // been loaded.
        sourceSet = false;
        streamStarted = false;
        prepared = false;
        playing = false;
        autoStartPending = false;
        currentUrl = null;
    }
}
