/*
 * Fetches a playlist with the client from ProfileUtil.getHttpClient and cuts the body into
 * trimmed, non-blank lines. Every failure path, network error or bad status, yields an empty
 * mutable list rather than null, so callers only need an isEmpty check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Reads the lines of an HLS media playlist (segment URIs and tags). */
public final class PlaylistUtils {
    private PlaylistUtils() {
    }

    /** The playlist at url fetched through the proxy client; an empty list when it can't be read. */
    public static List<String> extractUrlsFromString(String url) {
        OkHttpClient client = ProfileUtil.getHttpClient();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return new ArrayList<>();
            }
            return splitLines(response.body().string());
        } catch (Exception e) {
            IssLiveUtils.logDebug("PlaylistUtils", "GET " + url + " failed: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** The non-blank lines of a playlist, trimmed, in order. */
    public static List<String> splitLines(String body) {
        ArrayList<String> lines = new ArrayList<>();
        if (body == null) {
            return lines;
        }
        // Splits on LF or CRLF, so e.g. "#EXTM3U\r\n\r\nseg1.ts\n" gives ["#EXTM3U", "seg1.ts"].
        for (String line : body.split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
