package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a stream's master playlist and maps each offered resolution (highest first) to its stream
 * URL, with the playlist's audio URL under "audio" ("" when it has none).
 */
public final class ResolutionFetcher {
    private ResolutionFetcher() {
    }

    public static Map fetchResolutionUrls(Context context, String url) {
        AdBillingHelper parser = new AdBillingHelper();
        String body = HttpUtils.fetch(url);
        for (String line : body.split("\n")) {
            parser.parsePlaylistLine(line.trim());
        }
        Map map = new LinkedHashMap((Map) parser.payload);
        map.put("audio", (String) parser.helper);
        return map;
    }
}
