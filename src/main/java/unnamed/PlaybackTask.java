/*
 * Runs one of two playback steps for a TvStreamController, chosen by action. Action 0 calls
 * Preconditions3.parseM3uVariants on the URL and logs any failure, then posts an action-1 copy of
 * itself to the controller's mainHandler. Any other action strips an optional #seekTo suffix,
 * attaches prepared and error listeners to the controller's videoView and sets its URI. If any
 * step of that throws, it reports the failure through the controller.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

public final class PlaybackTask implements Runnable {
    public final int action;
    public final TvStreamController owner;
    public final String url;

    public PlaybackTask(TvStreamController tvStreamController, String str, int i) {
        this.action = i;
        this.owner = tvStreamController;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                String str = this.url;
                TvStreamController tvStreamController = this.owner;
                try {
                    Preconditions3.parseM3uVariants(tvStreamController.activity, str);
                } catch (Exception e) {
                    Log.i("TvDashboardStream", "M3uUtil ch=" + tvStreamController.channel + " failed: " + e.getMessage());
                }
                // This check comes after parsing, so a controller released or an activity
                // finishing meanwhile gets no play step; a parse failure still continues on to
                // play.
                if (tvStreamController.released || tvStreamController.activity.isFinishing()) {
                    return;
                }
                tvStreamController.mainHandler.post(new PlaybackTask(tvStreamController, str, 1));
                return;
            default:
                TvStreamController tvStreamController2 = this.owner;
                // The check is repeated because the posted task runs later on the handler, by
                // which time the controller may have been released.
                if (tvStreamController2.released || tvStreamController2.activity.isFinishing()) {
                    return;
                }
                try {
                    String str2 = this.url;
                    long j = 0;
                    // stream.m3u8#seekTo90 gives str2 stream.m3u8 and j 90000, the seconds times
                    // 1000. A non-numeric suffix leaves j at 0, and split drops a trailing empty
                    // piece, so stream.m3u8#seekTo yields a single element.
                    if (str2.contains("#seekTo")) {
                        String[] split = this.url.split("#seekTo");
                        str2 = split[0];
                        if (split.length > 1) {
                            try {
                                j = Long.parseLong(split[1]) * 1000;
                            } catch (NumberFormatException unused) {
                            }
                        }
                    }
                    boolean isProxyNeeded = LocationUtils.isProxyNeeded(this.owner.activity);
                    StringBuilder sb = new StringBuilder("play ch=");
                    sb.append(this.owner.channel);
                    sb.append(" proxyNeeded=");
                    sb.append(isProxyNeeded);
                    sb.append(" host=");
                    sb.append(ProxyConfig.proxyHost);
                    sb.append(" url=");
                    // Log the URL without its query string, capped at 96 characters
                    String logUrl;
                    if (str2 == null) {
                        logUrl = "null";
                    } else {
                        int queryStart = str2.indexOf('?');
                        // A '?' at index 0 is not taken as the start of a query, so such a URL is
                        // logged whole.
                        logUrl = queryStart > 0 ? str2.substring(0, queryStart) : str2;
                        if (logUrl.length() > 96) {
                            logUrl = logUrl.substring(0, 96);
                        }
                    }
                    sb.append(logUrl);
                    Log.i("TvDashboardStream", sb.toString());
                    AdRegistry.handler = new MultiHandler2(this.owner.activity, 16);
                    // Both listeners are attached before the URI is set, and the prepared listener
                    // receives the start offset j.
                    this.owner.videoView.setOnPreparedListener(new BitSetNode(this, j, 5));
                    this.owner.videoView.setOnErrorListener(new AppCallbacks(this, 16));
                    HlsMediaSource createProxyMediaSource = TvStreamController.createProxyMediaSource(this.owner, str2);
                    StringBuilder sb2 = new StringBuilder("play ch=");
                    sb2.append(this.owner.channel);
                    sb2.append(" mediaSource=");
                    sb2.append(createProxyMediaSource != null);
                    Log.i("TvDashboardStream", sb2.toString());
                    // When no proxy media source was built, the view is given only the parsed URI.
                    if (createProxyMediaSource != null) {
                        this.owner.videoView.setVideoURI(Uri.parse(str2), createProxyMediaSource);
                    } else {
                        this.owner.videoView.setVideoURI(Uri.parse(str2));
                    }
                    return;
                } catch (Exception e2) {
                    // On any failure in this branch, the controller posts a false stream status
                    // and onStreamFailed receives the result of isDecoderError.
                    AppUtils.logException(e2, new StringBuilder("playUri failed: "), "TvDashboardStream");
                    this.owner.postStreamStatus(false);
                    this.owner.onStreamFailed(TvStreamController.isDecoderError(e2));
                    return;
                }
        }
    }
}
