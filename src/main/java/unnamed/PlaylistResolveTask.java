/*
 * Runs on a worker thread and ends by posting a DeliverUrlRunnable to the UI thread. On success it
 * posts code 1 with the resolved URL. After any exception it posts code 2 with an empty string.
 * The delivery gets the WeakReference, while the strong registry field only supplies the activity
 * used here for threading and the proxy check.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a YouTube playlist link ("pl" channel type) off the main thread: the playlist page gives
 * its first video, whose stream is resolved through the player API like a single video; the
 * link's start offset (seconds) is passed on as a "#seekTo" suffix. The outcome reaches the
 * registry on the UI thread, an empty URL on failure.
 */
public final class PlaylistResolveTask implements Runnable {
    /**
     * Takes the first videoId in the page's JSON: an 11-character id of letters, digits,
     * underscore and dash.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("\"videoId\":\"([A-Za-z0-9_-]{11})\"");

    public final ChannelRegistry registry;
    public final String playlistId;
    public final long startSeconds;
    public final WeakReference<ChannelRegistry> registryRef;

    public PlaylistResolveTask(ChannelRegistry registry, String playlistId, long startSeconds, WeakReference<ChannelRegistry> registryRef) {
        this.registry = registry;
        this.playlistId = playlistId;
        this.startSeconds = startSeconds;
        this.registryRef = registryRef;
    }

    @Override
    public void run() {
        Activity activity = this.registry.activity;
        try {
            // Any failure from here on, whether network, no match or empty response, is thrown
            // into the catch, which turns it into the failure delivery.
            Matcher matcher = VIDEO_ID.matcher(HttpUtils.fetch("https://www.youtube.com/playlist?list=" + this.playlistId));
            if (!matcher.find()) {
                throw new Exception("No video found in playlist " + this.playlistId);
            }
            String videoId = matcher.group(1);
            // The proxy decision is made once and used for both the log line and the player
            // request.
            boolean isProxyNeeded = LocationUtils.isProxyNeeded(activity);
            ChannelRegistry.logRequest("retrievePlaylist", videoId, isProxyNeeded);
            String response = ChannelRegistry.postPlayerRequest(ChannelRegistry.buildPlayerRequest(videoId).toString(), isProxyNeeded);
            ChannelRegistry.handleResponse("retrievePlaylist", videoId, response);
            // A null or empty response skips extraction and reaches the same failure as a missing
            // URL.
            String url = response != null && !response.isEmpty() ? ChannelRegistry.extractVideoUrl(response) : null;
            if (url == null || url.isEmpty()) {
                throw new Exception("No valid video URL for playlist " + this.playlistId);
            }
            // E.g. startSeconds 90 turns url into url + "#seekTo90"; zero or negative adds
            // nothing.
            if (this.startSeconds > 0) {
                url = url + "#seekTo" + this.startSeconds;
            }
            activity.runOnUiThread(new DeliverUrlRunnable(this.registryRef, url, 1));
        } catch (Exception e) {
            IssLiveUtils.logDebug("UrlRetriever", "retrievePlaylist error: " + e.getMessage());
            // The exception is reported to the crash reporter before the empty URL is delivered.
            CrashReporter.getInstance().recordException(e);
            activity.runOnUiThread(new DeliverUrlRunnable(this.registryRef, "", 2));
        }
    }
}
