/*
 * Runs the loading work of one of two screens on the AsyncTask threads, chosen by taskType. Mode 0
 * computes upcoming passes for a PassesActivity. onPreExecute shows the spinner and prunes
 * WorkManager work once. doInBackground caches a place name, resets pass alarms, starts a
 * TlePassHelper search and then waits on hasInternet. onPostExecute turns the returned list into
 * adapter rows. Any other taskType runs the SplashActivity start-up: doInBackground only sets
 * hasInternet, and onPostExecute either fetches remote config or moves on to the main activity.
 * The caller must assign activityRef before execute, because no constructor sets it.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.PassCardObject;
import com.talnotor.iss_free.entity.PassLocationHeader;
import com.talnotor.iss_free.entity.VisiblePassMessageInfo;
import com.talnotor.iss_free.exceptions.NoInternetConnectionException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Uses the raw AsyncTask type, so every method casts its parameters and results to the types its
 * mode expects.
 */
public final class ActivityLoadTask extends AsyncTask {
    /**
     * 0 selects the passes mode in every switch. Any other value falls to the splash branches.
     */
    public final int taskType;
    /**
     * Holds a PassesActivity in mode 0 and a SplashActivity otherwise. It is weak, so a finished
     * activity can be collected while the task still runs, which is why later steps check get()
     * for null.
     */
    public WeakReference activityRef;
    /**
     * Written in doInBackground of the splash mode and read in its onPostExecute. In the passes
     * mode the background thread waits on it until the search's end clears it on the UI thread,
     * so it is volatile: a plain field may be read once and the wait never ends.
     */
    public volatile boolean hasInternet;

    public ActivityLoadTask(int taskType) {
        super();
        this.taskType = taskType;
    }

