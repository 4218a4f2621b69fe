// Stand-in for the ExoMedia 4.x API (com.devbrackets.android.exomedia; only 5.x, with another API, is served).
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * A FrameLayout that plays a URI with the served ExoPlayer (SimpleExoPlayer drawing into a
 * TextureView), reporting to ExoMedia 4.x style listeners on the main thread. Like ExoMedia 4.x,
 * it takes the playback calls from any thread: a call from another thread is handed to the
 * player's (main) thread.
 */
public class VideoView extends FrameLayout {
    private static final long BUFFER_POLL_MS = 1000;

    private final TextureView textureView;
    private final ImageView previewImageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioManager audioManager;
    private SimpleExoPlayer player;
    private Uri videoUri;
    private boolean prepared;
    private boolean handleAudioFocus = true;
    private boolean releaseOnDetach = true;
    private boolean measureBasedOnAspectRatio;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int videoWidth, videoHeight;
    private float pixelRatio = 1f;
    private VideoControlsCore controls;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferUpdateListener bufferListener;
    private OnVideoSizeChangedListener sizeListener;

    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause(change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        }
    };

    private final Runnable bufferPoll = new Runnable() {
        @Override
        public void run() {
            if (player != null && bufferListener != null) {
                bufferListener.onBufferingUpdate(player.getBufferedPercentage());
                handler.postDelayed(this, BUFFER_POLL_MS);
            }
        }
    };

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && !prepared) {
                prepared = true;
                if (controls != null) {
                    controls.setLoading(false);
                    controls.setDuration(getDuration());
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            } else if (state == Player.STATE_ENDED && completionListener != null) {
                completionListener.onCompletion();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (errorListener != null) {
                errorListener.onError(error);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            videoWidth = size.width;
            videoHeight = size.height;
            pixelRatio = size.pixelWidthHeightRatio;
            layoutTexture();
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(size.width, size.height, size.pixelWidthHeightRatio);
            }
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attribute set only reaches FrameLayout. ExoMedia's own VideoView XML attributes are
        // not read here, so every setting starts at the field defaults above.
        super(context, attrs, defStyleAttr);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        previewImageView = new ImageView(context);
        previewImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** True when the call ran elsewhere: off the player's thread it is posted there instead. */
    private boolean handedOver(Runnable call) {
        if (Looper.myLooper() == handler.getLooper()) {
            return false;
        }
        handler.post(call);
        return true;
    }

    private SimpleExoPlayer player() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            player.setVideoTextureView(textureView);
            player.addListener(playerListener);
        }
        return player;
    }

    // ---- source ----

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        setVideoURI(uri, null);
    }

    /** Plays {@code uri}, through {@code mediaSource} when one is given. */
    public void setVideoURI(Uri uri, MediaSource mediaSource) {
        if (handedOver(() -> setVideoURI(uri, mediaSource))) {
            return;
        }
        videoUri = uri;
        prepared = false;
        if (uri == null) {
            if (player != null) {
                player.stop();
                player.clearMediaItems();
            }
            return;
        }
        if (controls != null) {
            controls.setLoading(true);
        }
        SimpleExoPlayer p = player();
        if (mediaSource != null) {
            p.setMediaSource(mediaSource);
        } else {
            p.setMediaItem(MediaItem.fromUri(uri));
        }
        p.prepare();
        handler.removeCallbacks(bufferPoll);
        handler.post(bufferPoll);
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    // ---- playback ----

    public void start() {
        if (handedOver(this::start)) {
            return;
        }
        if (handleAudioFocus && audioManager != null) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        player().play();
        previewImageView.setVisibility(GONE);
    }

    public void pause() {
        pause(false);
    }

    public void pause(boolean transientFocusLoss) {
        if (handedOver(() -> pause(transientFocusLoss))) {
            return;
        }
        if (!transientFocusLoss && handleAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayback() {
        stopPlayback(true);
    }

    public void stopPlayback(boolean clearSurface) {
        if (handedOver(() -> stopPlayback(clearSurface))) {
            return;
        }
        if (handleAudioFocus && audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        if (player != null) {
            player.stop();
            if (clearSurface) {
                player.clearVideoSurface();
                player.setVideoTextureView(textureView);
            }
        }
        prepared = false;
    }

    public boolean restart() {
        if (handedOver(this::restart)) {
            return videoUri != null;
        }
        if (videoUri == null || player == null) {
            return false;
        }
        prepared = false;
        player.seekTo(0);
        player.prepare();
        if (controls != null) {
            controls.setLoading(true);
        }
        return true;
    }

    public void reset() {
        if (handedOver(this::reset)) {
            return;
        }
        stopPlayback(true);
        setVideoURI(null);
        if (controls != null) {
            controls.reset();
        }
    }

    public void release() {
        if (handedOver(this::release)) {
            return;
        }
        handler.removeCallbacks(bufferPoll);
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        prepared = false;
    }

    public void seekTo(long milliSeconds) {
        if (handedOver(() -> seekTo(milliSeconds))) {
            return;
        }
        player().seekTo(milliSeconds);
    }

    public boolean isPlaying() {
        if (player == null || !player.getPlayWhenReady()) {
            return false;
        }
        int state = player.getPlaybackState();
        return state == Player.STATE_READY || state == Player.STATE_BUFFERING;
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getDuration() {
        long d = player == null ? C.TIME_UNSET : player.getDuration();
        return d == C.TIME_UNSET ? 0 : d;
    }

    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    public float getVolume() {
        return player == null ? 1f : player.getVolume();
    }

    /** Sets the volume; values are clamped to 0..1. */
    public boolean setVolume(float volume) {
        if (handedOver(() -> setVolume(volume))) {
            return true;
        }
        float v = Math.max(0f, Math.min(1f, volume));
        player().setVolume(v);
        if (controls != null) {
            controls.setMuted(v == 0f);
        }
        return true;
    }

    public boolean setPlaybackSpeed(float speed) {
        player().setPlaybackParameters(new PlaybackParameters(speed));
        return true;
    }

    public void setRepeatMode(int repeatMode) {
        player().setRepeatMode(repeatMode);
    }

    // ---- view ----

    public Bitmap getBitmap() {
        return textureView.getBitmap();
    }

    public ImageView getPreviewImageView() {
        return previewImageView;
    }

    public VideoControlsCore getVideoControlsCore() {
        return controls;
    }

    public void setControls(VideoControlsCore controls) {
        // The controls are only stored here, and nothing is said to them. ExoMedia 4.x's VideoView
        // tells the old controls they were detached from this view and the new ones they were
        // attached to it.
        this.controls = controls;
    }

    public void setHandleAudioFocus(boolean handleAudioFocus) {
        this.handleAudioFocus = handleAudioFocus;
    }

    public void setReleaseOnDetachFromWindow(boolean release) {
        releaseOnDetach = release;
    }

    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        requestLayout();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        layoutTexture();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setOnPreparedListener(OnPreparedListener listener) { preparedListener = listener; }
    public void setOnCompletionListener(OnCompletionListener listener) { completionListener = listener; }
    public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
    public void setOnVideoSizedChangedListener(OnVideoSizeChangedListener listener) { sizeListener = listener; }

    public void setOnBufferUpdateListener(OnBufferUpdateListener listener) {
        bufferListener = listener;
        handler.removeCallbacks(bufferPoll);
        if (listener != null && player != null) {
            handler.post(bufferPoll);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (releaseOnDetach) {
            release();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureBasedOnAspectRatio && videoWidth > 0 && videoHeight > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width * videoHeight / (videoWidth * pixelRatio));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutTexture);
    }

    /** Sizes the TextureView inside this frame according to the scale type and the video's aspect. */
    private void layoutTexture() {
        int w = getWidth(), h = getHeight();
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0 || scaleType == ScaleType.FIT_XY) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            float video = videoWidth * pixelRatio / videoHeight;
            float view = (float) w / h;
            switch (scaleType) {
                case CENTER_CROP:
                    lp.width = video > view ? Math.round(h * video) : w;
                    lp.height = video > view ? h : Math.round(w / video);
                    break;
                case CENTER:
                case NONE:
                    lp.width = Math.round(videoWidth * pixelRatio);
                    lp.height = videoHeight;
                    break;
                default: // FIT_CENTER, CENTER_INSIDE
                    lp.width = video > view ? w : Math.round(h * video);
                    lp.height = video > view ? Math.round(w / video) : h;
                    break;
            }
        }
        lp.gravity = Gravity.CENTER;
        textureView.setLayoutParams(lp);
    }
}
