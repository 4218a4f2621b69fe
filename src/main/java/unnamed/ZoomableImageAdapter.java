/*
 * Feeds a RecyclerView pager of full-screen media where each page is either an image loaded with
 * Glide, optionally through a smaller preview thumbnail, or a video shown in an ExoMedia
 * VideoView. The lists sourceUrls and keys are indexed by position, and the key looks up the media
 * type and preview URL in the two maps. Bound video holders are found by position in holders,
 * which lets startPlayback, setPlaying and releasePlayer reach them. The page at currentPosition
 * is started through a pre-draw listener. A per-holder bindGeneration counter, raised on every
 * bind and recycle, is handed to the asynchronous listeners as a token.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ZoomableImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FullScreenImageActivity activity;
    /**
     * Read in step with keys: entry i is the URL loaded for page i, and its size sets
     * getItemCount.
     */
    public final List<String> sourceUrls;
    public final List<String> keys;
    /**
     * Keyed by the entries of keys. The value "video" marks a video page, and any other or missing
     * value is treated as an image. The map may be null, and every use checks for that.
     */
    public final Map<String, String> mediaTypes;
    public final Map<String, String> previewUrls;
    /**
     * Keyed by adapter position. A holder rebound to a new index keeps its old entry as well until
     * onViewRecycled removes every entry that points at it.
     */
    public final HashMap<Integer, ZoomableMediaViewHolder> holders = new HashMap<>();
    public final EventCallbackHandler tracker;
    public CallbackAdapter listener;
    /**
     * Starts at 0. onBindViewHolder compares each bound index with it to decide on auto-start and
     * onPageSelected.
     */
    public int currentPosition = 0;

    public ZoomableImageAdapter(FullScreenImageActivity activity,
                                List<String> sourceUrls, List<String> keys,
                                Map<String, String> mediaTypes,
                                Map<String, String> previewUrls,
                                EventCallbackHandler tracker) {
        this.activity = activity;
        this.sourceUrls = sourceUrls;
        this.keys = keys;
        this.mediaTypes = mediaTypes;
        // A null map becomes an empty one, so the preview lookups need no null check. mediaTypes
        // gets no such default.
        this.previewUrls = previewUrls != null ? previewUrls : new HashMap<>();
        this.tracker = tracker;
    }

    /**
     * Returns false instead of throwing for an out-of-range position, such as -1 or keys.size(),
     * and for a null type map.
     */
    public final boolean isVideoAt(int position) {
        if (position < 0 || position >= keys.size() || mediaTypes == null) return false;
        return "video".equals(mediaTypes.get(keys.get(position)));
    }

    /**
     * Returns a video page to its still-image state: video released, spinner and button hidden,
     * icon reset to play, image shown. Image pages and unbound positions are ignored because
     * getViewHolder returns null for them.
     */
    public final void releasePlayer(int position) {
        ZoomableMediaViewHolder vh = getViewHolder(position);
        if (vh == null) return;

        if (vh.sourceSet) {
            VideoView videoView = vh.videoView;
            if (videoView != null) {
                // The playback position is read but not used
                try {
                    Math.max(0L, videoView.getCurrentPosition());
                    int logPriority = ZoomableMediaViewHolder.LOG_PRIORITY;
                } catch (Exception ignored) {
                    int logPriority = ZoomableMediaViewHolder.LOG_PRIORITY;
                }
            }
        }
        vh.releaseVideo();
        vh.playing = false;
        vh.loadingView.setVisibility(View.GONE);
        vh.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled_white_48dp);
        vh.playPauseButton.setVisibility(View.GONE);
        vh.zoomLayout.setVisibility(View.VISIBLE);
        vh.imageView.setVisibility(View.VISIBLE);
        // Called only after the reset, with the same position, and skipped when no listener is
        // set.
        if (listener != null) listener.onPageSelected(position);
    }

    /**
     * Only records the flag and swaps the button icon. It does not call start or pause on the
     * VideoView.
     */
    public final void setPlaying(int position, boolean playing) {
        ZoomableMediaViewHolder vh = getViewHolder(position);
        if (vh == null) return;
        vh.playing = playing;
        if (!playing && vh.videoView != null) {
            // The playback position is read but not used
            try {
                Math.max(0L, vh.videoView.getCurrentPosition());
                int logPriority = ZoomableMediaViewHolder.LOG_PRIORITY;
            } catch (Exception ignored) {}
        }
        vh.playPauseButton.setImageResource(playing ? R.drawable.ic_pause_circle_filled_white_48dp : R.drawable.ic_play_circle_filled_white_48dp);
        // While controls are hidden, only the icon changes.
        if (vh.controlsVisible) {
            vh.playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either resumes a stream that is already prepared or, on the first call for a binding,
     * attaches the URL and lets the prepared, error and completion listeners carry on
     * asynchronously.
     */
    public final void startPlayback(int position) {
        ZoomableMediaViewHolder vh = getViewHolder(position);
        if (vh == null) return;
        // This flag is set by onBindViewHolder for the current page. This class never clears it,
        // so such calls only log and return.
        if (vh.autoStartPending) {
            AppHelpers.logTrace();
            return;
        }
        // currentUrl is set on bind and cleared on recycle. The list entry is used only when it is
        // null.
        String videoUrl = vh.currentUrl != null ? vh.currentUrl : sourceUrls.get(position);
        // A second call made while prepared is still false only logs and returns, so the source is
        // attached once per start.
        if (vh.streamStarted) {
            // Stream already requested: resume only once it is prepared
            if (vh.prepared && vh.sourceSet && vh.videoView != null) {
                vh.playing = true;
                vh.videoContainer.setVisibility(View.VISIBLE);
                vh.videoView.setVisibility(View.VISIBLE);
                vh.zoomLayout.setVisibility(View.GONE);

                // start is skipped when already playing, so repeated calls do not restart
                // playback. The listener is notified with true in both cases.
                if (!vh.videoView.isPlaying()) {
                    vh.videoView.start();
                    vh.playPauseButton.setImageResource(R.drawable.ic_pause_circle_filled_white_48dp);
                    vh.playPauseButton.setVisibility(View.VISIBLE);
                }

                if (listener != null) listener.onFirstFrameReady(position, vh.videoView, true);
                return;
            }
            AppHelpers.logTrace();
            return;
        }
        if (vh.streamStarted && videoUrl.equals(vh.currentUrl)) {
            AppHelpers.abbreviateSource(videoUrl);
            AppHelpers.logTrace();
            return;
        }

        // These flags are set before any setup, so a call made during setup takes the branch
        // above. Clearing prepared keeps the resume path closed until prepared is set again.
        vh.streamStarted = true;
        vh.prepared = false;
        vh.currentUrl = videoUrl;

        FullScreenImageActivity ctx = this.activity;
        CacheStats.init(ctx);
        CacheStats.readBytes.set(0L);
        CacheStats.writtenBytes.set(0L);
        // Integer division, for example 5000 cached bytes gives 4. The value is only logged.
        long cachedKB = CacheStats.getCachedBytes(videoUrl) / 1024;
        long inflateStart = SystemClock.elapsedRealtime();
        // The time ensureVideoView takes, in milliseconds, goes into the START log.
        vh.ensureVideoView();
        long inflateMs = SystemClock.elapsedRealtime() - inflateStart;

        // streamStarted is rolled back so that a later call can try again.
        if (vh.videoView == null) {
            vh.streamStarted = false;
            AppHelpers.logWarning("stream ABORT ensureVideoView null pos=" + position);
            return;
        }
        AppHelpers.logInfo("stream START pos=" + position
                + " inflateMs=" + inflateMs
                + " source=REMOTE(+exoCache)"
                + " exoCachedForUrlKB=" + cachedKB
                + " url=" + AppHelpers.abbreviateSource(videoUrl)
                + " | " + AppHelpers.getCacheDebugInfo(ctx));

        vh.loadingView.setVisibility(View.VISIBLE);
        vh.playPauseButton.setVisibility(View.GONE);
        vh.playing = true;

        String previewUrl = null;
        // The bounds check leaves previewUrl null for an out-of-range position, and
        // loadFullScreenImage then receives null.
        if (position >= 0 && position < keys.size()) {
            previewUrl = previewUrls.get(keys.get(position));
        }
        VideoView videoView = vh.videoView;
        if (videoView != null) {
            // The VideoView's own preview image gets the same preview and full URL pair as the
            // page image.
            ImageView previewImageView = videoView.getPreviewImageView();
            if (previewImageView != null) {
                previewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                previewImageView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadFullScreenImage(activity, previewUrl, videoUrl, previewImageView);
            }
        }

        // The video and the still image are both left visible here. Only the resume branch hides
        // zoomLayout.
        vh.videoContainer.setVisibility(View.VISIBLE);
        vh.videoView.setVisibility(View.VISIBLE);
        vh.zoomLayout.setVisibility(View.VISIBLE);
        vh.imageView.setVisibility(View.VISIBLE);

        final String finalVideoUrl = videoUrl;
        // The generation captured here goes to all three listeners. onBindViewHolder and
        // onViewRecycled both increment bindGeneration afterwards.
        final int finalToken = vh.bindGeneration;
        final VideoView vidView = vh.videoView;
        vh.videoView.setOnPreparedListener(new VideoPlaybackListener(this, finalToken, vh, position, finalVideoUrl));

        // A second VideoPlaybackListener, built with a different argument order, is registered as
        // the error listener.
        vh.videoView.setOnErrorListener(new VideoPlaybackListener(this, finalVideoUrl, finalToken, vh, position));

        vh.videoView.setOnCompletionListener(new VideoCompletionListener(finalToken, position, vh, this));

        try {
            // sourceSet is raised before setVideoURI, and the catch below lowers it again if
            // attaching fails.
            vh.sourceSet = true;
            long setSrcStart = SystemClock.elapsedRealtime();
            VideoView target = vidView;
            String url = finalVideoUrl;
            // http and https URLs are parsed directly. Any other string is tried as a file path:
            // /data/a.mp4 becomes a file URI if that file exists, and otherwise the string is
            // parsed as a URI as given.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                target.setVideoURI(Uri.parse(url));
            } else {
                File f = new File(url);
                if (f.exists()) {
                    target.setVideoURI(Uri.fromFile(f));
                } else {
                    target.setVideoURI(Uri.parse(url));
                }
            }
            long setSrcMs = SystemClock.elapsedRealtime() - setSrcStart;
            AppHelpers.logTrace();
        } catch (Exception src) {
            // On failure every start flag is cleared and the page falls back to the still image,
            // so a later call can retry.
            AppHelpers.logException("stream setVideoSource FAILED pos=" + position, src);
            vh.sourceSet = false;
            vh.streamStarted = false;
            vh.loadingView.setVisibility(View.GONE);
            vh.videoView.setVisibility(View.GONE);
            vh.videoContainer.setVisibility(View.GONE);
            vh.zoomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        // A null URL list yields zero pages.
        return sourceUrls != null ? sourceUrls.size() : 0;
    }

    public final ZoomableMediaViewHolder getViewHolder(int position) {
        // A holder is returned only for in-range video pages that are bound. Image pages always
        // return null, which makes the player methods do nothing for them.
        if (position < 0 || position >= sourceUrls.size()) return null;
        String key = keys.get(position);
        if (mediaTypes == null || !"video".equals(mediaTypes.get(key))) return null;
        return holders.get(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ZoomableMediaViewHolder vh = (ZoomableMediaViewHolder) holder;
        // Registered before branching, so image pages are stored too even though getViewHolder
        // never returns them.
        holders.put(index, vh);
        String url = sourceUrls.get(index);
        String key = keys.get(index);
        boolean isVideo = mediaTypes != null && "video".equals(mediaTypes.get(key));

        // Pre-increment, so the token equals the holder's new generation.
        final int bindToken = ++vh.bindGeneration;
        vh.currentUrl = url;

        // Common reset for both page kinds: image shown, spinner and button hidden, not playing,
        // controls shown.
        vh.zoomLayout.setVisibility(View.VISIBLE);
        vh.imageView.setVisibility(View.VISIBLE);
        vh.loadingView.setVisibility(View.GONE);
        vh.playPauseButton.setVisibility(View.GONE);
        vh.playing = false;
        vh.controlsVisible = true;

        String previewUrl = previewUrls.get(key);
        AppHelpers.abbreviateSource(url);
        AppHelpers.abbreviateSource(previewUrl);
        AppHelpers.logTrace();

        FullScreenImageActivity ctx = this.activity;
        if (isVideo) {
            // Any video left from the earlier binding is released. The page then shows the
            // preview, or the full URL, as a still image.
            vh.releaseVideo();
            vh.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ImageLoadUtils.loadFullScreenImage(activity, previewUrl, url, vh.imageView);
            vh.playPauseButton.setOnClickListener(new ClickCallback(this, vh, index));

            vh.itemView.setOnClickListener(new ClickListener(this, vh, 0));
            vh.zoomLayout.setOnClickListener(new ClickListener(this, vh, 1));

            // Starts the current page's video once its preview is about to be drawn
            if (index == currentPosition && !vh.autoStartPending) {
                // The flag makes startPlayback return early and keeps a rebind from adding a
                // second pre-draw listener.
                vh.autoStartPending = true;
                final ZoomableImageAdapter adapter = this;
                final int bindIdx = index;
                vh.imageView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(bindToken, bindIdx, vh, adapter));
            }
            // Video pages return here, so they skip onPageSelected, the zoom setup and the final
            // click handlers below.
            return;
        } else {
            vh.releaseVideo();
            vh.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The image loads only while the activity is alive. Otherwise only an error is logged.
            if (!ImageLoadUtils.isActivityAlive(ctx)) {
                AppHelpers.logError("Cannot load full screen image: context is invalid or activity is destroyed");
            } else {
                long loadStart = SystemClock.elapsedRealtime();
                // A preview is used only when it is non-empty and differs from the full URL. For
                // example, identical URLs load once with no thumbnail.
                final boolean hasPreview = !TextUtils.isEmpty(previewUrl) && url != null && !previewUrl.equals(url);
                AppHelpers.abbreviateSource(url);
                AppHelpers.abbreviateSource(previewUrl);
                AppHelpers.logTrace();
                RequestOptions opts = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .error(android.R.drawable.ic_menu_close_clear_cancel)
                        .priority(Priority.IMMEDIATE);
                // The black placeholder is added only without a preview, because otherwise the
                // thumbnail request fills the view.
                if (!hasPreview) {
                    opts = opts.placeholder(new ColorDrawable(0xFF000000));
                }

                RequestBuilder<Drawable> mainReq = Glide.with(ctx).load(url).apply(opts);
                mainReq = mainReq.transition(DrawableTransitionOptions.withCrossFade());

                mainReq = mainReq.addListener(new ImageLoadListener(loadStart, url, vh.imageView, 1));

                // A smaller preview image is shown while the full image loads
                if (hasPreview) {
                    // Defaults to 600x800. Otherwise the screen size is capped at 1080x1920: a
                    // 1440x2960 screen asks for 1080x1920, and a 720x1280 screen for 720x1280.
                    int reqW = 600, reqH = 800;
                    try {
                        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
                        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                            reqW = Math.min(dm.widthPixels, 1080);
                            reqH = Math.min(dm.heightPixels, 1920);
                        }
                    } catch (RuntimeException ignored) {}

                    RequestOptions prevOpts = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(false);
                    // RGB_565 takes 2 bytes per pixel instead of 4. AT_LEAST keeps the decoded
                    // thumbnail no smaller than the override size.
                    prevOpts = prevOpts.format(DecodeFormat.PREFER_RGB_565);
                    prevOpts = prevOpts.downsample(DownsampleStrategy.AT_LEAST);
                    prevOpts = prevOpts.override(reqW, reqH);
                    prevOpts = prevOpts.priority(Priority.IMMEDIATE);

                    RequestBuilder<Drawable> prevReq = Glide.with(ctx).load(previewUrl).apply(prevOpts);
                    prevReq = prevReq.addListener(new BitmapLoadListener(vh.imageView, loadStart));
                    // Glide shows the thumbnail result until the full image arrives.
                    mainReq = mainReq.thumbnail(prevReq);
                }

                mainReq.into(vh.imageView);
            }
        }

        // Only image pages reach this, and only the page at currentPosition reports itself as
        // selected.
        if (listener != null && index == currentPosition) {
            listener.onPageSelected(index);
        }

        vh.zoomLayout.setChild(0);

        vh.zoomLayout.setOnZoomModeListener(new MultiTypeCallback(this));
        vh.zoomLayout.setClickable(true);
        vh.zoomLayout.setFocusable(true);
        vh.zoomLayout.setFocusableInTouchMode(true);
        vh.zoomLayout.reset();

        // Replaces the zoomLayout listener. It also clears any itemView listener left from an
        // earlier video binding of this holder.
        vh.zoomLayout.setOnClickListener(new ClickListener(this, vh, 2));
        vh.itemView.setOnClickListener(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout for every viewType. Whether a page is an image or a video is decided at bind
        // time.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_zoomable_image, parent, false);
        return new ZoomableMediaViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ZoomableMediaViewHolder vh = (ZoomableMediaViewHolder) holder;
        super.onViewRecycled(vh);
        // Invalidates callbacks still pending for the previous binding
        vh.bindGeneration++;
        // Every entry pointing at this holder is removed, with the listener told each position,
        // because a rebound holder can sit under several keys.
        Iterator<Map.Entry<Integer, ZoomableMediaViewHolder>> it = holders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ZoomableMediaViewHolder> entry = it.next();
            if (entry.getValue() == vh) {
                if (listener != null) listener.onPageSelected(entry.getKey());
                it.remove();
            }
        }
        // The video, spinner, button, URL and image are then reset, so the next binding starts
        // from an empty view.
        vh.releaseVideo();
        vh.loadingView.setVisibility(View.GONE);
        vh.playPauseButton.setVisibility(View.GONE);
        vh.controlsVisible = true;
        vh.currentUrl = null;
        FullScreenImageActivity ctx = this.activity;
        ImageLoadUtils.clearImage(ctx, vh.imageView);
        vh.zoomLayout.reset();
        vh.imageView.setImageDrawable(null);
    }
}
