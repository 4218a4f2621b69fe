/*
 * Wraps a computed VisiblePass as a passes-list row and turns its SatelliteRecord points into the
 * times, directions and elevations a pass card shows. first() and last() pick the ends of the
 * pass: the visible window when the pass is visible and that window is known, and rise and set
 * otherwise. All start and end text goes through them. Each record becomes a Calendar through
 * calendarOf and then a short local time, and every formatter gives an empty string for a missing
 * record.
 */
package com.talnotor.iss_free.entity;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.SatelliteRecord;
import unnamed.VisiblePass;

/**
 * A pass as the pass screens list it: the computed VisiblePass (avistamiento), whether it can be
 * seen, and an image for its card. The "ilum" times are the illuminated part of a visible pass
 * (from the first to the last visible moment), and rise to set otherwise.
 */
public class Pass extends PassCardObject {
    public final VisiblePass avistamiento;
    /** 1 for a visible pass, 0 for a daylight pass. */
    public final int type;
    public final String image;
    /**
     * Starts from type, but setVisible can change it. first() and last() read it on every call, so
     * a change moves the start and end that are shown.
     */
    public boolean visible;
    public boolean progressBarAnimated;
    public String details;

    public Pass(VisiblePass avistamiento, int type, String image) {
        super(type);
        this.avistamiento = avistamiento;
        this.type = type;
        this.image = image;
        // Only type 1 starts visible; any other type starts with visible false.
        this.visible = type == 1;
    }

    public VisiblePass getAvistamiento() {
        return avistamiento;
    }

    public String getImage() {
        return image;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isProgressBarAnimated() {
        return progressBarAnimated;
    }

    public void setProgressBarAnimated(boolean animated) {
        this.progressBarAnimated = animated;
    }

    private SatelliteRecord first() {
        // Falls back to rise when visibleStart is null, even for a visible pass, so the pass still
        // has a start point.
        return visible && avistamiento.visibleStart != null ? avistamiento.visibleStart : avistamiento.rise;
    }

    private SatelliteRecord last() {
        return visible && avistamiento.visibleEnd != null ? avistamiento.visibleEnd : avistamiento.set;
    }

    public Calendar getStartTimeCalendar() {
        // Returns the VisiblePass calendar itself, not one built from first(), so it ignores the
        // visible flag.
        return avistamiento.startCalendar;
    }

    public Calendar getEndTimeCalendar() {
        return avistamiento.endCalendar;
    }

    public Calendar getStartTimeIlumCalendar() {
        return calendarOf(first());
    }

    public Calendar getEndTimeIlumCalendar() {
        return calendarOf(last());
    }

    public Calendar getMaxElevTimeCalendar() {
        return calendarOf(avistamiento.culmination);
    }

    public String getMaxElevTime() {
        Calendar calendar = getMaxElevTimeCalendar();
        // DateFormat and Calendar use the device's default locale and time zone, so the same pass
        // reads differently on differently set devices.
        return calendar == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.getTime());
    }

    public String getFormattedStartTime() {
        Calendar calendar = getStartTimeIlumCalendar();
        return calendar == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.getTime());
    }

    /** Distance to the station at culmination, in km. */
    public double getRange() {
        // 0.0 stands for a missing culmination record, not a real distance.
        return avistamiento.culmination != null ? avistamiento.culmination.range : 0.0d;
    }

    public String getStartElevationString() {
        SatelliteRecord record = first();
        return record == null ? "" : String.format(Locale.getDefault(), "%.0f\u00b0", record.elevation);
    }

    public String getStartCardinalAndValueDirections(Context context) {
        return directionText(first());
    }

    public String getFullTextVisiblePass(Context context) {
        // A missing record empties its parts but keeps the spaces around them, so a line can end
        // with blanks.
        return "Start " + getFormattedStartTime() + " " + directionText(first()) + " " + getStartElevationString()
                + "\nMax " + getMaxElevTime() + " " + directionText(avistamiento.culmination) + " "
                + elevationText(avistamiento.culmination)
                + "\nEnd " + timeText(last()) + " " + directionText(last()) + " " + elevationText(last());
    }

    public String getFullInfo() {
        return "visible=" + visible + " type=" + type + " start=" + timeText(first()) + " max=" + getMaxElevTime()
                + " (" + elevationText(avistamiento.culmination) + ") end=" + timeText(last());
    }

    private static String directionText(SatelliteRecord record) {
        if (record == null || record.direction == null) {
            return "";
        }
        // Trims the direction and rounds azimuth to whole degrees: " NW " at 312.6 gives "NW
        // (313°)".
        return String.format(Locale.getDefault(), "%s (%.0f\u00b0)", record.direction.trim(), record.azimuth);
    }

    private static String elevationText(SatelliteRecord record) {
        return record == null ? "" : String.format(Locale.getDefault(), "%.0f\u00b0", record.elevation);
    }

    private static String timeText(SatelliteRecord record) {
        Calendar calendar = calendarOf(record);
        return calendar == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.getTime());
    }

    private static Calendar calendarOf(SatelliteRecord record) {
        if (record == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // record.time must be non-null. Its epoch milliseconds are copied into a fresh Calendar in
        // the default time zone.
        calendar.setTimeInMillis(record.time.toMillis());
        return calendar;
    }
}
