/*
 * Gathers static hooks that a load manager calls at each stage of a request, from start through
 * retries, redirects and progress to failure, cancellation or completion. Every hook body is
 * empty, so each call returns at once and has no effect, whatever the arguments, null included.
 */
package unnamed;

import com.yandex.mobile.ads.impl.ey;
import com.yandex.mobile.ads.impl.ih;
import com.yandex.mobile.ads.impl.iy;
import com.yandex.mobile.ads.impl.yb0;

public abstract class LoadEventReporter {

    public static void reportRetry(ih manager, int attempt, long delay, long remaining) {
    }

    public static void reportBytesReceived(ih manager, long bytes) {
    }

    public static void reportRequestStart(ih manager, ey request) {
    }

    public static void reportResponse(ih manager, yb0 response, iy endpoint) {
    }

    public static void reportFailure(ih manager, Exception exception) {
    }

    public static void reportRequestEnd(ih manager, ey request) {
    }

    public static void reportCancellation(ih manager, Exception exception) {
    }

    public static void reportRedirect(ih manager, String locationPath) {
    }

    public static void reportDownloadProgress(ih manager, String mediaPath, long currentBytes, long totalBytes) {
    }

    public static void reportCompletion(ih manager, boolean success) {
    }
}
