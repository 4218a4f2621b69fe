/*
 * Runnables posted for the TV dashboard fragment, with one behaviour per kind. Each run first
 * checks that the fragment is still added and has an activity, so posts that arrive after it
 * leaves do nothing. Kind 5 is the only kind that reposts itself, once a second while isRefreshing
 * stays true. Kind 2 clears rotateTask before scheduling the next rotation, and the default kinds
 * clear pendingTask, so the fragment can tell that a task has already run.
 */
package unnamed;

import com.talnotor.iss_free.R;

/**
 * Timed work of the TV Mission Control dashboard. 0 recomputes the sun status (every minute),
 * 1 lays the location fact out again once its view has a width, 2 shows the next fact page (every
 * 10 s), 3 applies the telemetry layout once the map is attached, 4 and 6 fade the camera
 * surfaces in, 5 shows the ISS position computed from the fetched TLE (altitude, speed, latitude,
 * longitude, time, daylight) every second while the cards run, and refreshes the location fact when
 * the position is first known and every minute.
 */
public final class DashboardRefreshTask implements Runnable {
    private static final long REFRESH_MS = 1_000L;
    /**
     * At one tick per second, this refreshes about once a minute.
     */
    private static final int FACT_EVERY_TICKS = 60;

    public final TvDashboardFragment fragment;
    public final int kind;
    /**
     * Counts the ticks of kind 5; the same instance is reposted, so the count carries over between
     * runs.
     */
    private int ticks;

    public DashboardRefreshTask(TvDashboardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        switch (kind) {
            case 0:
                // The sun status work is handed to a background executor instead of running on
                // this thread.
                BackgroundExecutor.execute(new DispatchTask2(fragment, fragment.requireActivity(), false, 8));
                return;
            case 1:
                if (fragment.currentFact != null) {
                    // The text is taken and the field cleared before it is shown, so running again
                    // without a new fact does nothing.
                    String text = fragment.currentFact;
                    fragment.currentFact = null;
                    fragment.setFactText(text);
                }
                return;
            case 2:
                fragment.rotateTask = null;
                fragment.factIndex++;
                fragment.showCurrentFact(true);
                fragment.scheduleFactRotation();
                return;
            case 3:
                fragment.applyTelemetryLayout();
                return;
            case 5:
                if (fragment.isRefreshing) {
                    // Noted before showPosition, so the moment a position first becomes known can
                    // be detected.
                    boolean wasUnknown = fragment.latitude == null;
                    showPosition();
                    // Refreshes on ticks 0, 60, 120 and so on, since the post-increment makes the
                    // first tick count. It also refreshes at once when the position changes from
                    // unknown to known.
                    if (ticks++ % FACT_EVERY_TICKS == 0 || (wasUnknown && fragment.latitude != null)) {
                        fragment.refreshLocationFact();
                    }
                    // Reposted only while refreshing; once isRefreshing is false, the loop ends
                    // with this run.
                    fragment.handler.postDelayed(this, REFRESH_MS);
                }
                return;
            default:
                fragment.pendingTask = null;
                fragment.animateSurfacesIn();
        }
    }

    /** Writes the telemetry panel from the TLE; until the TLE is loaded it is left as it is. */
    private void showPosition() {
        TlePassHelper tle = fragment.settingsHelper;
        // Nothing changes until the helper is ready and the views exist.
        if (tle == null || !tle.isReady() || fragment.altitudeText == null) {
            return;
        }
        PassPoint point = tle.getPositionAt(Clock2.getInstance().now().getTimeInMillis());
        if (point == null) {
            return;
        }
        fragment.latitude = (double) point.latitude;
        fragment.longitude = (double) point.longitude;
        // The sun status is recomputed only when the eclipse state flips, not on every tick.
        if (fragment.inDarkness != point.eclipsed) {
            fragment.inDarkness = point.eclipsed;
            fragment.updateSunStatus();
        }
        boolean metric = "km".equals(AppPreferences.getDistanceUnit(fragment.requireContext()));
        // Divides by 1.609344 km per mile; for example, 420 km is shown as about 261 miles.
        double altitude = metric ? point.altitude : point.altitude / 1.609344;
        double speed = metric ? point.velocity : point.velocity / 1.609344;
        java.text.DecimalFormat format = fragment.decimalFormat;
        fragment.altitudeText.setText(fragment.getString(R.string.map_altitude) + ": " + format.format(altitude) + " "
                + fragment.getString(metric ? R.string.unit_km : R.string.unit_miles));
        // Speed is rounded to whole units, while altitude and the coordinates use the fragment's
        // decimal format.
        fragment.velocityText.setText(fragment.getString(R.string.map_speed) + ": " + Math.round(speed) + " "
                + fragment.getString(metric ? R.string.map_unit_kilometers_h : R.string.map_unit_miles_h));
        fragment.latitudeText.setText(fragment.getString(R.string.map_latitude) + ": " + format.format(point.latitude));
        fragment.longitudeText.setText(fragment.getString(R.string.map_longitude) + ": " + format.format(point.longitude));
        // Shows the computed point's time in the locale's medium time format.
        fragment.timestampText.setText(java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM)
                .format(new java.util.Date(point.time)));
    }
}
