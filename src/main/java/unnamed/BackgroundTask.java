/*
 * Runs one of two background jobs chosen by the constructor and kept in taskType: type 1 serves an
 * ActivityMonitor and type 2 serves a VideoStreamFragment, each held through a weak reference in
 * target. For type 1, the worker thread syncs Clock2 if needed and asks the monitor for a
 * prediction string; the UI-thread step then parses a number of seconds from it, reschedules the
 * notification alarm and restarts the countdown timer. For type 2, the worker builds the
 * fragment's resolution-to-URL map and picks a URL, then the UI-thread step fills the resolution
 * spinner and starts playback. The output field carries state between the two threads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import android.app.Activity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.VideoUnavailableException;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * AsyncTask that runs one of three jobs, chosen by the constructor:
 * palette based camera status detection, the sunset/sunrise prediction
 * and the stream resolution retrieval.
 */
public final class BackgroundTask extends AsyncTask {

    /**
     * 1 means prediction and 2 means resolution; doInBackground and onPostExecute treat any value
     * other than 1 as resolution, while onCancelled special-cases only 2.
     */
    public final int taskType;
    /**
     * Always a WeakReference, stored as Object and cast back by each job to the type its
     * constructor received, so a destroyed screen can still be collected while the task runs.
     */
    public final Object target;

    // Detection request, prediction helper or resolved stream URL, depending on the task
    public Object output;

    public BackgroundTask(ActivityMonitor outer) {
        this.taskType = 1;
        this.target = new WeakReference<>(outer);
    }

