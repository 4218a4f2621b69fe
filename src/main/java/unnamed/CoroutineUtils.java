/*
 * Two unrelated statics. parsePlaylist fills a ParsedPlaylist with defaults for missing parts, and
 * digits does the lenient number reading. setUnreadCount posts a badge update to the main looper
 * and looks up the app's current MainActivity only when the update runs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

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
        // Spaces around the link are trimmed so that pasted links still parse.
        Uri uri = Uri.parse(link.trim());
        String list = uri.getQueryParameter("list");
        // A link without list gives an empty id, never null.
        parsed.id = list != null ? list : "";
        String video = uri.getQueryParameter("v");
        parsed.currentVideoId = video != null ? video : "";
        parsed.index = (int) digits(uri.getQueryParameter("index"));
        String t = uri.getQueryParameter("t");
        // t wins over start when both are present; t=90s gives 90.
        parsed.startOffset = digits(t != null ? t : uri.getQueryParameter("start"));
        return parsed;
    }

    private static long digits(String value) {
        if (value == null) {
            return 0L;
        }
        // Every non-digit is removed, so "3" and "#3" both give 3.
        String d = value.replaceAll("[^0-9]", "");
        try {
            // A string of digits too long for a long, like an empty result, gives 0.
            return d.isEmpty() ? 0L : Long.parseLong(d);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * A push brought new chat messages: the chat badge of the main screen, when it shows,
     * gives their number. Runs on the main thread (pushes arrive on a worker thread).
     */
    public static void setUnreadCount(Context context, final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IssHdLiveApplication app = IssHdLiveApplication.instance;
            MainActivity main = app != null ? app.mainActivity : null;
            // Nothing is shown if the app, the activity or the overlay is missing when this runs;
            // that count is then not kept.
            if (main != null && main.floatingOverlay != null) {
                main.floatingOverlay.setNumber(count);
            }
        });
    }
}
