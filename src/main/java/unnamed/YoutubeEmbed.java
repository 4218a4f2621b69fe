/*
 * Builds the no-cookie embed URL for a video id and loads it into a WebView as a full-size iframe
 * on a minimal HTML page.
 */
package unnamed;

import android.webkit.WebView;

/** Plays a YouTube video in a WebView through the privacy-enhanced (no-cookie) embed player. */
public final class YoutubeEmbed {
    public static final String BASE_URL = "https://www.youtube-nocookie.com";

    private YoutubeEmbed() {
    }

    public static String embedUrl(String youtubeId, boolean autoplay) {
        return BASE_URL + "/embed/" + youtubeId + "?playsinline=1&rel=0&modestbranding=1"
                + (autoplay ? "&autoplay=1" : "");
    }

    public static void load(WebView webView, String youtubeId, boolean autoplay) {
        // The page fills the WebView on a black background without scrollbars, and the iframe is
        // allowed autoplay, encrypted media and fullscreen.
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;padding:0;height:100%;background:#000;overflow:hidden}"
                + "iframe{position:absolute;top:0;left:0;width:100%;height:100%;border:0}</style></head><body>"
                + "<iframe src=\"" + embedUrl(youtubeId, autoplay) + "\" allow=\"autoplay; encrypted-media; fullscreen\" allowfullscreen></iframe>"
                + "</body></html>";
        // Loading with BASE_URL as the base gives the page that origin instead of a blank data
        // origin.
        webView.loadDataWithBaseURL(BASE_URL, html, "text/html", "utf-8", null);
    }
}
