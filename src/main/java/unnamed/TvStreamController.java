/*
 * Drives one camera stream in a VideoView on a TV dashboard. start cancels any previous attempt,
 * then loads the channel through a new ChannelRegistry whose MultiRoleListener reports back to
 * this controller. release stops the registry, pending main-thread posts and the player.
 * onStreamFailed tells the owning TvDashboardFragment how to rearrange when the HD stream or the
 * second stream fails. Once released is set, start and onStreamFailed do nothing. Progress-bar
 * updates always go through mainHandler on the main looper.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

public final class TvStreamController {
    public final FragmentActivity activity;
    public final VideoView videoView;
    public final ProgressBar progressBar;
    public final int channel;
    public final boolean isSecondary;
    public final Handler mainHandler;
    /**
     * The registry of the current load attempt; it is replaced on each start and cleared on
     * release.
     */
    public ChannelRegistry mediaPlayer;
    public final CameraCallback fragmentHost;
    public boolean released;
    public boolean userScaled;
    public int retryCount;
    public int maxRetries;

    public TvStreamController(FragmentActivity activity, VideoView videoView, ProgressBar progressBar, int channel,
            boolean isSecondary, CameraCallback fragmentHost) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.activity = activity;
        this.videoView = videoView;
        this.progressBar = progressBar;
        this.channel = channel;
        this.isSecondary = isSecondary;
        this.fragmentHost = fragmentHost;
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setScaleType(ScaleType.FIT_CENTER);

        // Posted so the task runs on the view's queue after construction finishes, not inside the
        // constructor.
        TaskRunnable task = new TaskRunnable(this, 20);
        videoView.post(task);
    }

    /**
     * Returns a proxy-backed HLS source only when the URL is non-null, does not contain "vimeo",
     * and LocationUtils says a proxy is needed. Otherwise, or if building the source throws, it
     * returns null.
     */
    public static HlsMediaSource createProxyMediaSource(TvStreamController controller, String url) {
        if (url != null && !url.contains("vimeo")) {
            if (!LocationUtils.isProxyNeeded(controller.activity)) {
                return null;
            } else {
                try {
                    Log.i("TvDashboardStream", "Using proxy MediaSource ch=" + controller.channel + " host=" + ProxyConfig.proxyHost);
                    return ProfileUtil.createSource(url);
                } catch (Exception e) {
                    StringBuilder message = new StringBuilder("proxy MediaSource failed: ");
                    ErrorLogger.logError(e, message, "TvDashboardStream");
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * True when the message contains DecoderInitializationException, "Decoder init failed" or
     * MediaCodecRenderer; false for a null exception or a null message. Example:
     * "MediaCodecRenderer error" → true, "timeout" → false.
     */
    public static boolean isDecoderError(Exception error) {
        if (error != null && error.getMessage() != null) {
            String message = error.getMessage();
            if (!message.contains("DecoderInitializationException")) {
                if (message.contains("Decoder init failed")) {
                    return true;
                }

                if (!message.contains("MediaCodecRenderer")) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only while the host fragment is refreshing and this controller is not released. An HD
     * failure clears hdReady. When the map is also not ready and an SD controller exists, it
     * cancels the pending refresh task and restarts with SD as the single camera. A failure on any
     * other channel sets mapReady false and crewReady true, releases and drops the SD controller,
     * and hides its surface.
     */
    public final void onStreamFailed(boolean decoderLimit) {
        if (this.fragmentHost != null && !this.released) {
            TvDashboardFragment fragment = (TvDashboardFragment) this.fragmentHost.host;
            if (fragment.isRefreshing) {
                int hdChannel = CameraType.CAMERA_HD.getValue();
                if (this.channel == hdChannel) {
                    fragment.hdReady = false;
                    Log.i("TvDashboardFragment", "primary stream failed decoderLimit=" + decoderLimit);
                    // When the map is ready or there is no SD controller, clearing hdReady is the
                    // only change.
                    if (!fragment.mapReady && fragment.sdCamera != null) {
                        DashboardRefreshTask task = fragment.pendingTask;
                        if (task != null) {
                            fragment.handler.removeCallbacks(task);
                            fragment.pendingTask = null;
                        }

                        Log.i("TvDashboardFragment", "Primary failed, using SD as the single camera");
                        fragment.applyTelemetryLayout();
                        fragment.sdCamera.start();
                        return;
                    }
                } else {
                    fragment.mapReady = false;
                    fragment.crewReady = true;
                    Log.i("TvDashboardFragment", "second stream failed decoderLimit=" + decoderLimit + ", keeping one camera and expanded map");
                    TvStreamController sdCamera = fragment.sdCamera;
                    if (sdCamera != null) {
                        sdCamera.release();
                        fragment.sdCamera = null;
                    }

                    fragment.hideSdSurface();
                }

                return;
            }
        }

    }

    /**
     * Without a progress bar nothing is posted. Posting keeps the view update on the main thread
     * whatever thread reports the status.
     */
    public final void postStreamStatus(boolean loading) {
        if (this.progressBar == null) {
            return;
        }

        ExpandRunnable runnable = new ExpandRunnable(this, loading, 4);
        this.mainHandler.post(runnable);
    }

    public final void start() {
        if (this.released) {
            return;
        }

        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }

        this.postStreamStatus(true);
        ChannelRegistry previous = this.mediaPlayer;
        // The previous attempt is cancelled so two registries never load for one view. Errors are
        // ignored so teardown cannot block a restart.
        if (previous != null) {
            try {
                previous.cancelProcessing();
            } catch (Exception e) {
            }

            this.mediaPlayer = null;
        }

        // The saved proxy list is loaded once where proxies are used (RU/BY), so the host below is
        // set.
        CacheManager.configureProxies(activity);
        int channel = this.channel;
        StringBuilder message = new StringBuilder("start ch=");
        message.append(channel);
        message.append(" proxyNeeded=");
        boolean proxyNeeded = LocationUtils.isProxyNeeded(activity);
        message.append(proxyNeeded);
        message.append(" host=");
        message.append(ProxyConfig.proxyHost);
        Log.i("TvDashboardStream", message.toString());
        // A fresh registry per attempt; its listener is set before loadChannel so no callback is
        // missed.
        ChannelRegistry registry = new ChannelRegistry(activity);
        this.mediaPlayer = registry;
        registry.listener = new MultiRoleListener(this, 16);

        try {
            registry.loadChannel(channel, 300);
        } catch (Exception e) {
            StringBuilder failure = new StringBuilder("retrieve failed ch=");
            failure.append(channel);
            failure.append(": ");
            IssLiveUtils.logDebug("TvDashboardStream", failure.append(e.getMessage()).toString());
            this.postStreamStatus(false);
            this.onStreamFailed(false);
        }
    }

    public final void release() {
        // Set first so that callbacks arriving during teardown already see the controller as
        // released.
        this.released = true;
        ChannelRegistry registry = this.mediaPlayer;
        if (registry != null) {
            try {
                registry.cancelProcessing();
            } catch (Exception e) {
            }

            this.mediaPlayer = null;
        }

        // Drops every pending post, earlier progress updates included; the final
        // postStreamStatus(false) is queued after this, so the spinner still ends hidden.
        this.mainHandler.removeCallbacksAndMessages(null);
        VideoView view = this.videoView;
        if (view != null) {
            try {
                // Playback is stopped before the view is released; exceptions are ignored so the
                // progress update below always runs.
                view.stopPlayback(true);
                view.release();
            } catch (Exception e) {
            }
        }

        this.postStreamStatus(false);
    }
}
