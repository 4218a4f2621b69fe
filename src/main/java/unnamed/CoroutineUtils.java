package unnamed;

import android.net.Uri;

/**
 * Link helpers of the channel resolver (also the base of the emoji metadata load callback).
 */
public class CoroutineUtils {

    /**
     * Reads a YouTube playlist link such as ".../watch?v=VID&list=PLID&index=3&t=90s" or
     * ".../playlist?list=PLID": list gives the id, v the current video, index the position and
     * t (or start) the start offset in whole seconds. Missing parts stay empty or 0.
     */
    public static ParsedPlaylist parsePlaylist(String link) {
        ParsedPlaylist parsed = new ParsedPlaylist();
        if (link == null) {
            return parsed;
        }
        Uri uri = Uri.parse(link.trim());
        String list = uri.getQueryParameter("list");
        parsed.id = list != null ? list : "";
        String video = uri.getQueryParameter("v");
        parsed.currentVideoId = video != null ? video : "";
        parsed.index = (int) digits(uri.getQueryParameter("index"));
        String t = uri.getQueryParameter("t");
        parsed.startOffset = digits(t != null ? t : uri.getQueryParameter("start"));
        return parsed;
    }

    private static long digits(String value) {
        if (value == null) {
            return 0L;
        }
        String d = value.replaceAll("[^0-9]", "");
        try {
            return d.isEmpty() ? 0L : Long.parseLong(d);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
