/*
 * Serializable record of one satellite pass. The finder stores the five states, then compute
 * copies them into the fields the screens read and turns rise, set and display time into
 * calendars. The derived fields are set only by compute, so it has to run again after any stored
 * state changes.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One pass found by SatellitePassFinder: the satellite states at rise, start of visibility,
 * culmination, end of visibility and set (all above 10 degrees elevation). compute() fills the
 * views the screens read: start (rise), ascent (visibility start), peak (culmination), descent
 * (visibility end), end (set) and their calendars.
 */
public final class VisiblePass implements Serializable {
    public SatelliteRecord rise;
    public SatelliteRecord visibleStart;
    public SatelliteRecord culmination;
    public SatelliteRecord visibleEnd;
    public SatelliteRecord set;
    /** The observer's UTC offset in hours. */
    public double accuracy;

    public SatelliteRecord start;
    public SatelliteRecord ascent;
    public SatelliteRecord peak;
    public SatelliteRecord descent;
    public SatelliteRecord end;
    /** Rise and set times. */
    public Calendar startCalendar;
    public Calendar endCalendar;
    /** Start of visibility for a visible pass, else the rise. */
    public Calendar timeCalendar;

    /** Derives the views and calendars from the stored states. */
    public final void compute() {
        // The derived fields point at the same record objects, not at copies.
        start = rise;
        ascent = visibleStart;
        peak = culmination;
        descent = visibleEnd;
        end = set;
        startCalendar = calendarOf(rise);
        endCalendar = calendarOf(set);
        // The pass counts as visible when any of visibility start, culmination or visibility end
        // is flagged visible; a missing state counts as not visible.
        boolean visible = (ascent != null && ascent.visible) || (peak != null && peak.visible)
                || (descent != null && descent.visible);
        // Example: a pass that rises and becomes visible two minutes later shows the later time;
        // an invisible pass, or one without a visibility-start state, shows its rise.
        timeCalendar = calendarOf(visible && ascent != null ? ascent : rise);
    }

    public Calendar getTimeCalendar() {
        return timeCalendar;
    }

    static Calendar calendarOf(SatelliteRecord record) {
        // A null state gives a null calendar, so a pass without rise or set has null start or end
        // calendars.
        if (record == null) {
            return null;
        }
        // The calendar comes from Clock2 and is then set to the state's instant, so its zone is
        // whatever Clock2 supplies.
        Calendar calendar = Clock2.getInstance().getCalendar();
        calendar.setTimeInMillis(record.time.toMillis());
        return calendar;
    }
}
