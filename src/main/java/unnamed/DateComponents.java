/*
 * Holds a UTC instant as separate calendar fields and turns it into epoch milliseconds or, through
 * JulianDate, into a Julian day.
 */
package unnamed;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/** A UT calendar instant by fields; month is zero-based as in Calendar. */
public final class DateComponents implements Serializable {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public DateComponents() {
    }

    public DateComponents(int unused) {
    }

    public long toMillis() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Cleared first so that fields the set calls do not touch carry no part of the current
        // time. Month 0 is January, so 2000, 0, 1 at midnight gives 946684800000.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTimeInMillis();
    }

    public long getMillis() {
        return toMillis();
    }

    public double toJulianDay() {
        return JulianDate.toJulianDay(this);
    }
}
