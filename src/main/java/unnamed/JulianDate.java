/*
 * Converts between Julian dates and calendar fields by way of Unix milliseconds: a Julian date is
 * 2440587.5 plus the millisecond count divided by 86 400 000. compute reads the device clock,
 * toJulianDay and fromMillis turn fields or milliseconds into a Julian date, and fillDate goes
 * back through a UTC Calendar. The other methods are aliases of these.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** Conversions between Julian dates and UT calendar fields. */
public final class JulianDate {
    /** Julian date of 1970-01-01 00:00 UT. */
    private static final double UNIX_EPOCH_JD = 2440587.5d;
    /**
     * Milliseconds per day; e.g. 43 200 000 ms after the epoch gives 2440587.5 + 0.5 = 2440588.0,
     * noon on 1 January 1970.
     */
    private static final double MS_PER_DAY = 86400000.0d;

    public JulianDate() {
    }

    /**
     * Julian date of the moment timeDiff ms from now: the local clock fields read as UT, shifted
     * back by utcOffset hours (the same conversion TlePassHelper makes).
     */
    public double compute(Double utcOffset, long timeDiff) {
        // Calendar.getInstance uses the device time zone, so the fields copied below are local
        // wall-clock values.
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(System.currentTimeMillis() + timeDiff);
        DateComponents date = new DateComponents();
        date.year = local.get(Calendar.YEAR);
        date.month = local.get(Calendar.MONTH);
        date.day = local.get(Calendar.DATE);
        date.hour = local.get(Calendar.HOUR_OF_DAY);
        date.minute = local.get(Calendar.MINUTE);
        date.second = local.get(Calendar.SECOND);
        date.millisecond = local.get(Calendar.MILLISECOND);
        // Dividing hours by 24 turns the offset into days; e.g. an offset of 2.0 subtracts about
        // 0.0833 days. utcOffset must not be null, since unboxing it throws.
        return toJulianDay(date) - utcOffset / 24;
    }

    public static double toJulianDay(DateComponents date) {
        return UNIX_EPOCH_JD + date.toMillis() / MS_PER_DAY;
    }

    public static double toJulian(DateComponents date) {
        return toJulianDay(date);
    }

    public static double fromMillis(long millis) {
        return UNIX_EPOCH_JD + millis / MS_PER_DAY;
    }

    /** Writes the UT fields of julianDate into date, rounded to the millisecond. */
    public static void fillDate(double julianDate, DateComponents date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Rounding rather than truncating keeps a value that sits just under a whole millisecond,
        // because of double error, from reading back one millisecond early.
        calendar.setTimeInMillis(Math.round((julianDate - UNIX_EPOCH_JD) * MS_PER_DAY));
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH);
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.hour = calendar.get(Calendar.HOUR_OF_DAY);
        date.minute = calendar.get(Calendar.MINUTE);
        date.second = calendar.get(Calendar.SECOND);
        date.millisecond = calendar.get(Calendar.MILLISECOND);
    }

    public static void setFromJulianDay(double julianDate, DateComponents date) {
        fillDate(julianDate, date);
    }

    public static void setFromJulian(double julianDate, DateComponents date) {
        fillDate(julianDate, date);
    }

    /** Julian date of day 0.0 of the year (31 December of the year before, 00:00 UT). */
    public static double ofYearStart(double year) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, so the calendar lands exactly on midnight UTC instead of
        // keeping the current time of day.
        calendar.clear();
        calendar.set((int) year, Calendar.JANUARY, 1);
        // Subtracting one day gives day 0.0; e.g. 1 January 2024 00:00 UT is JD 2460310.5, so year
        // 2024 returns 2460309.5. A fractional year is truncated by the int cast.
        return fromMillis(calendar.getTimeInMillis()) - 1.0d;
    }
}
