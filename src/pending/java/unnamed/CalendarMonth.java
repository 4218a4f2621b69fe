/*
 * A value type for one calendar month, built from a Calendar moved to day 1. It exposes the
 * 0-based month, the year, day counts and start time, plus helpers for the blank-cell offset of a
 * month grid, a cached display label and month arithmetic. Equality and hashing use only month and
 * year, ordering compares the whole Calendar, and parceling writes only year and month.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class CalendarMonth implements Comparable, Parcelable {

    public static final Parcelable.Creator<CalendarMonth> CREATOR = new ParcelCreator(8);

    /** Time in milliseconds of the first day of the month. */
    public final long timeInMillis;

    public final Calendar calendar;

    public final int month;

    /** The year of {@link #calendar}. */
    public final int year;

    /** The maximum number of days in a week. */
    public final int daysInWeek;

    /** The maximum number of days in the month. */
    public final int daysInMonth;

    public String title;

    public CalendarMonth(Calendar rawCalendar) {
        // Field 5 is DAY_OF_MONTH. The caller's calendar is moved to day 1 before it is copied, so
        // the argument itself is changed.
        rawCalendar.set(5, 1);
        Calendar calendar = CalendarUtils.copyOf(rawCalendar);
        this.calendar = calendar;
        // Fields 2 and 1 are MONTH, 0-based, and YEAR.
        this.month = calendar.get(2);
        this.year = calendar.get(1);
        // getMaximum of DAY_OF_WEEK gives 7 for a Gregorian calendar. getFirstDayOffset uses it as
        // the week length.
        this.daysInWeek = calendar.getMaximum(7);
        this.daysInMonth = calendar.getActualMaximum(5);
        this.timeInMillis = calendar.getTimeInMillis();
    }

    /**
     * month is 0-based, as in Calendar.MONTH.
     */
    public static CalendarMonth of(int year, int month) {
        Calendar c = CalendarUtils.createCalendar(null);
        c.set(1, year);
        c.set(2, month);
        return new CalendarMonth(c);
    }

    public static CalendarMonth ofMillis(long millis) {
        Calendar c = CalendarUtils.createCalendar(null);
        c.setTimeInMillis(millis);
        return new CalendarMonth(c);
    }

    @Override
    public final int compareTo(Object object) {
        return this.calendar.compareTo(((CalendarMonth) object).calendar);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) object;
        return this.month == calendarMonth.month && this.year == calendarMonth.year;
    }

    public final int getFirstDayOffset() {
        // Counts the blank cells before day 1. With the first of the month on a Wednesday (4) and
        // weeks starting Sunday (1), the result is 3. With the first on a Sunday (1) and weeks
        // starting Monday (2), the difference is -1 and wrapping gives 6.
        int iFirstDayOfWeek = this.calendar.get(7) - this.calendar.getFirstDayOfWeek();
        return iFirstDayOfWeek < 0 ? iFirstDayOfWeek + this.daysInWeek : iFirstDayOfWeek;
    }

    public final String getLabel(Context context) {
        if (this.title == null) {
            long millis = this.calendar.getTimeInMillis();
            // Built once and cached. The default time zone's offset is subtracted from the instant
            // before formatting.
            this.title = DateUtils.formatDateTime(context, millis - TimeZone.getDefault().getOffset(millis), 36);
        }
        return this.title;
    }

    public final int monthsBetween(CalendarMonth other) {
        if (this.calendar instanceof GregorianCalendar) {
            // The year difference times 12 plus the month difference. A month one year later but
            // two months earlier in the year gives 12 - 2 = 10. The result is negative when other
            // comes earlier.
            return ((other.year - this.year) * 12) + (other.month - this.month);
        }
        throw new IllegalArgumentException("Only Gregorian calendars are supported.");
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.month), Integer.valueOf(this.year)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only year then month are written, so whatever reads the parcel must take them in that
        // order and rebuild the rest.
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
    }

    public final int compareMonths(CalendarMonth other) {
        return this.calendar.compareTo(other.calendar);
    }
}
