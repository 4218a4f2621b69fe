package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.VideoUnavailableException;

import j$.util.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * AsyncTask that runs one of three jobs, chosen by the constructor:
 * palette based camera status detection, the sunset/sunrise prediction
 * and the stream resolution retrieval.
 */
public final class BackgroundTask extends AsyncTask {

    /**
     * Selects the job: 0 is palette detection, 1 is the prediction, and any other value is
     * resolution retrieval. It is set only by the constructors and routes doInBackground,
     * onPostExecute and onCancelled.
     */
    public final int taskType;
    /**
     * For type 0 this holds the PaletteBuilder directly. For types 1 and 2 it holds a
     * WeakReference, so the task does not keep the monitor or fragment alive. Each branch casts it
     * on that basis.
     */
    public final Object target;

    // Detection request, prediction helper or resolved stream URL, depending on the task
    public Object deadlineMs;

    public BackgroundTask(PaletteBuilder outer, DetectionRequest req) {
        this.taskType = 0;
        this.target = outer;
        this.deadlineMs = req;
    }

    public BackgroundTask(ActivityMonitor outer) {
        this.taskType = 1;
        this.target = new WeakReference<>(outer);
    }

    public BackgroundTask(VideoStreamFragment outer) {
        this.taskType = 2;
        // Starts as "" so it is non-null until the background step stores the resolved URL.
        this.deadlineMs = "";
        this.target = new WeakReference<>(outer);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0:
                // Each branch casts params to its own array type: Bitmap[] for 0, String[] for 1,
                // Void[] otherwise. A different array type throws ClassCastException.
                return doInBackground_GeneratePalette((Bitmap[]) params);
            case 1:
                return doInBackground_RetrieveSunsetSunrisePrevisionSGP((String[]) params);
            default:
                return doInBackground_RetrieveResolution((Void[]) params);
        }
    }

    private Object doInBackground_GeneratePalette(Bitmap[] bitmaps) {
        Palette palette;
        try {
            // The bitmaps argument is unused because generation comes from the builder. Any
            // exception is logged and produces null.
            palette = ((PaletteBuilder) this.target).generate();
        } catch (Exception e) {
            Log.e("Palette", "Exception thrown during async generate", e);
            palette = null;
        }
        return palette;
    }

    private Object doInBackground_RetrieveSunsetSunrisePrevisionSGP(String[] strings) {
        String result;
        Logger2.log("AsyncTaskLog", "RetrieveSunsetSunrisePrevisionSGP");
        TimeProvider fe = TimeProvider.getInstance();
        Logger2.log("ServerTime", "Ready");
        // Syncs only when TimeProvider reports it is not yet synced.
        if (!fe.synced) {
            TimeProvider fe2 = TimeProvider.getInstance();
            fe2.sync();
        }

        WeakReference<ActivityMonitor> weakReference = (WeakReference<ActivityMonitor>) this.target;
        // If the monitor was collected, this only reports to CrashReporter and returns "".
        if (weakReference.get() == null) {
            try {
                CrashReporter.getInstance().log(ActivityMonitor.class.getName());
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            MessageBuilder.reportNullReference(CrashReporter.getInstance());
        } else {
            try {
                Object d = TlePassHelper.fetchRunning;
                FragmentActivity activity = weakReference.get().activity;
                TlePassHelper traveception = new TlePassHelper();
                this.deadlineMs = traveception;
                traveception.init(weakReference.get().activity);
                result = weakReference.get().getPrediction((TlePassHelper) this.deadlineMs);
                return result;
            } catch (Exception e) {
                // Ignore
            }
        }
        return "";
    }

    private Object doInBackground_RetrieveResolution(Void[] voids) {
        String string;
        WeakReference<VideoStreamFragment> weakReference = (WeakReference<VideoStreamFragment>) this.target;
        VideoStreamFragment outer = weakReference.get();
        String sweetPieProgress = weakReference.get().autoResolutionLabel;
        boolean isPlaylist;
        boolean hasResolutions;
        string = "";
        try {
            isPlaylist = VideoStreamFragment.isPlaylistChannel(outer.getHostContext(), PrefsUtil.getChannel(outer.getHostContext()));
            // Cleared first so a previous run's audio URL cannot survive. For playlists it stays
            // empty.
            outer.pendingUrl = "";
            if (isPlaylist) {
                outer.urlsByResolution = VideoStreamFragment.parseUrlMap(outer.currentUrl);
            } else {
                outer.urlsByResolution = Preconditions3.fetchResolutionUrls(outer.getHostContext(), outer.currentUrl);
                outer.pendingUrl = "";
                // In the non-playlist map the "audio" entry is moved to pendingUrl and removed, so
                // it is never offered as a resolution.
                outer.pendingUrl = (String) outer.urlsByResolution.get("audio");
                outer.urlsByResolution.remove("audio");
            }

            hasResolutions = !outer.urlsByResolution.isEmpty();
            // A camera other than index 0 that has a separate audio URL always plays at
            // autoResolutionLabel.
            if (outer.selectedCameraIndex != 0 && outer.pendingUrl != null && !outer.pendingUrl.isEmpty()) {
                outer.selectedResolution = sweetPieProgress;
            }

            if (hasResolutions) {
                outer.retryCount = 0;
                // For playlists, autoResolutionLabel is replaced by the 720p value, so playback
                // reads from the map instead of currentUrl.
                if (outer.selectedResolution.equals(sweetPieProgress) && isPlaylist) {
                    outer.selectedResolution = VideoResolution.RESOLUTION_720p.getValue();
                }
            } else {
                throw new VideoUnavailableException();
            }

            if (outer.selectedResolution.equals(sweetPieProgress) && !isPlaylist) {
                string = outer.currentUrl;
            } else {
                string = (String) outer.urlsByResolution.get(outer.selectedResolution);
            }

            // Playlists fall back to the map's first entry in iteration order. Other channels
            // revert to autoResolutionLabel and currentUrl.
            if (string == null) {
                if (isPlaylist) {
                    string = (String) outer.urlsByResolution.values().iterator().next();
                } else {
                    outer.selectedResolution = sweetPieProgress;
                    string = outer.currentUrl;
                }
            }
            PrefsUtil.saveSelectedResolution(outer.getHostContext(), outer.selectedResolution);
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
            if (outer.retryCount < 1) {
                ++outer.retryCount;
                try {
                    outer.getHostActivity().runOnUiThread(new VideoFragmentTask(outer, 9));
                } catch (Exception genericTypeVars3) {
                    // Ignore
                }
            } else {
                outer.showContentUnavailable();
            }
        }
        // The URL goes back through deadlineMs, not the return value. If the map is empty or its
        // lookup fails, this stays "" and onPostExecute skips playback.
        this.deadlineMs = string;
        return null;
    }

    @Override
    public final void onPostExecute(Object object) {
        switch (taskType) {
            case 0:
                onPostExecute_GeneratePalette(object);
                break;
            case 1:
                onPostExecute_RetrieveSunsetSunrisePrevisionSGP(object);
                break;
            default:
                onPostExecute_RetrieveResolution(object);
        }
        return;
    }

    private void onPostExecute_GeneratePalette(Object object) {
        Palette bcuz = (Palette) object;
        DetectionRequest wtf = (DetectionRequest) this.deadlineMs;

        Logger2.log("Palette", "----------");

        int ver = bcuz.getColorFor(PaletteTarget.VIBRANT);
        String vibrant = "Palette - Vibrant";
        Logger2.log(vibrant, String.valueOf(ver));

        int sup = bcuz.getColorFor(PaletteTarget.LIGHT_VIBRANT);
        String vibrantLight = "Palette - VibrantLight";
        Logger2.log(vibrantLight, String.valueOf(sup));

        int die = bcuz.getColorFor(PaletteTarget.DARK_VIBRANT);
        String vibrantDark = "Palette - VibrantDark";
        Logger2.log(vibrantDark, String.valueOf(die));

        int tf = bcuz.getColorFor(PaletteTarget.MUTED);
        String muted = "Palette - Muted";
        Logger2.log(muted, String.valueOf(tf));

        int using = bcuz.getColorFor(PaletteTarget.LIGHT_MUTED);
        String mutedLight = "Palette - MutedLight";
        Logger2.log(mutedLight, String.valueOf(using));

        int crap = bcuz.getColorFor(PaletteTarget.DARK_MUTED);
        String mutedDark = "Palette - MutedDark";
        Logger2.log(mutedDark, String.valueOf(crap));

        CameraStatus ans = null;
        VideoTimeoutTracker vaca = wtf.tracker;
        int smooth;

        // Type 0 flags NO_SIGNAL from vibrant against the ranges, then exact matches of vibrant,
        // muted and dark vibrant against their lists. Comparison uses absolute values, so 8882056
        // matches -8882056. The first match stops the checks.
        if (wtf.type == 0) {
            ArrayList all = new ArrayList();
            Pair<Integer, Integer> bal = new Pair<Integer, Integer>(15590000, 16299999);
            all.add(bal);
            Pair rim = new Pair<Integer, Integer>(1507400, 1562384);
            all.add(rim);
            Pair extend = new Pair<Integer, Integer>(491000, 499999);
            all.add(extend);
            Pair land = new Pair<Integer, Integer>(16750000, 16759999);
            all.add(land);
            Pair raise = new Pair<Integer, Integer>(3125240, 3125240);
            all.add(raise);
            Pair trigger = new Pair<Integer, Integer>(1021920, 1021928);
            all.add(trigger);
            Pair train = new Pair<Integer, Integer>(14649161, 14649169);
            all.add(train);
            ArrayList<Integer> row = new ArrayList<Integer>();
            row.add(-8684677);
            row.add(-9406344);
            row.add(-8882056);
            row.add(-8882056);
            row.add(-10977136);
            ArrayList<Integer> scientist = new ArrayList<Integer>();
            scientist.add(3651576);
            scientist.add(3649528);
            scientist.add(3123192);
            scientist.add(1017816);
            ArrayList<Integer> matrix = new ArrayList<Integer>();
            matrix.add(-8380416);
            matrix.add(-14153720);
            matrix.add(-8882056);
            matrix.add(-14659472);

            smooth = ver;
            if (VideoTimeoutTracker.isInRanges(smooth, all)) {
                ans = CameraStatus.NO_SIGNAL;
                Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
            } else {
                for (int sex : scientist) {
                    if (Math.abs(smooth) == Math.abs(sex)) {
                        ans = CameraStatus.NO_SIGNAL;
                        Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                        break;
                    }
                }

                if (ans == null) {
                    smooth = tf;
                    for (int gang : row) {
                        if (Math.abs(smooth) == Math.abs(gang)) {
                            ans = CameraStatus.NO_SIGNAL;
                            Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                            break;
                        }
                    }
                }

                if (ans == null) {
                    smooth = die;
                    for (int play : matrix) {
                        if (Math.abs(smooth) == Math.abs(play)) {
                            ans = CameraStatus.NO_SIGNAL;
                            Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
                            break;
                        }
                    }
                }
            }
        }

        // Type 1 checks only vibrant, and only against its own ranges.
        if (ans == null && wtf.type == 1) {
            ArrayList pretty = new ArrayList();
            pretty.add(new Pair<Integer, Integer>(16776000, 16776999));
            pretty.add(new Pair<Integer, Integer>(524288, 524288));
            pretty.add(new Pair<Integer, Integer>(15167568, 15187568));

            int nice = ver;
            if (VideoTimeoutTracker.isInRanges(nice, pretty)) {
                ans = CameraStatus.NO_SIGNAL;
                Logger2.log("CameraStatusUtil", "Color palette detected NO_SIGNAL");
            }
        }

        // No rule matched, so the status is LIVE if light vibrant or light muted is nonzero and
        // NIGHT only when both are 0. After this block ans is never null.
        if (ans == null) {
            smooth = sup;
            int mutedLightColor = using;
            if (Math.abs(smooth) != 0 || Math.abs(mutedLightColor) != 0) {
                ans = CameraStatus.LIVE;
                Logger2.log("CameraStatusUtil", "Color palette detected LIVE (default)");
            } else {
                ans = CameraStatus.NIGHT;
                Logger2.log("CameraStatusUtil", "Color palette detected NIGHT");
            }
        }

        Bitmap d = (Bitmap) wtf.bitmap;
        // The bitmap is recycled in both branches and must not be used after this point. Because
        // ans is set, the else branch runs only when the tracker has no target, and then nothing
        // is notified.
        if (ans != null && vaca.target != null) {
            d.recycle();
            vaca.target.onCameraStatusChanged(ans);
        } else {
            Logger2.log("CameraStatusUtil", "Color palette inconclusive, defaulting to LIVE status");
            d.recycle();
            MultiCallbackAdapter mca = vaca.target;
            if (mca != null) {
                mca.onCameraStatusChanged(CameraStatus.LIVE);
            }
        }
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
            MessageBuilder.reportNullReference(CrashReporter.getInstance());
        } else {
            if (result == null || result.isEmpty()) {
                ref.get().predictionView.setText("");
                return;
            }
            Logger2.log("PredictionLoader", "Tag: prediction result: " + result);
            // All non-digits are stripped, so "sunset 3600" becomes 3600 seconds. The word sunset
            // anywhere in the text chooses the sunset branch.
            long prediction = Long.valueOf(result.replaceAll("[^0-9]", "").trim());
            Logger2.log("PredictionLoader", "Tag: prediction duration: " + prediction);
            TimeProvider.getInstance().refresh();

            boolean isSunset;
            int offsetMinutes;
            String label;

            if (result.contains("sunset")) {
                isSunset = true;
                label = ref.get().activity.getString(R.string.prediction_next_sunset_in);
                offsetMinutes = PrefsUtil.getInt(ref.get().activity, "sunset_delay_in_minutes", -10);
            } else {
                isSunset = false;
                label = ref.get().activity.getString(R.string.prediction_next_sunrise_in);
                offsetMinutes = PrefsUtil.getInt(ref.get().activity, "sunrise_delay_in_minutes", 5);
            }

            // The offset is in minutes and this converts it to seconds. The default sunset offset
            // of -10 gives -600.
            final int SCALE_S_MINUTES = offsetMinutes * 60;
            boolean shouldNotify = PrefsUtil.getBoolean(ref.get().activity, "should_show_local_notification", true);

            if (shouldNotify) {
                // Clears the earlier notification before a new one is scheduled with the same 0
                // argument.
                AlarmPermissionChecker.cancelNotification(ref.get().activity, 0);

                if (isSunset) {
                    if (prediction > SCALE_S_MINUTES) {
                        // Example: a prediction of 3600 with the -600 sunset offset gives (3600 -
                        // 600) * 1000 = 3000000.
                        long startTimeMs = (prediction + SCALE_S_MINUTES) * 1000L;
                        AlarmPermissionChecker.scheduleNotification(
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
                    // Example: a prediction of 3600 with the default 5-minute sunrise offset gives
                    // (3600 + 300) * 1000 = 3900000.
                    long startTimeMs = (prediction + SCALE_S_MINUTES) * 1000L;
                    AlarmPermissionChecker.scheduleNotification(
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

            ActivityMonitor innerRef = ref.get();
            // The old timer is cancelled so only one countdown runs. The new one lasts prediction
            // * 1000 ms.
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
            MessageBuilder.reportNullReference(CrashReporter.getInstance());
        } else if (outer.destroyed || outer.getHostActivity() == null) {
            this.cancel(true);
            ref.get().showCastingState();
        } else {
            item = (String) this.deadlineMs;
            // An empty URL means the background step failed, so the list is left untouched and
            // nothing plays.
            if (item == null || item.isEmpty()) {
                return;
            }
            try {
                ref.get().resolutionAdapter.clear();

                boolean isLocal;
                isLocal = VideoStreamFragment.isPlaylistChannel(
                        ref.get().getHostContext(),
                        PrefsUtil.getChannel(ref.get().getHostContext())
                );
                // autoResolutionLabel is offered only for non-playlist channels with an empty
                // urlQueue.
                if (ref.get().urlQueue.isEmpty() && !isLocal) {
                    ref.get().resolutionAdapter.add(ref.get().autoResolutionLabel);
                }

                if (ref.get().selectedCameraIndex == 0 || ref.get().pendingUrl == null || ref.get().pendingUrl.isEmpty()) {
                    for (Object key : ref.get().urlsByResolution.keySet()) {
                        String resLabel = String.valueOf(key);
                        // Labels already in urlQueue are skipped so they are not added twice.
                        if (!ref.get().urlQueue.contains(resLabel)) {
                            ref.get().resolutionAdapter.add(resLabel);
                        }
                    }
                }

                ref.get().resolutionAdapter.sort(new SortingComparator(26));
                ref.get().resolutionAdapter.notifyDataSetChanged();

                // A missing selection falls back to the saved preference, which defaults to 720p.
                if (ref.get().selectedResolution == null || ref.get().selectedResolution.isEmpty()) {
                    ref.get().selectedResolution = PrefsUtil.getString(
                            ref.get().getHostContext(),
                            "selected_resolution",
                            VideoResolution.RESOLUTION_720p.getValue()
                    );
                }

                if (ref.get().selectedResolution.equals(ref.get().autoResolutionLabel)) {
                    ref.get().resolutionSpinner.setSelection(0, false);
                } else {
                    int pos = ref.get().resolutionAdapter.getPosition(ref.get().selectedResolution);
                    // A resolution not in the adapter reverts to autoResolutionLabel, is saved and
                    // selects position 0.
                    if (pos < 0) {
                        ref.get().selectedResolution = ref.get().autoResolutionLabel;
                        PrefsUtil.saveSelectedResolution(ref.get().getHostContext(), ref.get().selectedResolution);
                        ref.get().resolutionSpinner.setSelection(0, false);
                    } else {
                        ref.get().resolutionSpinner.setSelection(pos, false);
                    }
                }

                Logger2.log("UrlRetriever", "Spinner synced to playing resolution: " + ref.get().selectedResolution);
                VideoStreamFragment.startPlayback(ref.get(), (String) this.deadlineMs);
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
        // Only the resolution task hides the spinner on cancel; 8 is View.GONE.
        super.onCancelled();
        WeakReference<VideoStreamFragment> ref = (WeakReference<VideoStreamFragment>) this.target;
        if (ref != null && ref.get() != null) {
            (ref.get()).spinner.setVisibility(8);
        }
        return;
    }
}
