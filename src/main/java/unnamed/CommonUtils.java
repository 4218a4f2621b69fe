/*
 * Two static helpers with no shared state. One sets the decor view's immersive flags. The other is
 * a blocking HTTP GET, which Android does not allow on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Small shared helpers of the TV screens. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Hides the status and navigation bars of the activity's window (sticky immersive mode). */
    public static void hideSystemUi(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * GETs a URL and returns the response body as text, also for an error status (its error body,
     * e.g. a captcha page); a failed connection throws.
     */
    public static String httpGet(String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            // 15 s each for connecting and for reading; a timeout reaches the caller as an
            // IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A status of 400 or more reads the error stream, which can be null when no body was
            // sent; then an empty string is returned.
            java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            String body = BannerSequenceSelector.streamToString(in);
            in.close();
            return body;
        } finally {
            // Runs on every path, including when reading throws.
            connection.disconnect();
        }
    }
}
