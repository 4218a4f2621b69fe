/*
 * Sends the current video and a prediction overlay to a Google Cast receiver. loadMedia finds the
 * session, builds a load request whose content type and custom JSON depend on whether the source
 * is a YouTube id, a Vimeo id or a plain stream URL, hands it to the remote media client, then
 * resends the overlay through sendPrediction. The static lastPrediction, lastTitle and
 * lastSubtitle fields carry the latest values between calls, so a prediction stored while nothing
 * is connected still reaches the receiver on the next load. Loading and sending must run on the
 * main thread.
 */
package com.talnotor.iss_free.cast;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.talnotor.iss_free.R;

import org.json.JSONObject;

import unnamed.CastDevice;
import unnamed.CastMediaCallback;
import unnamed.CastPlayerCallback;
import unnamed.CrashReporter;
import unnamed.LoadResultCallback;

public class CastUtil {

    /**
     * Shared by every instance: written by sendPrediction and loadMedia and read when building
     * load and overlay JSON; the writers here never store null.
     */
    public static String lastPrediction = "";
    public static String lastTitle = "";
    public static String lastSubtitle = "";

    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }

    public interface OnCastReadyListener {
    }

    public interface OnCastDisconnectedListener {
    }

    /**
     * Used for resource strings; buildMediaJson skips resource lookups when it is null, but
     * loadMedia's YouTube and Vimeo branches read resources through it directly.
     */
    public Context context;
    public CastContext castContext;
    /**
     * Filled lazily from castContext's session manager whenever it is null, or set by
     * CastSessionListener on start and resume.
     */
    public CastSession castSession;
    public CastSessionListener sessionListener;
    
    // Callbacks for cast session events
    public CastPlayerCallback playerCallback;
    public CastMediaCallback mediaCallback;

    /**
     * Fills the title and subtitle of the given CastDevice's metadata.
     */
    public static MediaMetadata buildMetadata(CastDevice castDevice) {
        // Writes into the device's own metadata object, so repeated calls overwrite the same keys;
        // with no metadata there is nothing to fill and null is returned.
        MediaMetadata metadata = castDevice.metadata;
        if (metadata == null) {
            return null;
        } else {
            String title = castDevice.title;
            // Title prefers the device title and falls back to the channel, while the subtitle is
            // always the channel; for example an empty title and channel News give TITLE and
            // SUBTITLE both News.
            if (!TextUtils.isEmpty(title)) {
                metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
            } else {
                String channel = castDevice.channel;
                if (!TextUtils.isEmpty(channel)) {
                    metadata.putString("com.google.android.gms.cast.metadata.TITLE", channel);
                }
            }
            String title2 = castDevice.channel;
            if (!TextUtils.isEmpty(title2)) {
                metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", title2);
            }
            return metadata;
        }
    }

    /**
     * Checks if a cast is currently connected.
     */
    public static boolean isCastConnected(Context context) {
        try {
            // Any exception while getting the shared context or its session counts as not
            // connected.
            CastContext castContext = CastContext.getSharedInstance(context);
            Session session = castContext.getSessionManager().getCurrentCastSession();
            return session != null && session.isConnected();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Builds the standard JSON for media loading, including Google Cast related properties.
     */
    public final JSONObject buildMediaJson(String type, CastDevice castDevice) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);

            String channel = (castDevice.channel != null) ? castDevice.channel : "";
            String title = (castDevice.title != null) ? castDevice.title : "";

            // With no channel, the app name takes its place, provided a context is set.
            if (TextUtils.isEmpty(channel) && context != null) {
                channel = context.getString(R.string.app_name);
            }

            // Channel goes to title and appName, the device title to subtitle and channel; e.g.
            // channel null and title Live yields title and appName equal to the app name, subtitle
            // and channel equal to Live.
            jsonObj.put("title", channel);
            jsonObj.put("subtitle", title);
            jsonObj.put("appName", channel);
            jsonObj.put("channel", title);
            jsonObj.put("prediction", lastPrediction);

            if (context != null) {
                jsonObj.put("iconUrl", context.getString(R.string.cast_receiver_app_icon_url));
                jsonObj.put("artworkUrl", context.getString(R.string.cast_media_artwork_url));
            }
        } catch (Exception e) {
            // A failed put is recorded and the partly filled object is still returned.
            CrashReporter.getInstance().recordException(e);
        }
        return jsonObj;
    }

    public final boolean hasConnectedSession() {
        // The session manager is queried only while no session is cached; a cached session is kept
        // and just checked for connection.
        if (castSession == null && castContext != null) {
            castSession = castContext.getSessionManager().getCurrentCastSession();
        }
        return castSession != null && castSession.isConnected();
    }

    public final void loadMedia(CastDevice castDevice) {
        PlaybackLocation location;
        if (hasConnectedSession()) {
            location = PlaybackLocation.LOCAL;
        } else {
            location = PlaybackLocation.LOCAL;
        }

        // Stored for sendPrediction, which uses lastTitle as appName and lastSubtitle as channel;
        // these are set even when no session is available.
        CastUtil.lastTitle = castDevice.channel != null ? castDevice.channel : "";
        CastUtil.lastSubtitle = castDevice.title != null ? castDevice.title : "";

        if (castSession == null && castContext != null) {
            castSession = castContext.getSessionManager().getCurrentCastSession();
        }

        if (castSession != null) {
            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
            if (remoteMediaClient != null) {
                MediaInfo mediaInfo;
                JSONObject jSONObject;

                // A YouTube id takes priority over a Vimeo id, and the stream URL is used only
                // when both are empty.
                if (!TextUtils.isEmpty(castDevice.youtubeVideoId)) {
                    // YouTube video
                    String videoId = castDevice.youtubeVideoId;
                    long startSeconds = castDevice.startSeconds;
                    String contentUrl = "";
                    
                    jSONObject = buildMediaJson("youtube", castDevice);
                    try {
                        jSONObject.put("videoId", videoId);
                        // The start offset travels only in the custom JSON; the load request
                        // itself starts at time zero.
                        jSONObject.put("startSeconds", startSeconds);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    
                    if (!TextUtils.isEmpty(videoId)) {
                        // The outer check already ensured the id is non-empty, so the URL is
                        // always the resource prefix followed by the id.
                        contentUrl = context.getString(R.string.cast_youtube_watch_url_prefix) + videoId;
                    }
                    
                    MediaMetadata metadata = buildMetadata(castDevice);
                    // Stream type 2 is the Cast library's live stream type, used for all three
                    // sources.
                    mediaInfo = new MediaInfo.Builder(contentUrl).setStreamType(2).setContentType("video/mp4").setMetadata(metadata)
                            .setCustomData(jSONObject).build();
                } else if (!TextUtils.isEmpty(castDevice.vimeoVideoId)) {
                    // Vimeo video
                    String videoId = castDevice.vimeoVideoId;
                    String contentUrl = "";
                   
                    jSONObject = buildMediaJson("vimeo", castDevice);
                    try {
                        jSONObject.put("videoId", videoId);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    
                    if (!TextUtils.isEmpty(videoId)) {
                        contentUrl = context.getString(R.string.cast_vimeo_watch_url_prefix) + videoId;
                    }
                    
                    MediaMetadata metadata = buildMetadata(castDevice);
                    mediaInfo = new MediaInfo.Builder(contentUrl).setStreamType(2).setContentType("video/mp4").setMetadata(metadata)
                            .setCustomData(jSONObject).build();
                } else {
                    // All other streams are sent as HLS
                    String videoUrl = castDevice.streamUrl;
                    String contentUrl = videoUrl != null ? videoUrl : "";
                    jSONObject = buildMediaJson("hls", castDevice);
                    // Unlike the other branches, the stored metadata is passed as is, without the
                    // title and subtitle that buildMetadata fills.
                    MediaMetadata metadata = castDevice.metadata;
                    mediaInfo = new MediaInfo.Builder(contentUrl).setStreamType(2).setContentType("application/vnd.apple.mpegurl").setMetadata(metadata)
                            .setCustomData(jSONObject).build();
                }

                Boolean bool = Boolean.TRUE;
                double d = 1.0;
                // The fixed rate of 1.0 lies inside the 0.5 to 2.0 range this check enforces.
                if (Double.compare(d, 2.0d) > 0 || Double.compare(d, 0.5d) < 0) {
                    throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
                }
                MediaLoadRequestData loadRequest = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(bool)
                        .setCurrentTime(0L).setPlaybackRate(d).build();
                // Throws when called off the main thread, before the request is sent.
                Preconditions.checkMainThread("Must be called from the main thread.");
                PendingResult<RemoteMediaClient.MediaChannelResult> result = remoteMediaClient.load(loadRequest);

                result.setResultCallback(new LoadResultCallback(this));
            }
        }

        // Always resend the current prediction overlay
        sendPrediction(context, CastUtil.lastPrediction);
    }

    /**
     * Stores the prediction, turning null into empty, then sends an overlay message on the app's
     * custom namespace only if a session is connected; a null context returns before anything is
     * stored.
     */
    public static void sendPrediction(Context context, String prediction) {
        if (context == null) return;
        CastUtil.lastPrediction = prediction != null ? prediction : "";
        if (CastUtil.isCastConnected(context)) {
            try {
                CastContext castContext = CastContext.getSharedInstance(context);
                CastSession session = castContext.getSessionManager().getCurrentCastSession();
                if (session != null && session.isConnected()) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("type", "overlay");
                    jsonObj.put("prediction", lastPrediction);
                    // The overlay mirrors loadMedia's fields: lastSubtitle becomes the channel and
                    // lastTitle the appName, which falls back to the app name resource when empty.
                    String channel = CastUtil.lastSubtitle != null ? CastUtil.lastSubtitle : "";
                    jsonObj.put("channel", channel);
                    String appName = CastUtil.lastTitle;
                    jsonObj.put("appName", TextUtils.isEmpty(appName) ? context.getString(R.string.app_name) : appName);
                    jsonObj.put("iconUrl", context.getString(R.string.cast_receiver_app_icon_url));
                    
                    String namespace = context.getString(R.string.cast_custom_namespace);
                    String message = jsonObj.toString();
                    
                    Preconditions.checkMainThread("Must be called from the main thread.");
                    // Returns once the message is handed off.
                    session.sendMessage(namespace, message);
                }
            } catch (Exception e) {
                // JSON, resource or send failures are recorded here rather than thrown to the
                // caller.
                CrashReporter.getInstance().recordException(e);
            }
        }
    }
}