    @Override
    public void onPreExecute() {
        // Only mode 0 touches the screen here. The splash mode just calls the superclass.
        switch (taskType) {
            case 0:
                super.onPreExecute();

                getActivity().progressBar.setVisibility(View.VISIBLE);
                getActivity().recyclerView.setVisibility(View.GONE);
                // The static workPruned flag set below makes the prune run at most once per
                // process, not once per task.
                if (AppUtilities.isWorkPruned(getActivity()))
                    return;

                // Clears records of finished WorkManager work before the new pass search schedules
                // anything.
                androidx.work.WorkManager.getInstance(getActivity()).pruneWork();
                AppUtilities.workPruned = true;
                IssLiveUtils.logDebug("MyWorkerManager", "Work pruned");
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    /**
     * Casts without a check, so only the mode 0 branches call it. In splash mode activityRef holds
     * a SplashActivity and the cast would fail.
     */
    public PassesActivity getActivity() {
        return (PassesActivity) activityRef.get();
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        switch (taskType) {
            case 0:
                List list;
                Double lat;
                Double lng;
                double earthRadius;
                Object obj;
                // In mode 0 the arguments are latitude, longitude and a third value, in that
                // order.
                Double[] coords = (Double[]) objs;
                // Returns an immutable empty list when the activity is gone. onPostExecute copies
                // the list before adding to it for this reason.
                if (activityRef.get() == null) {
                    try {
                        CrashReporter.getInstance().log(ActivityMonitor.class.getName());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return Collections.emptyList();
                }
                IssLiveUtils.logDebug("PassesActivity", "calculation new");
                ArrayList passes = new ArrayList<>();
                PassesActivity activity = getActivity();
                getActivity();
                // The helper is stored on the activity because later steps read it back through
                // getActivity() rather than through a local.
                activity.activeTask = new TlePassHelper();
                lat = coords[0];
                lng = coords[1];
                earthRadius = coords[2];
                activity = getActivity();
                if (lat != 999 && lng != 999) { // 999 marks unknown coordinates

                    // Locale.US forces a dot separator, and rounding to three decimals makes
                    // nearby fixes share a key. For example, 51.47812 and -0.00149 give
                    // "51.478,-0.001".
                    String currentCoordKey = String.format(Locale.US, "%.3f,%.3f", lat, lng);
                    String lastSavedCoordKey = AppPreferences.getString(activity, "last_user_place_coords_key", "");
                    String lastSavedPlaceNameValue = AppPreferences.getString(activity, "last_user_place_name", "");

                    // A matching key with a stored non-empty name means the cached name is still
                    // valid, so the lookup is skipped.
                    if (currentCoordKey.equals(lastSavedCoordKey) && lastSavedPlaceNameValue != null && !lastSavedPlaceNameValue.isEmpty()) {
                    } else {
                        String fetchedPlaceName = AppUtilities.lookupPlaceName(activity, lat, lng);

                        // The name and key are only saved together when the lookup returned text.
                        // A failed lookup leaves the old pair untouched, so it no longer matches
                        // the current key.
                        if (fetchedPlaceName != null && !fetchedPlaceName.isEmpty()) {
                            AppPreferences.putString(activity, "last_user_place_name", fetchedPlaceName);
                            AppPreferences.putString(activity, "last_user_place_coords_key", currentCoordKey);
                        }
                    }
                }
                // Coordinates are passed as strings built with String.valueOf. A 999 marker is
                // passed through unchanged.
                getActivity().activeTask.init2(getActivity(), String.valueOf(lat), String.valueOf(lng), String.valueOf(earthRadius));
                activity = getActivity();
                PassesActivity alarmActivity = getActivity();
                // Alarms use request codes starting at 201, so a stored count of 3 cancels codes
                // 201, 202 and 203. The count is re-read from preferences on each loop test and
                // reset to 0 afterwards.
                for (int currentAlarmNumber = 0; currentAlarmNumber < AppPreferences.getInt(activity, "pass_alarm_request_code_count", 0); currentAlarmNumber++) {
                    AppUtilities.cancelAlarm(alarmActivity, currentAlarmNumber + 201);
                }
                AppPreferences.putInt(alarmActivity, "pass_alarm_request_code_count", 0);
                // Resetting the shared calendar to time 0 gives the search a known starting value.
                getActivity().calendar = Clock2.getInstance().getCalendar();
                getActivity().calendar.setTimeInMillis(0);
                // The callback receives this task and the same passes list that is returned below,
                // so results it adds appear in that list. It also gets two one-element int arrays
                // with starting values 0 and 1.
                getActivity().callback = new PassCallback(this, lat, lng, new int[]{0}, passes, new int[]{1});
                // The activity may have been released during the place lookup. In that case
                // whatever is in passes so far is returned.
                if (getActivity() == null) {
                    try {
                        CrashReporter.getInstance().log(ActivityMonitor.class.getName());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return passes;
                }
                AppPreferences.putInt(getActivity(), "pass_alarm_request_code_count", 0);
                obj = getActivity().activeTask;
                PassCallback passCallback = getActivity().callback;
                // The listener is attached before the search starts, so no result can be reported
                // before it is set.
                if (((TlePassHelper) obj).tleHelper != null) {
                    ((TlePassHelper) obj).tleHelper.listener = passCallback;
                }
                TlePassHelper tlePassHelper = getActivity().activeTask;
                getActivity();
                obj = Integer.valueOf("20");
                // Without orbit data (as TlePassHelper.upcomingPasses checks) there is nothing to
                // search, and no search will clear the flag below.
                if (tlePassHelper.isReady()) {
                    // Searches with -1 and 20 as arguments.
                    tlePassHelper.tleHelper.findVisiblePasses(-1, ((Integer) obj).intValue());
                } else {
                    return passes;
                }
                // Block until the flag is cleared
                while (true) {
                    // Reads the volatile flag on every pass without sleeping. If the flag is
                    // already false, the loop ends at once.
                    if (!hasInternet) {
                        break;
                    }
                }
                list = passes;
                return list;
            default:
                // The splash mode ignores its arguments and never checks connectivity. The flag is
                // set true whenever the log call before it does not throw.
                Void[] voidArr = (Void[]) objs;
                try {
                    IssLiveUtils.logDebug("SplashActivityTrack", "run in background called");
                    Context context = (Context) activityRef.get();
                    hasInternet = true;
                    IssLiveUtils.logDebug("SplashActivityTrack", "hasInternet: " + hasInternet);
                } catch (Exception e2) {
                    CrashReporter.getInstance().recordException(e2);
                }
                return null;
        }
    }

    /**
     * Runs on the UI thread with the list from doInBackground, or null in splash mode.
     */
    @Override
    public final void onPostExecute(Object obj) {
        PassesActivity activity;
        switch (taskType) {
            case 0:
                List l = (List) obj;
                super.onPostExecute(l);
                if (getActivity() == null) {
                    try {
                        CrashReporter.getInstance().log(ActivityMonitor.class.getName());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else if (!getActivity().stopped) {
                    getActivity().progressBar.setVisibility(View.GONE);
                    getActivity().adapter.items.size();

                    // An empty result shows one message row of type 2, so the list never appears
                    // blank.
                    if (l.isEmpty()) {
                        VisiblePassMessageInfo messageRow = new VisiblePassMessageInfo(2);
                        messageRow.setCaption("");
                        messageRow.setTitle(getActivity().getString(R.string.message_try_again_tomorrow));
                        messageRow.setContentText(getActivity().getString(R.string.message_no_passes_found));

                        // Copies into a new list because the list may be the immutable
                        // Collections.emptyList() from doInBackground, and adding to that would
                        // throw.
                        List newList = new ArrayList<>(l);
                        newList.add(messageRow);
                        l = newList;
                    }

                    activity = getActivity();
                    activity.adapter.items.clear();

                    // The header stays null when location is hidden or the coordinates are the 999
                    // marker, and then no header row is added.
                    PassLocationHeader headerRow = null;
                    boolean locationHidden = AppPreferences.isLocationHidden(activity);
                    if (!locationHidden) {
                        double lat = activity.lastLatitude;
                        double lon = activity.lastLongitude;

                        if (lat != 999 && lon != 999) {
                            headerRow = new PassLocationHeader(5);
                            headerRow.setLatitude(lat);
                            headerRow.setLongitude(lon);

                            String latLonKey = String.format(Locale.US, "%.3f,%.3f", lat, lon);

                            String placeName = null;

                            String lastPlaceKey = AppPreferences.getString(activity, "last_user_place_coords_key", "");
                            String lastPlaceName = AppPreferences.getString(activity, "last_user_place_name", "");

                            // The place name is shown only when the cached key matches the
                            // activity's current coordinates. Otherwise the header has no name.
                            if (latLonKey.equals(lastPlaceKey) && lastPlaceName != null && !lastPlaceName.isEmpty()) {
                                placeName = lastPlaceName;
                                headerRow.setPlaceName(placeName);
                            }

                            int visibleCount = 0;

                            int daylightCount = 0;

                            // Only Pass items are counted, so the message row is skipped. Passes
                            // where isVisible() is true count as night passes, and all others as
                            // daylight.
                            for (PassCardObject spectrumObj : (List<PassCardObject>) l) {
                                if (spectrumObj instanceof Pass) {
                                    if (((Pass) spectrumObj).isVisible()) visibleCount++;
                                    else daylightCount++;
                                }
                            }
                            headerRow.setNightCount(visibleCount);
                            headerRow.setDaylightCount(daylightCount);
                            headerRow.setShowPassCounts(true);
                        }
                    }

                    // Rows are numbered from 0 in display order. With a header and three passes,
                    // the header gets 0 and the passes get 1, 2 and 3. Without a header, the
                    // passes start at 0.
                    int order = 0;

                    if (headerRow != null) {
                        headerRow.setOrder(order);
                        activity.adapter.items.add(headerRow);
                        order++;
                    }

                    for (PassCardObject spectrumObj : (List<PassCardObject>) l) {
                        spectrumObj.setOrder(order++);
                        activity.adapter.items.add(spectrumObj);
                    }

                    activity.adapter.notifyDataSetChanged();
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);

                    // The ad is requested only when none is loaded and no retrieval is pending, so
                    // repeated runs do not stack requests.
                    if (!getActivity().nativeAdLoaded && !getActivity().pendingRetrieval) {
                        PassesActivity.loadNativeAd(getActivity());
                    }
                    getActivity().progressBar.setVisibility(View.GONE);

                    IssLiveUtils.logDebug("PassesActivity", "calculation new onPostUpdate");
                    if (!getActivity().permissionChecklist.allPermissionsGranted() && !getActivity().permissionChecklist.dialogShowing) {
                        activity = getActivity();
                        boolean snackSuppressed = AppPreferences.isLocationHidden(activity);
                        if (!snackSuppressed) {
                            long spectrumLocLastSnackTime = AppPreferences.getLong(activity, "last_time_permission_snack_shown_passes", 0L);
                            // The first time the check runs it stores the current time as the
                            // last-shown time. The first snackbar can therefore only appear three
                            // days (259200000 ms, 3 × 24 × 3600 × 1000) after that.
                            if (spectrumLocLastSnackTime == 0) {
                                spectrumLocLastSnackTime = System.currentTimeMillis();
                                AppPreferences.putLong(activity, "last_time_permission_snack_shown_passes", spectrumLocLastSnackTime);
                            }

                            // Show the permission snackbar at most once every three days
                            if (System.currentTimeMillis() - spectrumLocLastSnackTime > 259200000L) {
                                NasaPlusSorter.showPermissionSnackbar(activity, activity.recyclerView, activity.permissionChecklist, false);
                                AppPreferences.putLong(activity, "last_time_permission_snack_shown_passes", System.currentTimeMillis());
                            }
                        }
                    }
                }
                return;
            default:
                Void v = (Void) obj;
                IssLiveUtils.logDebug("SplashActivityTrack", "onPostExecute called: ");
                // If the splash screen is no longer in the foreground, nothing is done and no next
                // screen is started.
                if (!SplashActivity.isInForeground) {
                    IssLiveUtils.logDebug("SplashActivityTrack", "Activity is not visible");
                    return;
                } else if (activityRef.get() == null) {
                    try {
                        IssLiveUtils.logDebug("SplashActivityTrack", "Weak reference is null");
                        CrashReporter crashReporter = CrashReporter.getInstance();
                        crashReporter.log(ActivityMonitor.class.getName());
                    } catch (Exception e2) {
                        CrashReporter.getInstance().recordException(e2);
                    }
                    ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
                    return;
                } else {
                    super.onPostExecute(v);
                    // The two listeners are attached before fetchConfig, so they are in place
                    // whatever the fetch outcome.
                    RemoteConfigSetup remoteConfigSetup = new RemoteConfigSetup((Context) activityRef.get());
                    remoteConfigSetup.onSuccessListener = new MultiCallback3(this);
                    remoteConfigSetup.onFailureListener = new ActionListener(this, 14);
                    if (hasInternet) {
                        IssLiveUtils.logDebug("SplashActivityTrack", "has internet, calling remote config");
                        remoteConfigSetup.fetchConfig();
                        IssLiveUtils.logDebug("RemoteConfig", "Setup called from SplasActivity");
                        return;
                    } else {
                        IssLiveUtils.logDebug("SplashActivityTrack", "no internet connection, calling Main Activity");
                        CrashReporter.getInstance().recordException(new NoInternetConnectionException("No Internet connection at first time"));
                        CharSequence str1 = ((SplashActivity) activityRef.get()).getString(R.string.message_no_internet_connection);
                        Toast.makeText((Context) activityRef.get(), str1, Toast.LENGTH_LONG).show();
                        ((SplashActivity) activityRef.get()).callMainActivity();
                        return;
                    }
                }
        }
    }
}
