/*
 * Keeps orbit data loaded and turns times into satellite positions and pass tracks for one
 * observer. init2 builds the observer SkyLocation with the local UTC offset and refreshes the
 * cached TLE off the main thread: Firebase first, then Celestrak, limited to one success per 24 h.
 * It sets initialized only when loadTle succeeds; on the main thread with nothing cached it hands
 * a DispatchTask2 to BackgroundExecutor instead. getPositionAt, getStateAt and getPassPath throw
 * until then. Epoch times become Julian day indexes shifted back by skyLocation.accuracy hours
 * before propagate, and the static flag and timestamp limit background scheduling across
 * instances.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TlePassHelper implements Serializable {

    /**
     * Set true only by init2 when loadTle succeeds, and set false on every failed load; isReady
     * and the guards in getPositionAt, getStateAt and getPassPath read it.
     */
    public boolean initialized = false;
    /**
     * Created in the constructor and recreated by init2 if null; it holds skyLocation, receives
     * loadTle, and every propagation in this class goes through it.
     */
    public SatellitePassFinder tleHelper;

    // Guards against scheduling more than one background TLE fetch from the main thread.
    public static final AtomicBoolean fetchRunning = new AtomicBoolean(false);
    // Time of the last scheduled background fetch; scheduling is skipped within FETCH_THROTTLE_MS of it.
    public static volatile long lastFetchScheduled = 0L;
    /**
     * A main-thread init2 call within 30 000 ms of lastFetchScheduled returns without scheduling
     * another fetch.
     */
    private static final long FETCH_THROTTLE_MS = 30_000L;
    // A cached TLE older than this is fetched again.
    private static final long TLE_CACHE_MAX_AGE_MS = 4 * 60 * 60 * 1000L;

    /**
     * initialized stays false here, so init or init2 must run before any position or path call.
     */
    public TlePassHelper() {
        this.tleHelper = new SatellitePassFinder();
    }

    /**
     * Gives the default time zone's offset at the Clock2 time as a signed decimal-hour string,
     * which init2 turns into a number with Double.parseDouble; an offset of zero gives "+0.0".
     */
    public static String getUtcOffset() {
        TimeZone tz = TimeZone.getDefault();

        Calendar cal = Calendar.getInstance(tz);
        cal.setTimeInMillis(Clock2.getInstance().getCalendar().getTimeInMillis());

        // getOffset at this exact instant includes any daylight saving shift in effect at the
        // Clock2 time.
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        // Whole hours come from integer division and the minute remainder becomes a fraction:
        // +05:30 is 19 800 000 ms, giving 5.0 + 30/60 = "+5.5"; −03:30 is −12 600 000 ms, giving
        // hours 3.0 and remainder −30 made positive, so "-3.5".
        double hours = Math.abs(offsetInMillis / (60 * 60 * 1000));
        double minutes = Math.abs(offsetInMillis / (60 * 1000) % 60);
        minutes = minutes / 60;

        String offset = offsetInMillis >= 0 ? "+" : "-";
        offset += hours + minutes;

        return offset;
    }

    // refresh TLE in shared preference
    // Intended for background threads; does nothing on the main thread.
    public static void refreshTle(Context context) {

        // Everything after this check can block the caller for up to 25 s on Firebase plus 15 s
        // connect and 15 s read on Celestrak.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            // Main thread — skip the blocking update
            return;
        }

        String tleLine = AppPreferences.getStringPreference(context, AppPreferences.TLE_CACHE, "");

        // Fetch only if:
        // 1. cache is empty
        // 2. no cache timestamp has been stored
        // 3. TLE is more than 4 hours old
        long tleCacheSavedAt = AppPreferences.getLongPreference(context, AppPreferences.TLE_CACHE_TIMESTAMP, 0L);
        boolean tleEmpty = (tleLine == null || tleLine.trim().isEmpty());
        // With no stored timestamp the age counts as Long.MAX_VALUE, so the 4-hour test alone
        // would already force a fetch.
        long tleAgeMs = tleCacheSavedAt > 0 ? new Date().getTime() - tleCacheSavedAt : Long.MAX_VALUE;
        String tleAgeMin = tleAgeMs == Long.MAX_VALUE ? "∞" : String.valueOf(tleAgeMs / 60000);
        // Example: non-empty text saved 3 h ago has age 10 800 000 ms, under 14 400 000, so the
        // method returns; at 5 h it goes on to fetch.
        boolean needFetch = tleEmpty || tleCacheSavedAt == 0 || tleAgeMs > TLE_CACHE_MAX_AGE_MS;
        if (!needFetch) return;

        // Load from Firebase synchronously.
        // CountDownLatch blocks the calling thread until the callback fires.
        IssDataUtil parser = new IssDataUtil(20);
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        DatabaseReference ref = db.getReference("stationsTLE");
        DatabaseReference lastUpdateRef = db.getReference("lastUpdate");

        // Keep both nodes synced so a stale TLE is available when the device is offline.
        IssDataUtil.markKeepSynced(ref);
        IssDataUtil.markKeepSynced(lastUpdateRef);

        // The listener gets the application context, and it can still fire after the wait below
        // has timed out.
        Context appCtx = context.getApplicationContext();

        // The latch and the two references are the only channel back from the listener; the wait
        // below treats a count-down with no error as success and then reads the result reference.
        final java.util.concurrent.CountDownLatch fetchLatch = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicReference<String> fetchResult = new java.util.concurrent.atomic.AtomicReference<>();
        final java.util.concurrent.atomic.AtomicReference<Exception> fetchError = new java.util.concurrent.atomic.AtomicReference<>();

        IssLiveUtils.logDebug("TleDatabaseUtil", "[firebase] attaching listener on node=stationsTLE");
        ref.addListenerForSingleValueEvent(new ColorQuantizer(parser, fetchError, appCtx, fetchResult, fetchLatch, 23, false));

        // Wait up to 25 seconds. If timeout — no TLE from Firebase.
        String tleLines = null;
        try {
            // A timeout leaves tleLines null, which sends control to the Celestrak fallback; a
            // late callback no longer affects this call.
            if (!fetchLatch.await(25000, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                IssLiveUtils.logDebug("TleDatabaseUtil", "[firebase] timeout after 25000ms");
            } else if (fetchError.get() != null) {
                IssLiveUtils.logDebug("TleDatabaseUtil", "[firebase] error: " + fetchError.get().getMessage());
                CrashReporter.getInstance().recordException(fetchError.get());
            } else {
                IssLiveUtils.logDebug("TleDatabaseUtil", "[firebase] blocking fetch complete — returning TLE");
                tleLines = fetchResult.get();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared so callers up the stack can still see
            // it; tleLines stays null and the fallback still runs.
            Thread.currentThread().interrupt();
            IssLiveUtils.logDebug("TleDatabaseUtil", "[firebase] interrupted while waiting");
        }

        // Firebase returned nothing — try Celestrak, at most one request per 24 h.
        if (tleLines == null || tleLines.trim().isEmpty()) {
            Log.w("TleFetch", "[firebase] returned null — trying Celestrak fallback");
            Context ctx = context.getApplicationContext();
            // The cooldown time lives in preferences, so it holds across calls and restarts; 0
            // means no successful Celestrak fetch has been stored.
            long lastCelestrakMs = AppPreferences.getLongPreference(ctx, AppPreferences.TLE_CELESTRAK_LAST_FETCH, 0L);
            long celestrakAgeMs = new Date().getTime() - lastCelestrakMs;
            final long CELESTRAK_MIN_INTERVAL_MS = 24 * 60 * 60 * 1000L; // 24 hours

            // The timestamp is written only after a valid parse, so failed or non-200 attempts
            // start no cooldown and the next call may try again. Example: a success 6 h ago gives
            // nextAllowedMin (86 400 000 − 21 600 000) / 60 000 = 1080.
            if (lastCelestrakMs > 0 && celestrakAgeMs < CELESTRAK_MIN_INTERVAL_MS) {
                long nextAllowedMin = (CELESTRAK_MIN_INTERVAL_MS - celestrakAgeMs) / 60000;
                IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] cooldown active — last fetch " + (celestrakAgeMs / 60000) + "min ago, next allowed in " + nextAllowedMin + "min");
                tleLines = null;
            } else {
                IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] starting fetch (last fetch " + (lastCelestrakMs == 0 ? "never" : (celestrakAgeMs/60000 + "min ago")) + ")");
                // Instrumented so the request shows up in Firebase Performance Monitoring.
                HttpURLConnection conn = null;
                try {
                    String celestrakUrl = "https://celestrak.org/NORAD/elements/gp.php?CATNR=25544&FORMAT=TLE";
                    IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] GET " + celestrakUrl);
                    conn = (HttpURLConnection) com.google.firebase.perf.network.FirebasePerfUrlConnection.instrument(new java.net.URL(celestrakUrl).openConnection());
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    // Identity encoding asks the server not to compress the body, so the reader
                    // gets plain text.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    int code = conn.getResponseCode();
                    IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] HTTP " + code);
                    // Any status other than 200 is treated as no data.
                    if (code == 200) {
                        java.io.BufferedReader reader = new java.io.BufferedReader(
                                new java.io.InputStreamReader(conn.getInputStream()));
                        // Only the first three lines are read, a name line and two element lines;
                        // anything after them is ignored.
                        String name = reader.readLine();
                        String line1 = reader.readLine();
                        String line2 = reader.readLine();
                        reader.close();
                        IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] raw lines: name='" + name + "' line1='" + line1 + "' line2='" + line2 + "'");
                        // The text is accepted only if the element lines begin with "1 " and "2 ";
                        // the trimmed name, line1 and line2 are then joined with newlines, and
                        // that string is what goes to the cache.
                        if (name != null && line1 != null && line2 != null
                                && line1.startsWith("1 ") && line2.startsWith("2 ")) {
                            tleLines = name.trim() + "\n" + line1.trim() + "\n" + line2.trim();
                            AppPreferences.setLongPreference(ctx, AppPreferences.TLE_CELESTRAK_LAST_FETCH, new Date().getTime());
                            IssDataUtil.saveTleToCache(ctx, tleLines);
                            IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] TLE saved to cache: " + tleLines.replace("\n", " | "));
                        } else {
                            IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] unexpected TLE format — discarding");
                            tleLines = null;
                        }
                    } else {
                        tleLines = null;
                    }
                } catch (Exception e) {
                    IssLiveUtils.logDebug("TleDatabaseUtil", "[celestrak] exception: " + e.getMessage());
                    CrashReporter.getInstance().recordException(e);
                    tleLines = null;
                } finally {
                    // Disconnect runs on every outcome once a connection object exists.
                    if (conn != null) conn.disconnect();
                }
            }
            if (tleLines == null || tleLines.trim().isEmpty()) {
                Log.w("TleFetch", "[celestrak] returned null — no TLE available");
            }
        }

        // Only whether some TLE text was obtained matters here: the text itself is not passed on,
        // and refreshSatelliteData receives just the application context.
        if (tleLines != null && !tleLines.trim().isEmpty()) {
            Context savedContext = context.getApplicationContext();
            try {
                Assertions2.refreshSatelliteData(savedContext);
            } catch (java.lang.Exception e) {
                // A failure while reporting is swallowed, so no Exception escapes from this step.
                try {
                    CrashReporter.getInstance().recordException(e);
                } catch (Exception ignored) {}
            }
        } else {
            Log.w("TleFetch", "[done] TLE fetch failed: no data from Firebase or Celestrak");
        }
    }

    /**
     * Throws IllegalStateException before init. Returns null when the finder has no satellite or
     * location, when propagate gives null, or when any exception is caught and logged; otherwise
     * returns one PassPoint for the given epoch milliseconds.
     */
    public final PassPoint getPositionAt(long timestamp) {
        if (!initialized || tleHelper == null) {
            throw new IllegalStateException("TleHelper not initialized. Call init() first.");
        }

        if (tleHelper.satellite == null) {
            Log.w("PassView", "Satellite not initialized - cannot calculate position");
            return null;
        }

        if (tleHelper.skyLocation == null) {
            Log.w("PassView", "Location not set - cannot calculate position");
            return null;
        }

        PassPoint point = null;
        try {
            Calendar cal = Clock2.getInstance().getCalendar();
            cal.setTimeInMillis(timestamp);
            // Milliseconds are dropped, so 12:00:00.750 and 12:00:00.000 give the same point, and
            // dc.millisecond is always 0.
            cal.clear(Calendar.MILLISECOND);

            // The fields are read back through a Calendar in the default time zone; month is
            // Calendar's 0-based value as returned.
            java.util.Calendar c = Calendar.getInstance();
            DateComponents dc = new DateComponents();
            double lonSte  = tleHelper.skyLocation.accuracy;

            c.setTimeInMillis(cal.getTimeInMillis());

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            int second = c.get(Calendar.SECOND);
            int millisecond = c.get(Calendar.MILLISECOND);

            dc.year = year;
            dc.month = month;
            dc.day = day;
            dc.hour = hour;
            dc.minute = minute;
            dc.second = second;
            dc.millisecond = millisecond;

            // Shifts the time back by accuracy/24 days, that is accuracy hours; with accuracy 5.5
            // that is about 0.2292 days. setFromJulianDay rewrites dc, and toJulianDay reads the
            // shifted index back for propagate.
            JulianDate.setFromJulianDay(JulianDate.toJulianDay(dc) - (lonSte / 24), dc);
            double timeIndex = JulianDate.toJulianDay(dc);

            SatelliteRecord satellite = tleHelper.propagate(timeIndex);

            if (satellite == null) {
                Log.w("PassView", "Failed to calculate satellite position for time: " + timestamp);
                return null;
            }

            // Velocity from the state vector; falls back to 27,600 (ISS, km/h)
            float velocity;
            try {
                // velocity[3] is scaled by 3600, so 7.66 gives about 27 576; a null or too-short
                // array lands in the catch and gives 27 600.
                velocity = (float) (satellite.velocity[3] * 3600);
            } catch (Exception e) {
                Log.w("PassView", "Error calculating velocity, using default", e);
                velocity = 27600f;
            }

            // The eighth argument is true when eclipsed is false; the last one is the finder's
            // visible flag as is.
            point = new PassPoint(
                    (float) satellite.latitude,
                    (float) satellite.longitude,
                    (float) satellite.altitude,
                    satellite.time.toMillis(),
                    velocity,
                    satellite.elevation,
                    satellite.azimuth,
                    !satellite.eclipsed,
                    satellite.visible
            );
        } catch (Exception e) {
            Log.e("PassView", "Error calculating current position for time: " + timestamp, e);
        }
        return point;
    }

    /**
     * Takes an already shifted Julian day index, unlike getPositionAt, and returns what propagate
     * gives with no null or location checks.
     */
    public final SatelliteRecord getStateAt(double timeIndex) {
        if (!initialized || tleHelper == null) {
            throw new IllegalStateException("TleHelper not initialized. Call init() first.");
        }

        return tleHelper.propagate(timeIndex);
    }

    /**
     * Parses the three location strings and the getUtcOffset string into a SkyLocation, runs
     * refreshTle, then tries loadTle. Every exception, including the inner parse RuntimeException,
     * is rethrown wrapped as "Failed to initialize TleHelper". Example: init2(ctx, "51.5",
     * "-0.12", "35") on the main thread with no cache returns with initialized false, at most
     * scheduling one background task.
     */
    public final void init2(Context context, String lat, String lon, String alt) {
        try {
            // Get UTC offset
            String utcOffset = getUtcOffset();

            // Initialize TLE helper
            if (tleHelper == null) {
                tleHelper = new SatellitePassFinder();
            }
            try {
                double latitude = Double.parseDouble(lat);
                double longitude = Double.parseDouble(lon);
                double altitude = Double.parseDouble(alt);
                double offsetHours = Double.parseDouble(utcOffset);
                tleHelper.skyLocation = new SkyLocation(latitude, longitude, altitude, offsetHours);
            } catch (Exception e) {
                throw new RuntimeException("Failed to set location in PassView");
            }
            // On the main thread refreshTle does nothing, so only the cache is read there.
            refreshTle(context);
            // On a background thread refreshTle may have just stored a TLE, so loadTle can succeed
            // in the same call.
            if (tleHelper.loadTle(context)) {
                initialized = true;
            } else {
                // No TLE in cache. Never block the main thread.
                if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    long now = System.currentTimeMillis();
                    // Example: a fetch scheduled at t and another call at t + 10 000 ms gives 10
                    // 000 < 30 000, so no new task is started.
                    if (now - lastFetchScheduled < FETCH_THROTTLE_MS) {
                        // A fetch was scheduled recently.
                        initialized = false;
                        return;
                    }
                    // compareAndSet lets exactly one caller flip the flag from false to true;
                    // later callers return while it stays true.
                    if (!fetchRunning.compareAndSet(false, true)) {
                        // A fetch is already running; don't start a second one.
                        initialized = false;
                        return;
                    }
                    Log.w("TleFetch", "No TLE in prefs on main thread; scheduling background fetch");
                    final Context appCtx = context.getApplicationContext();
                    // The task gets this helper and the application context, but this call still
                    // leaves the helper not ready, so callers must check isReady again later.
                    BackgroundExecutor.execute(new DispatchTask2(this, appCtx, false, 3));
                    initialized = false;
                } else {
                    Log.w("TleFetch", "No TLE available on background thread after refresh");
                    initialized = false;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize TleHelper", e);
        }
    }

    // use default location with provided context
    public final void init(Context context) {
        // The TLE refresh and load steps match init2; positions and passes are computed for
        // latitude, longitude and altitude 0.
        init2(context, "0", "0", "0");
    }

    /**
     * Right after a background fetch is scheduled this is false, because init2 leaves initialized
     * false then.
     */
    public final boolean isReady() {
        return initialized && tleHelper != null;
    }

    /**
     * The passes over a place in the coming days (findVisiblePasses(-1, days)), leaving out those
     * already ended when endedLeftOut is set; empty when the orbit data is not loaded.
     */
    public static ArrayList upcomingPasses(Context context, double latitude, double longitude, String altitude, double days, boolean endedLeftOut) {
        ArrayList found = new ArrayList();
        // A fresh helper per call, so no instance state carries over; init2 failures such as a
        // non-numeric altitude propagate as RuntimeException.
        TlePassHelper helper = new TlePassHelper();
        helper.init2(context, String.valueOf(latitude), String.valueOf(longitude), altitude);
        if (!helper.isReady()) {
            return found;
        }
        // now is taken from Clock2 so the ended-pass test uses the same clock as the position
        // code.
        long now = Clock2.shared().calendar().getTimeInMillis();
        for (Object item : helper.tleHelper.findVisiblePasses(-1, days)) {
            VisiblePass pass = (VisiblePass) item;
            // With endedLeftOut false every pass is kept, even one without an end; with it set, a
            // pass needs a non-null end later than now. An item that is not a VisiblePass fails
            // the cast.
            if (!endedLeftOut || pass.end != null && pass.end.time.toMillis() > now) {
                found.add(pass);
            }
        }
        return found;
    }

    /**
     * Scans forward in 1 s steps for the first state at or above 10 elevation, records points
     * every 10 s to the end of the widened window, then adds about ten 1 s points over the last
     * step. Returns an empty list if 10 is never reached in the window, and throws
     * IllegalStateException before init.
     */
    public final ArrayList getPassPath(long startTime, long endTime) {
        // Check if TLE module is initialized
        if (!initialized || tleHelper == null) {
            throw new IllegalStateException("TleHelper not initialized. Call init() first.");
        }

        Calendar startTimeCal = Clock2.getInstance().getCalendar();
        // The window is widened by one minute on each side; startTime 12:00:00 starts at
        // 11:59:00. Pass times are already on the Clock2 time that propagate takes.
        startTimeCal.setTimeInMillis(startTime - (60 * 1000));
        startTimeCal.clear(Calendar.MILLISECOND);
        Calendar endTimeCal = Clock2.getInstance().getCalendar();
        endTimeCal.setTimeInMillis(endTime + (60 * 1000));
        endTimeCal.clear(Calendar.MILLISECOND);

        Calendar startCal = Calendar.getInstance();
        DateComponents startDc = new DateComponents();
        // Same shift as getPositionAt, applied to both window ends, so the start and end indexes
        // share getPositionAt's time scale.
        double lonSte  = tleHelper.skyLocation.accuracy;

        startCal.setTimeInMillis(startTimeCal.getTimeInMillis());

        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int startDay = startCal.get(Calendar.DATE);
        int startHour = startCal.get(Calendar.HOUR_OF_DAY);
        int startMinute = startCal.get(Calendar.MINUTE);
        int startSecond = startCal.get(Calendar.SECOND);
        int startMillisecond = startCal.get(Calendar.MILLISECOND);

        startDc.year = startYear;
        startDc.month = startMonth;
        startDc.day = startDay;
        startDc.hour = startHour;
        startDc.minute = startMinute;
        startDc.second = startSecond;
        startDc.millisecond = startMillisecond;

        JulianDate.setFromJulianDay(JulianDate.toJulianDay(startDc) - (lonSte / 24), startDc);
        double startTimeIndex = JulianDate.toJulianDay(startDc);

        Calendar endCal = Calendar.getInstance();
        DateComponents endDc = new DateComponents();
        double lonSte1 = tleHelper.skyLocation.accuracy;

        endCal.setTimeInMillis(endTimeCal.getTimeInMillis());

        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endDay = endCal.get(Calendar.DATE);
        int endHour = endCal.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCal.get(Calendar.MINUTE);
        int endSecond = endCal.get(Calendar.SECOND);
        int endMillisecond = endCal.get(Calendar.MILLISECOND);

        endDc.year = endYear;
        endDc.month = endMonth;
        endDc.day = endDay;
        endDc.hour = endHour;
        endDc.minute = endMinute;
        endDc.second = endSecond;
        endDc.millisecond = endMillisecond;

        JulianDate.setFromJulianDay(JulianDate.toJulianDay(endDc) - (lonSte1 / 24), endDc);
        double endTimeIndex = JulianDate.toJulianDay(endDc);

        ArrayList<PassPoint> path = new ArrayList<PassPoint>();
        SatelliteRecord satellite;

        // Start about 2 minutes before the start time
        double totalTimeIndex = startTimeIndex - 0.00138888867552528;

        // 0.00138888867552528 days is about 120 s and 1.1574072296044e-05 days about 1 s; with the
        // widened start the scan begins 3 min before startTime. The do-while always propagates at
        // least once.
        do {
            // about 1 second per step
            totalTimeIndex += 1.1574072296044e-05;
            satellite = tleHelper.propagate(totalTimeIndex);
        }
        while (satellite.elevation < 10 && totalTimeIndex < endTimeIndex); // advance until the elevation reaches 10 degrees or the window ends

        // If the loop stopped because the window ended while still below 10, no rise was found and
        // the list stays empty.
        if (satellite.elevation < 10) {
            return path;
        }

        // Fixed orbital velocity used for every path point
        float velocity = 7.66f;

        // Once risen, points are kept until the window end even if the elevation drops below 10
        // again; each pass stores the current state, then advances 0.00011574072296044 days, about
        // 10 s.
        while (totalTimeIndex < endTimeIndex) {
            try {
                path.add(new PassPoint(
                        (float) satellite.latitude,
                        (float) satellite.longitude,
                        (float) tleHelper.skyLocation.altitude,
                        satellite.time.toMillis(),
                        velocity,
                        satellite.elevation,
                        satellite.azimuth,
                        !satellite.eclipsed,
                        satellite.visible
                ));
                // about 10 seconds per step
                totalTimeIndex += 0.00011574072296044;
                satellite = tleHelper.propagate(totalTimeIndex);
            } catch (Exception e) {
                // Ignore
            }
        }

        // Go back one coarse step and refine it in 1-second steps
        double tailTimeIndex = totalTimeIndex - 0.00011574072296044;

        // Ten 1 s steps equal one 10 s step, so about ten refined points are added, ending near
        // totalTimeIndex and following the last coarse point one step earlier.
        while (tailTimeIndex < totalTimeIndex) {
            tailTimeIndex += 1.1574072296044e-05;
            satellite = tleHelper.propagate(tailTimeIndex);
            path.add(new PassPoint(
                    (float) satellite.latitude,
                    (float) satellite.longitude,
                    (float) tleHelper.skyLocation.altitude,
                    satellite.time.toMillis(),
                    velocity,
                    satellite.elevation,
                    satellite.azimuth,
                    !satellite.eclipsed,
                    satellite.visible
            ));

            // Each refined point is also written to the debug log under RadarSync with its time,
            // elevation and visible flag.
            IssLiveUtils.logDebug("RadarSync", "Path current position time: " + java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM).format(satellite.time.toMillis()));
            IssLiveUtils.logDebug("RadarSync", "Path current position satelite elevation: " + satellite.elevation);
            IssLiveUtils.logDebug("RadarSync", "Path current position satelite visible: " + satellite.visible);
            IssLiveUtils.logDebug("RadarSync", "---");
        }

        Calendar markCal = Calendar.getInstance();
        DateComponents markDc = new DateComponents();
        double lonSte2 = tleHelper.skyLocation.accuracy;

        markCal.setTimeInMillis(endTimeCal.getTimeInMillis());

        int markYear = markCal.get(Calendar.YEAR);
        int markMonth = markCal.get(Calendar.MONTH);
        int markDay = markCal.get(Calendar.DATE);
        int markHour = markCal.get(Calendar.HOUR_OF_DAY);
        int markMinute = markCal.get(Calendar.MINUTE);
        int markSecond = markCal.get(Calendar.SECOND);
        int markMillisecond = markCal.get(Calendar.MILLISECOND);

        markDc.year = markYear;
        markDc.month = markMonth;
        markDc.day = markDay;
        markDc.hour = markHour;
        markDc.minute = markMinute;
        markDc.second = markSecond;
        markDc.millisecond = markMillisecond;

        JulianDate.setFromJulianDay(JulianDate.toJulianDay(markDc) - (lonSte2 / 24), markDc);
        // markTimeIndex comes from endTimeCal and the same accuracy shift as endTimeIndex.
        double markTimeIndex = JulianDate.toJulianDay(markDc);

        while (tailTimeIndex < markTimeIndex) {
            try {
                path.add(new PassPoint(
                        (float) satellite.latitude,
                        (float) satellite.longitude,
                        (float) tleHelper.skyLocation.altitude,
                        satellite.time.toMillis(),
                        velocity,
                        satellite.elevation,
                        satellite.azimuth,
                        !satellite.eclipsed,
                        satellite.visible
                ));
                tailTimeIndex += 0.00011574072296044;
                satellite = tleHelper.propagate(tailTimeIndex);
            } catch (Exception e) {
                // Ignore
            }
        }

        return path;
    }

    // Method to manually force TLE update
    public final void forceUpdate() {
        // Only sets done on the finder; nothing is fetched or reloaded here, and with no finder
        // the call does nothing.
        if (tleHelper != null) {
            tleHelper.done = true;
        }
    }
}
