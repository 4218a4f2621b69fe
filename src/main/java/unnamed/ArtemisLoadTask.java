/*
 * Chooses one of two behaviours by kind. Kind 0 parses the stream URL's variant list into a
 * resolution map and posts the map, the URL and the elapsed parse time to the UI thread through
 * BackgroundTask3. If parsing throws, kind 0 posts a kind 1 copy of this task instead. Any other
 * kind shows a no-connection error when offline; otherwise it clears the resolution choices and
 * plays the URL directly.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;

import java.util.HashMap;
import java.util.Map;

public final class ArtemisLoadTask implements Runnable {
  public final int kind;
  public final ArtemisLiveActivity activity;
  public final String url;

  public ArtemisLoadTask(ArtemisLiveActivity activity, String url, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void run() {
    ArtemisLiveActivity activity = this.activity;
    String url = this.url;
    switch (this.kind) {
      case 0:
        Map defaultResolutionMap = ArtemisLiveActivity.EVENT_ICONS;
        long startTime = SystemClock.elapsedRealtime();
        HashMap resolutions;
        try {
          Context context = activity.getApplicationContext();
          Map m3u8ResolutionMap = Preconditions3.parseM3uVariants(context, url);
          // A null parse result becomes an empty map, so the UI step always gets a non-null map.
          if (m3u8ResolutionMap != null) {
            resolutions = new HashMap(m3u8ResolutionMap);
          } else {
            resolutions = new HashMap();
          }
          // Drops any "audio" entry, so only the other keys reach the UI handler.
          resolutions.remove("audio");
          // Milliseconds on the elapsedRealtime clock: a start of 1000 and a current reading of
          // 1250 give 250.
          long parseTime = SystemClock.elapsedRealtime() - startTime;
          activity.runOnUiThread(new BackgroundTask3(activity, resolutions, url, parseTime));
          return;
        } catch (Exception e) {
          Log.w("ArtemisLive", "Artemis M3U: parse failed, using master", e);
          CrashReporter.getInstance().recordException(e);
          // The fallback reuses this class with kind 1, so the master URL plays with no resolution
          // choices.
          activity.runOnUiThread(new ArtemisLoadTask(activity, url, 1));
          return;
        }
      default:
        Map defaultIcons = ArtemisLiveActivity.EVENT_ICONS;
        // Does nothing once the activity is finishing.
        if (!activity.isFinishing()) {
          if (!HttpUtils.isNetworkAvailable(activity)) {
            activity.hideLoading();
            activity.showError(activity.getString(R.string.message_no_internet_connection));
            return;
          }
          // An empty map clears the resolution choices before native playback starts.
          activity.populateResolutions(new HashMap());
          activity.playNativeUrl(url);
        }
        break;
    }
  }
}
