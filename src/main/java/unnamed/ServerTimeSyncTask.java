/*
 * Background task that estimates the device clock offset from one HTTP request's Date header and
 * stores it in the clock and the preferences. It signals the latch callback when done, whatever
 * the outcome.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the device clock against a server's HTTP Date header; the offset goes into the shared
 * clock and the "time_diff" setting. The callback is told in every case.
 */
public final class ServerTimeSyncTask extends AsyncTask<Void, Void, Void> {
    private final Clock2 clock;
    private final Context context;
    private final LatchCallback callback;

    public ServerTimeSyncTask(Clock2 clock, Context context, LatchCallback callback) {
        this.clock = clock;
        // The application context is kept, so the running task holds no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            long sent = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL("https://www.google.com/generate_204").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Reading the status code makes the request complete, so the response headers are
            // available.
            connection.getResponseCode();
            // Gives 0 when the header is missing or unparseable, which skips the update.
            long serverTime = connection.getHeaderFieldDate("Date", 0L);
            if (serverTime > 0) {
                long received = System.currentTimeMillis();
                // Server time is compared with the request's midpoint. Example: sent 1000,
                // received 1400 and Date 5200 give 5200 - 1200 = 4000 ms ahead. The Date header
                // has one-second resolution.
                long offset = serverTime - (sent + received) / 2;
                clock.setOffset(offset);
                clock.sync();
                AppPreferences.setLongPreference(context, "time_diff", offset);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("ServerTime", "sync failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // In finally, so the callback runs after success, an exception or a missing header
            // alike.
            callback.onComplete();
        }
        return null;
    }
}
