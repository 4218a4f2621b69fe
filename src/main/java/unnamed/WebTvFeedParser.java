package unnamed;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves a Channel ONE video from the web TV event list and picks its HLS URL.
 *
 * Flow:
 * 1) POST https://watch.esa.int/wp-admin/admin-ajax.php with
 *    action=get_webtv_prerecorded_events_all_async → JSON list of events.
 * 2) Each event's player_embed_html contains a vimeo player URL; its
 *    video id is extracted.
 * 3) Among events whose next_occurrence_time is not after now, the first one
 *    after sorting is chosen; otherwise the first event flagged live on page load.
 * 4) From a player config JSON (request.files.hls.cdns), the cdns are tried
 *    with default_cdn first; the first working URL is returned.
 */
public final class WebTvFeedParser {

    /**
     * Group 1 holds only the digits after "/video/", so query strings and trailing paths are
     * excluded from the id.
     */
    public static final Pattern VIMEO_PATTERN =
            Pattern.compile("player\\.vimeo\\.com/video/(\\d+)");

    public ButtonRevealCallback settings;

    // ── embed-HTML → vimeo video id ──────────────────────────────────────────

    /** Extracts the vimeo video id from an event's player_embed_html, or null. */
    private static String extractVimeoId(String embedHtml) {
        // Null or empty embed HTML yields null, and the caller then skips the event.
        if (embedHtml == null || embedHtml.isEmpty()) return null;
        // The JSON payload escapes slashes ("\/"), strip single backslashes that
        // precede a slash or a quote before pattern-matching. Keeps the URL intact.
        String cleaned = embedHtml.replace("\\/", "/").replace("\\\"", "\"");
        Matcher m = VIMEO_PATTERN.matcher(cleaned);
        return m.find() ? m.group(1) : null;
    }

    // ── HLS CDN selection ────────────────────────────────────────────────────

    /**
     * Picks the best HLS URL from a player config response. The default_cdn
     * is tried first; if it isn't reachable we fall back through the remaining cdns.
     */
    public static String pickStreamUrl(String filesJson) throws JSONException {
        // getJSONObject throws JSONException if request, files, hls or cdns is missing.
        // default_cdn is optional.
        JSONObject root = new JSONObject(filesJson);
        JSONObject files = root.getJSONObject("request").getJSONObject("files");
        JSONObject hls  = files.getJSONObject("hls");
        JSONObject cdns = hls.getJSONObject("cdns");
        String defaultCdn = hls.optString("default_cdn", "");

        ArrayList<String> urls = new ArrayList<>();
        // The default cdn goes first only when it is named, exists under cdns and has a non-empty
        // url.
        if (!TextUtils.isEmpty(defaultCdn) && cdns.has(defaultCdn)) {
            String u = cdns.getJSONObject(defaultCdn).optString("url", "");
            if (!TextUtils.isEmpty(u)) urls.add(u);
        }
        // append the rest in their declared order
        JSONArray names = cdns.names();
        if (names != null) {
            for (int i = 0; i < names.length(); i++) {
                String key = names.optString(i);
                // The default cdn is skipped here so it is not probed twice.
                if (TextUtils.isEmpty(key) || key.equals(defaultCdn)) continue;
                String u = cdns.getJSONObject(key).optString("url", "");
                if (!TextUtils.isEmpty(u)) urls.add(u);
            }
        }
        // Null means no cdn carried a url. The probe loop below relies on at least one entry.
        if (urls.isEmpty()) return null;

        // Probe each candidate: a 2xx/3xx response whose first bytes contain an
        // M3U tag counts as working. Anything else → try the next one.
        for (int i = 0; i < urls.size(); i++) {
            HttpURLConnection conn = null;
            boolean worked = false;
            try {
                URL u = new URL(urls.get(i));
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty("User-Agent", "Android");
                conn.setRequestProperty("Referer", "https://player.vimeo.com/");

                int code = conn.getResponseCode();
                if (code >= 200 && code < 400) {
                    InputStream is = conn.getInputStream();
                    // Only one read of at most 16 bytes is checked. A short first read can mark a
                    // valid playlist as not working.
                    byte[] buf = new byte[16];
                    int n = is.read(buf);
                    is.close();
                    // read returns -1 at end of stream, which gives an empty head and counts as
                    // not working.
                    String head = n > 0 ? new String(buf, 0, n) : "";
                    worked = head.contains("#EXTM3U") || head.contains("#EXT");
                }
            } catch (Exception ignored) {
                // try the next cdn
            } finally {
                // The connection is released on every attempt, whether it succeeded, failed or
                // threw.
                if (conn != null) conn.disconnect();
            }
            if (worked) return urls.get(i);
        }
        // This is the default cdn when one was added, otherwise the first declared cdn with a url.
        return urls.get(0); // last-ditch: first cdn even if probe failed
    }