    public BackgroundTask(VideoStreamFragment outer) {
        this.taskType = 2;
        // Starting at "" means onPostExecute skips playback if doInBackground returns early before
        // assigning output.
        this.output = "";
        this.target = new WeakReference<>(outer);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 1:
                return doInBackground_RetrieveSunsetSunrisePrevisionSGP((String[]) params);
            default:
                return doInBackground_RetrieveResolution((Void[]) params);
        }
    }

    /**
     * Returns the monitor's prediction string, or "" if the monitor was collected or any step
     * throws.
     */
    private Object doInBackground_RetrieveSunsetSunrisePrevisionSGP(String[] strings) {
        String result;
        Logger2.log("AsyncTaskLog", "RetrieveSunsetSunrisePrevisionSGP");
        Clock2 fe = Clock2.getInstance();
        Logger2.log("ServerTime", "Ready");
        // Syncs only when Clock2 reports it is not yet synced.
        if (!fe.synced) {
            Clock2 fe2 = Clock2.getInstance();
            fe2.sync();
        }

        WeakReference<ActivityMonitor> weakReference = (WeakReference<ActivityMonitor>) this.target;
        if (weakReference.get() == null) {
            try {
                CrashReporter.getInstance().log(ActivityMonitor.class.getName());
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
        } else {
            try {
                Activity activity = weakReference.get().activity;
                TlePassHelper tleHelper = new TlePassHelper();
                // The helper is kept in output as well, and it is initialised with the activity
                // before the prediction is requested.
                this.output = tleHelper;
                tleHelper.init(weakReference.get().activity);
                result = weakReference.get().getPrediction((TlePassHelper) this.output);
                return result;
            } catch (Exception e) {
                // Ignore
            }
        }
        // An empty result makes onPostExecute clear predictionView instead of parsing.
        return "";
    }

    /**
     * Always returns null; the chosen URL travels through output and the resolution map through
     * fields of the fragment.
     */
    private Object doInBackground_RetrieveResolution(Void[] voids) {
        String string;
        WeakReference<VideoStreamFragment> weakReference = (WeakReference<VideoStreamFragment>) this.target;
        VideoStreamFragment outer = weakReference.get();
        if (outer == null) {
            return null;
        }
        String autoLabel = outer.autoResolutionLabel;
        boolean isPlaylist;
        boolean hasResolutions;
        string = "";
        try {
            // Playlist channels get their map parsed from currentUrl; other channels fetch it over
            // the network.
            isPlaylist = VideoStreamFragment.isPlaylistChannel(outer.getContext(), AppPreferences.getSelectedChannel(outer.getContext()));
            outer.pendingUrl = "";
            if (isPlaylist) {
                outer.urlsByResolution = VideoStreamFragment.parseUrlMap(outer.currentUrl);
            } else {
                outer.urlsByResolution = ResolutionFetcher.fetchResolutionUrls(outer.getContext(), outer.currentUrl);
                outer.pendingUrl = "";
                // The "audio" entry moves into pendingUrl and out of the map, so it is never
                // offered as a resolution; pendingUrl becomes null if the key is absent.
                outer.pendingUrl = (String) outer.urlsByResolution.get("audio");
                outer.urlsByResolution.remove("audio");
            }

            hasResolutions = !outer.urlsByResolution.isEmpty();
            // A non-zero camera with a separate audio URL is forced to the auto label, which
            // matches onPostExecute listing no resolutions in that case.
            if (outer.selectedCameraIndex != 0 && outer.pendingUrl != null && !outer.pendingUrl.isEmpty()) {
                outer.selectedResolution = autoLabel;
            }

            if (hasResolutions) {
                outer.retryCount = 0;
                // Playlists have no auto stream, so a saved auto choice becomes the 720p label,
                // for example "auto" → RESOLUTION_720p's value.
                if (outer.selectedResolution.equals(autoLabel) && isPlaylist) {
                    outer.selectedResolution = VideoResolution.RESOLUTION_720p.getValue();
                }
            } else {
                // An empty map leaves the try block here, so the URL lookup and saving the
                // preference are skipped.
                throw new VideoUnavailableException();
            }

            // Auto on a non-playlist channel plays currentUrl itself rather than a map entry.
            if (outer.selectedResolution.equals(autoLabel) && !isPlaylist) {
                string = outer.currentUrl;
            } else {
                string = (String) outer.urlsByResolution.get(outer.selectedResolution);
            }

            // If the chosen label is not in the map, playlists take the first value the map's
            // iterator returns; other channels fall back to auto and currentUrl.
            if (string == null) {
                if (isPlaylist) {
                    string = (String) outer.urlsByResolution.values().iterator().next();
                } else {
                    outer.selectedResolution = autoLabel;
                    string = outer.currentUrl;
                }
            }
            AppPreferences.setSelectedResolution(outer.getContext(), outer.selectedResolution);
        } catch (IllegalStateException e1) {
            Logger2.log("Exception", "DebugException: " + e1.getMessage());
            CrashReporter.getInstance().recordException(e1);
            Objects.toString(e1.getCause());
            e1.getMessage();
            outer.showContentUnavailable();
        } catch (Exception e) {
            Logger2.log("Exception", "DebugException: " + e.getMessage());
            Objects.toString(e.getCause());
            e.getMessage();
            // One retry only: the first failure raises retryCount from 0 to 1 and posts
            // VideoFragmentTask code 9 to the UI thread; a second failure shows unavailable. A
            // success resets the count at the earlier assignment.
            if (outer.retryCount < 1) {
                ++outer.retryCount;
                try {
                    // getActivity() may be null here; the resulting exception is swallowed and no
                    // retry is posted.
                    outer.getActivity().runOnUiThread(new VideoFragmentTask(outer, 9));
                } catch (Exception ignored) {
                    // Ignore
                }
            } else {
                outer.showContentUnavailable();
            }
        }
        // The URL goes back through output, not the return value. If the map is empty or its
        // lookup fails, this stays "" and onPostExecute skips playback.
        this.output = string;
        return null;
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (taskType) {
            case 1:
                onPostExecute_RetrieveSunsetSunrisePrevisionSGP(object);
                break;
            default:
                onPostExecute_RetrieveResolution(object);
        }
        return;
    }

    private void onPostExecute_RetrieveSunsetSunrisePrevisionSGP(Object object) {
        String result = (String) object;
        WeakReference<ActivityMonitor> ref = (WeakReference<ActivityMonitor>) this.target;
        ActivityMonitor self = ref.get();

        if (self == null) {
            try {
                CrashReporter.getInstance().log(ActivityMonitor.class.getName());
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
        } else {
            // An empty result covers both a collected monitor and a failed prediction in the
            // worker.
            if (result == null || result.isEmpty()) {
                ref.get().predictionView.setText("");
                return;
            }
            Logger2.log("PredictionLoader", "Tag: prediction result: " + result);
            // Keeps only the digits, read as seconds because the timer later multiplies by 1000;
            // for example "sunset in 3600" gives 3600.
            long prediction = Long.valueOf(result.replaceAll("[^0-9]", "").trim());
            Logger2.log("PredictionLoader", "Tag: prediction duration: " + prediction);
            Clock2.getInstance().sync();

            boolean isSunset;
            int offsetMinutes;
            String label;

            // The word "sunset" in the result picks the sunset label, alarm text and offset;
            // anything else is treated as sunrise.
            if (result.contains("sunset")) {
                isSunset = true;
                label = ref.get().activity.getString(R.string.prediction_next_sunset_in);
                offsetMinutes = AppPreferences.getInt(ref.get().activity, "sunset_delay_in_minutes", -10);
            } else {
                isSunset = false;
                label = ref.get().activity.getString(R.string.prediction_next_sunrise_in);
                offsetMinutes = AppPreferences.getInt(ref.get().activity, "sunrise_delay_in_minutes", 5);
            }

            // Minutes to seconds, for example the sunset default of -10 gives -600.
            final int SCALE_S_MINUTES = offsetMinutes * 60;
            boolean shouldNotify = AppPreferences.getBoolean(ref.get().activity, "should_show_local_notification", true);

            if (shouldNotify) {
                // Alarm id 0 is cancelled before any new one is set, so at most one prediction
                // alarm stays pending.
                AppUtilities.cancelAlarm(ref.get().activity, 0);

                if (isSunset) {
                    // Sunset example: prediction 3600 with offset -600 passes the check and gives
                    // (3600 - 600) * 1000 = 3,000,000 ms to scheduleAlarm.
                    if (prediction > SCALE_S_MINUTES) {
                        long startTimeMs = (prediction + SCALE_S_MINUTES) * 1000L;
                        AppUtilities.scheduleAlarm(
                                ref.get().activity,
                                ref.get().activity.getString(R.string.app_name),
                                ref.get().activity.getString(R.string.prediction_watch_sunset_now),
                                startTimeMs,
                                "sunset",
                                0,
                                1001,
                                false
                        );
                    }
                } else {
                    // Sunrise has no check; with prediction 1200 and the default offset of 300 it
                    // passes 1,500,000 ms.
                    long startTimeMs = (prediction + SCALE_S_MINUTES) * 1000L;
                    AppUtilities.scheduleAlarm(
                            ref.get().activity,
                            ref.get().activity.getString(R.string.app_name),
                            ref.get().activity.getString(R.string.prediction_watch_earth_now),
                            startTimeMs,
                            "sunrise",
                            0,
                            1001,
                            false
                    );
                }
            }

            // Any running timer is cancelled first so that two countdowns never update the screen
            // together.
            ActivityMonitor innerRef = ref.get();
            if (innerRef.countDownTimer != null) {
                innerRef.countDownTimer.cancel();
                innerRef.countDownTimer = null;
            }
            innerRef.countDownTimer = new PredictionCountDownTimer(
                    innerRef,
                    prediction * 1000L,
                    label
            ).start();
        }
    }

    private void onPostExecute_RetrieveResolution(Object object) {
        String item;
        Logger2.log("UrlRetriever", "Extracted M3U file... ");
        WeakReference<VideoStreamFragment> ref = (WeakReference<VideoStreamFragment>) this.target;
        VideoStreamFragment outer = ref.get();

        if (outer == null) {
            try {
                CrashReporter.getInstance().log(ActivityMonitor.class.getName());
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            ViewAndStringUtils.reportWeakReference(CrashReporter.getInstance());
        } else if (outer.destroyed || outer.getActivity() == null) {
            this.cancel(true);
            ref.get().showCastingState();
        } else {
            item = (String) this.output;
            // An empty URL means doInBackground failed or retried; its catch blocks already chose
            // what the user sees.
            if (item == null || item.isEmpty()) {
                return;
            }
            try {
                ref.get().resolutionAdapter.clear();

                boolean isLocal;
                isLocal = VideoStreamFragment.isPlaylistChannel(
                        ref.get().getContext(),
                        AppPreferences.getSelectedChannel(ref.get().getContext())
                );
                // The auto entry is offered only for non-playlist channels and only while urlQueue
                // is empty.
                if (ref.get().urlQueue.isEmpty() && !isLocal) {
                    ref.get().resolutionAdapter.add(ref.get().autoResolutionLabel);
                }

                // Resolutions are listed only when no separate audio URL is in use, and labels
                // already in urlQueue are left out.
                if (ref.get().selectedCameraIndex == 0 || ref.get().pendingUrl == null || ref.get().pendingUrl.isEmpty()) {
                    for (Object key : ref.get().urlsByResolution.keySet()) {
                        String resLabel = String.valueOf(key);
                        if (!ref.get().urlQueue.contains(resLabel)) {
                            ref.get().resolutionAdapter.add(resLabel);
                        }
                    }
                }

                // Sorting happens before getPosition below, so the positions match the order the
                // spinner shows.
                ref.get().resolutionAdapter.sort(new SortingComparator(26));
                ref.get().resolutionAdapter.notifyDataSetChanged();

                // With no choice in memory, the saved preference is used, defaulting to the 720p
                // label.
                if (ref.get().selectedResolution == null || ref.get().selectedResolution.isEmpty()) {
                    ref.get().selectedResolution = AppPreferences.getString(
                            ref.get().getContext(),
                            "selected_resolution",
                            VideoResolution.RESOLUTION_720p.getValue()
                    );
                }

                // Auto is selected at position 0 without a lookup.
                if (ref.get().selectedResolution.equals(ref.get().autoResolutionLabel)) {
                    ref.get().resolutionSpinner.setSelection(0, false);
                } else {
                    int pos = ref.get().resolutionAdapter.getPosition(ref.get().selectedResolution);
                    // A saved label missing from the adapter (for example, no longer offered)
                    // falls back to auto and is saved that way.
                    if (pos < 0) {
                        ref.get().selectedResolution = ref.get().autoResolutionLabel;
                        AppPreferences.setSelectedResolution(ref.get().getContext(), ref.get().selectedResolution);
                        ref.get().resolutionSpinner.setSelection(0, false);
                    } else {
                        ref.get().resolutionSpinner.setSelection(pos, false);
                    }
                }

                Logger2.log("UrlRetriever", "Spinner synced to playing resolution: " + ref.get().selectedResolution);
                VideoStreamFragment.startPlayback(ref.get(), (String) this.output);
            } catch (IllegalStateException e1) {
                Logger2.log("Exception", "DebugException: " + e1.getMessage());
                CrashReporter.getInstance().recordException(e1);
                e1.getMessage();
            }
        }
        return;
    }

    @Override
    public void onCancelled() {
        // Only the resolution job hides its loading spinner on cancel; type 1 uses the default
        // behaviour.
        switch (taskType) {
            case 2:
                onCancelled_RetrieveResolution();
                break;
            default:
                super.onCancelled();
                break;
        }
        return;
    }

    private void onCancelled_RetrieveResolution() {
        super.onCancelled();
        WeakReference<VideoStreamFragment> ref = (WeakReference<VideoStreamFragment>) this.target;
        // 8 is View.GONE; the fragment is checked first because it may already be collected.
        if (ref != null && ref.get() != null) {
            (ref.get()).spinner.setVisibility(8);
        }
        return;
    }
}
