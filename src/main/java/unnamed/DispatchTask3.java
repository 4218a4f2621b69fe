/*
 * Runs one of several jobs picked by kind, each reading payload and arg its own way. Kind 2 offers
 * a live-event snackbar on the main screen. Kind 4 shows the NASA+ browse data from disk cache
 * and, unless a network refresh happened within the last hour, fetches three JSON feeds before
 * handing off to background loading. Kind 5 refreshes the sky explorer info panel and reposts
 * itself every second, so one instance keeps ticking through its own arg counter.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one of several actions chosen by kind, and payload and arg mean something different for
 * each. The kinds that only bundled library code starts are in DispatchTask3Lib.
 */
public final class DispatchTask3 implements Runnable {
    /**
     * Selects the branch in run; the switch has no default, so any kind other than 2, 4 or 5 makes
     * run do nothing here.
     */
    public final int kind;
    public final Object payload;
    /**
     * Not final because kind 5 uses it as a tick counter that run increments; kind 2 reads it as a
     * menu id and kind 4 passes it on as an index.
     */
    public int arg;

    public DispatchTask3(int arg, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * The third argument is ignored; index reaches loadBrowseInBackground once the fetch step
     * ends.
     */
    public DispatchTask3(NasaPlusActivity nasaPlusActivity, int index, int unused) {
        this.kind = 4;
        this.payload = nasaPlusActivity;
        this.arg = index;
    }

    public DispatchTask3(SkyExplorerActivity skyExplorerActivity) {
        this.kind = 5;
        this.payload = skyExplorerActivity;
        this.arg = 0;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                final MainActivity activity = (MainActivity) this.payload;
                final int menuId = this.arg;
                // The snackbar is built only when the stored last menu selection differs from
                // menuId and isXpc is false; otherwise this branch does nothing.
                if (AppPreferences.getLastMenuSelection(activity) != menuId && !AppPreferences.isXpc(activity)) {
                    String eventMsg = activity.getString(R.string.live_event_running);

                    final CustomSnackbar customSnackbar = CustomSnackbar.make(activity.findViewById(R.id.mainContent), eventMsg, -2);
                    customSnackbar.setAction(activity.getString(R.string.watch), new LiveEventWatchListener(activity, menuId));

                    try {
                        // The snackbar is shown only while this flag is false, and any exception
                        // from showing it is reported instead of being thrown out of run.
                        boolean keyboardVisible = activity.keyboardWatcher.parsed;
                        if (!keyboardVisible) {
                            NasaPlusSorter.showSnackbar(activity, customSnackbar);
                            customSnackbar.applyAccessibleTimeout();
                        }
                    } catch (Exception error2) {
                        CrashReporter.getInstance().report(error2);
                    }
                }
                break;
            }

            case 4: {
                NasaPlusBrowseResult nasaPlusBrowseResult;
                boolean hasUsableCache;
                long lastNetworkMs;
                NasaPlusActivity nasaPlusActivity = (NasaPlusActivity) payload;
                nasaPlusBrowseResult = NasaPlusBrowseCache.loadBrowseResult(nasaPlusActivity);
                hasUsableCache = false;
                // A cached result counts as usable when it has at least one hero banner or one
                // section; an empty result is treated like no cache.
                if (nasaPlusBrowseResult != null && (!nasaPlusBrowseResult.getHeroBanners().isEmpty() || !nasaPlusBrowseResult.getSections().isEmpty())) {
                    hasUsableCache = true;
                }
                if (hasUsableCache) {
                    NasaPlusActivity nasaPlusActivity2 = (NasaPlusActivity) this.payload;
                    // Cached content is posted to the UI thread before the network check, so the
                    // screen fills from disk while the rest of this branch continues on the
                    // current thread.
                    nasaPlusActivity2.runOnUiThread(new SequentialExecutorWorker(6, this, nasaPlusBrowseResult));
                }

                // Zero, the default when nothing is stored, means no refresh on record and forces
                // a fetch.
                lastNetworkMs = AppPreferences.getLongPreference((NasaPlusActivity) this.payload, "nasa_plus_browse_last_network_refresh_ms", 0L);
                long nowMs = System.currentTimeMillis();

                // 3600000 ms is 60 minutes: with usable cache and a refresh 30 minutes ago
                // (1800000 ms) the HTTP step is skipped, while a refresh 61 minutes ago, no usable
                // cache or a zero timestamp all lead to the fetch.
                if (hasUsableCache && lastNetworkMs > 0L && nowMs - lastNetworkMs < 3600000L) {
                    IssLiveUtils.logDebug("DebugNasaPlusActivity", " skip NASA HTTP (last network refresh within 60 min, disk cache OK)");
                    NasaPlusActivity nasaPlusActivity3 = (NasaPlusActivity) this.payload;
                    // Breaking here also skips the finally block below, so loadBrowseInBackground
                    // is not called on this path.
                    nasaPlusActivity3.runOnUiThread(new TaskRunnable5(this, 12));
                    break;
                }
                IssLiveUtils.logDebug("DebugNasaPlusActivity", " fetch from NASA (HTTP)...");

                String pagesJsonFetch = null;
                String sortKeyFetch = null;
                String openVideosFetch = null;
                try {
                    // The three requests run in sequence; if one throws, the later ones are not
                    // attempted and their variables stay null.
                    pagesJsonFetch = HttpUtils.get("https://plus.nasa.gov/wp-json/wp/v2/pages/54");
                    sortKeyFetch = HttpUtils.get("https://mobile.arc.nasa.gov/public/iexplore/missions/json/home.json");
                    openVideosFetch = HttpUtils.get("https://plus.nasa.gov/wp-json/wp/v2/video?per_page=15&orderby=date&order=desc&_embed=1");
                    IssLiveUtils.logDebug("DebugNasaPlusActivity", " NASA HTTP fetched");
                } catch (Throwable error) {
                    CrashReporter.getInstance().report(error);
                } finally {
                    // Whatever was fetched before a failure is stored, and loading always continues.
                    synchronized (((NasaPlusActivity) this.payload).stateLock) {
                        ((NasaPlusActivity) this.payload).cachedJson = pagesJsonFetch;
                        ((NasaPlusActivity) this.payload).sortKey = sortKeyFetch;
                        ((NasaPlusActivity) this.payload).recentJson = openVideosFetch;
                        ((NasaPlusActivity) this.payload).loadPending = true;
                    }
                    // Runs after the shared fields are set under stateLock, whether the fetches
                    // succeeded or not.
                    NasaPlusActivity.loadBrowseInBackground((NasaPlusActivity) this.payload, this.arg);
                }
                break;
            }

            case 5: {
                // Pre-increment then modulo 10: the constructor starts arg at 0, so the first tick
                // gives 1 and the tenth gives 10 % 10 = 0, recomputing celestial bodies on every
                // tenth tick, about every ten seconds at the one-second repost.
                int tickCount = ++this.arg % 10;
                SkyExplorerActivity instance = (SkyExplorerActivity) this.payload;
                if (tickCount == 0) {
                    int flags = SkyExplorerActivity.DEFAULT_FLAGS;
                    instance.updateCelestialBodies();
                }

                if (instance.celestialView == null) {
                    Log.w("SkyExplorer", "celestialView is null in updateInfoPanel");
                } else {
                    // Index 0 is used as the azimuth, both for the cardinal direction text and the
                    // azimuth label, and index 1 as the elevation.
                    float[] orientation = instance.celestialView.getViewerOrientationWithRoll();
                    instance.celestialView.getSunPosition();

                    String direction = instance.cardinalDirection(orientation[0]);
                    TextView cardinalDirectionView = instance.findViewById(R.id.tv_cardinal_direction);
                    if (cardinalDirectionView != null) {
                        cardinalDirectionView.setText(direction);
                    }

                    TextView azimuthView = instance.findViewById(R.id.tv_user_azimuth);
                    TextView elevationView = instance.findViewById(R.id.tv_user_elevation);
                    TextView latitudeView = instance.findViewById(R.id.tv_world_latitude);
                    TextView longitudeView = instance.findViewById(R.id.tv_world_longitude);

                    if (azimuthView != null) {
                        azimuthView.setText(String.format(instance.getString(R.string.sky_explorer_azimuth_label), orientation[0]));
                    }
                    if (elevationView != null) {
                        // orientation[1] is negated for display
                        elevationView.setText(String.format(instance.getString(R.string.sky_explorer_elevation_label), -orientation[1]));
                    }
                    if (latitudeView != null) {
                        latitudeView.setText(String.format("%s: %.2f°", instance.getString(R.string.map_latitude), instance.observerLat));
                    }
                    if (longitudeView != null) {
                        longitudeView.setText(String.format("%s: %.2f°", instance.getString(R.string.map_longitude), instance.observerLng));
                    }

                    instance.updateIssInfoPanel();
                }

                // Reposts even when celestialView is null, so the one-second loop continues
                // whether or not the panel could be updated.
                instance.mainHandler.postDelayed(this, 1000L);
                break;
            }

        }
    }
}