    // ── simple text GET ──────────────────────────────────────────────────────

    public static String fetchText(String urlStr) throws IOException {
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    new java.net.URL(urlStr).openConnection());
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent", "Android");
            conn.setRequestProperty("Referer", "https://watch.esa.int/");

            // A non-2xx status returns the error body as if it were content. Callers cannot tell
            // the two apart.
            int code = conn.getResponseCode();
            java.io.InputStream is = (code >= 200 && code < 300)
                    ? conn.getInputStream() : conn.getErrorStream();
            // Empty string, not null, when the server sends no body.
            if (is == null) return "";
            return readStream(is);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public static String readStream(java.io.InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) sb.append(line);
        // Closing the reader also closes the given stream.
        r.close();
        return sb.toString();
    }

    // Picks a Channel ONE event that has a vimeo id from the events JSON.
    // Events whose next occurrence is not after now are sorted and the first one
    // wins; if there are none, the first event flagged live on page load is used.
    public static String findNextLiveEventId(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // A missing or false "success" flag means no event, even if data is present.
        if (!root.optBoolean("success", false)) return null;
        JSONArray data = root.optJSONArray("data");
        if (data == null || data.length() == 0) return null;

        // Occurrence times are read as Paris wall-clock times and compared with the current
        // instant.
        java.util.TimeZone tz = java.util.TimeZone.getTimeZone("Europe/Paris");
        java.util.Date now = new java.util.Date();
        java.text.DateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        sdf.setTimeZone(tz);

        java.util.ArrayList<EventInfo> startedEvents = new java.util.ArrayList<>();
        EventInfo liveEvent = null;

        for (int i = 0; i < data.length(); i++) {
            JSONObject ev = data.optJSONObject(i);
            if (ev == null) continue;
            String channel = ev.optString("channel_name", "");
            // Events without a channel_name are kept. Named channels other than "Channel ONE" (any
            // case) are dropped.
            if (!TextUtils.isEmpty(channel) && !channel.equalsIgnoreCase("Channel ONE")) continue;
            String vid = extractVimeoId(ev.optString("player_embed_html", ""));
            if (TextUtils.isEmpty(vid)) continue;

            JSONObject occ = ev.optJSONObject("next_occurrence_time");
            String occDate = occ != null ? occ.optString("date", "") : "";
            java.util.Date occDateTime = null;
            if (!TextUtils.isEmpty(occDate)) {
                try {
                    int dot = occDate.indexOf('.');
                    // Fractional seconds are cut at the first dot. For example, "10:15:30.000000"
                    // becomes "10:15:30".
                    String t = dot > 0 ? occDate.substring(0, dot) : occDate;
                    // An unparseable date leaves occDateTime null, so the event can only win as
                    // the live fallback.
                    occDateTime = sdf.parse(t);
                } catch (Exception ignored) {}
            }

            String title = ev.optString("title", "");
            String uri = ev.optString("uri", "");
            // optString turns a JSON boolean true into "true", so both the boolean and the string
            // form match.
            boolean isLive = "true".equalsIgnoreCase(
                    ev.optString("isVideoCurrentlyLiveOnFirstPageLoad", ""));

            EventInfo ei = new EventInfo(vid, title, occDate, occDateTime, isLive);
            // Only the first live-flagged event in list order is kept.
            if (isLive && liveEvent == null) liveEvent = ei;
            // An occurrence exactly equal to now counts as started.
            if (occDateTime != null && !occDateTime.after(now)) startedEvents.add(ei);
        }

        if (!startedEvents.isEmpty()) {
            // The winner depends entirely on SortingComparator's ordering.
            Collections.sort(startedEvents, new SortingComparator(13));
            EventInfo best = startedEvents.get(0);
            String bestTitle = best.title;
            return best.videoId;
        }
        // Null when no event has started and none is flagged live.
        return liveEvent != null ? liveEvent.videoId : null;
    }

    // HTTP POST to the admin-ajax.php events endpoint.
    public static String fetchEventsPayload() throws IOException {
        java.net.HttpURLConnection conn = null;
        try {
            conn = (java.net.HttpURLConnection) FirebasePerfUrlConnection.instrument(
                    new java.net.URL("https://watch.esa.int/wp-admin/admin-ajax.php").openConnection());
            // Output must be enabled before getOutputStream, or the body cannot be written.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-Agent", "Android");
            conn.setRequestProperty("Accept", "application/json");
            java.io.OutputStream os = conn.getOutputStream();
            os.write("action=get_webtv_prerecorded_events_all_async".getBytes("UTF-8"));
            os.close();
            // The status is read only after the body stream is closed.
            int code = conn.getResponseCode();
            java.io.InputStream is = (code >= 200 && code < 300)
                    ? conn.getInputStream() : conn.getErrorStream();
            if (is == null) return "";
            return readStream(is);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
