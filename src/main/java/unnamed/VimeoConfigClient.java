/*
 * The constructor turns a link into the player config URL, and parseConfig turns a fetched config
 * body into an HLS URL. The two are independent: the caller fetches url and passes the response
 * body to parseConfig.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A Vimeo channel ("vm" entry): the player config URL of the video, and the callback that gets
 * the HLS URL read from that config (BackgroundTask2 type 5).
 */
public final class VimeoConfigClient {
    public final Activity activity;
    public final String url;
    public Object callback;

    /** The link is either the config URL itself or a Vimeo video link / id. */
    public VimeoConfigClient(Activity activity, String link) {
        this.activity = activity;
        // A null link becomes an empty string, so the checks below do not throw.
        String trimmed = link == null ? "" : link.trim();
        if (trimmed.contains("player.vimeo.com") && trimmed.contains("/config")) {
            this.url = trimmed;
        } else {
            String id = ChannelRegistry.extractIdFromUrl(trimmed);
            this.url = id.isEmpty() ? "" : "https://player.vimeo.com/video/" + id + "/config";
        }
    }

    /**
     * The HLS URL of a Vimeo player config: request.files.hls, from its default CDN or else the
     * first one listed; null when the config has none.
     */
    public static String parseConfig(String body) {
        try {
            // A missing object anywhere on the path request, files, hls or cdns throws a
            // JSONException, which the catch turns into null.
            JSONObject hls = new JSONObject(body).getJSONObject("request").getJSONObject("files").getJSONObject("hls");
            JSONObject cdns = hls.getJSONObject("cdns");
            String defaultCdn = hls.optString("default_cdn", "");
            // When default_cdn is absent or names no entry in cdns, cdn is null and the first
            // listed CDN is tried instead.
            JSONObject cdn = cdns.optJSONObject(defaultCdn);
            if (cdn == null) {
                Iterator<String> keys = cdns.keys();
                // First key in the JSONObject's iteration order; with no CDNs at all, cdn stays
                // null.
                cdn = keys.hasNext() ? cdns.optJSONObject(keys.next()) : null;
            }
            String url = cdn != null ? cdn.optString("url", "") : "";
            // An empty or absent url is reported as null, the same as a config without HLS.
            return url.isEmpty() ? null : url;
        } catch (Exception e) {
            IssLiveUtils.logDebug("VimeoPlayerHelper", "no HLS in config: " + e.getMessage());
            return null;
        }
    }
}
