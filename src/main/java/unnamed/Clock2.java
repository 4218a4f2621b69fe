/*
 * Single process-wide clock that shifts System.currentTimeMillis by a stored offset. All the
 * static getters return the same INSTANCE, and every calendar and date method goes through getNow.
 * setOffset writes both offset fields, sync marks the clock as synced and stamps lastSync, and
 * needsSync asks for a sync when none has happened or the last one is over an hour old. No method
 * here fetches a reference time: the offset only changes through setOffset.
 */
package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's clock: the device time corrected by the offset to the reference time (offsetMillis,
 * reference minus device). Until a reference time is known the offset is zero.
 */
public final class Clock2 {
    /** A sync older than this is renewed. */
    private static final long SYNC_INTERVAL_MS = 60L * 60L * 1000L;
    private static final Clock2 INSTANCE = new Clock2();

    /**
     * Read by getNow and d(); setOffset keeps offsetMs equal to it.
     */
    public long offsetMillis;
    public long offsetMs;
    public boolean synced;
    public long lastSync;

    public static Clock2 getInstance() {
        return INSTANCE;
    }

    public static Clock2 instance() {
        return INSTANCE;
    }

    public static Clock2 shared() {
        return INSTANCE;
    }

    public static Clock2 getClock() {
        return INSTANCE;
    }

    public static Clock2 get() {
        return INSTANCE;
    }

    public static Clock2 a() {
        return INSTANCE;
    }

    /**
     * With an offset of 1500 the result is the device time 1.5 seconds ahead; a negative offset
     * moves it back.
     */
    public long getNow() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public long currentTimeMillis() {
        return getNow();
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getNow());
        return calendar;
    }

    public Calendar now() {
        return getCalendar();
    }

    public Calendar createCalendar() {
        return getCalendar();
    }

    public Calendar currentCalendar() {
        return getCalendar();
    }

    public Calendar newCalendar() {
        return getCalendar();
    }

    public Calendar calendar() {
        return getCalendar();
    }

    public Date currentDate() {
        return new Date(getNow());
    }

    public Date getCurrentDate() {
        return currentDate();
    }

    public Date date() {
        return currentDate();
    }

    /** The offset to the reference time, in milliseconds. */
    public long d() {
        return offsetMillis;
    }

    public void setOffset(long offset) {
        offsetMillis = offset;
        offsetMs = offset;
    }

    /**
     * The context is not read. For example, a sync at device time 1,000,000 ms and a check at
     * 4,600,001 ms are 3,600,001 ms apart, which is above the one-hour interval, so a sync is
     * needed. lastSync holds raw device time, not getNow.
     */
    public boolean needsSync(Context context) {
        return !synced || System.currentTimeMillis() - lastSync > SYNC_INTERVAL_MS;
    }

    public boolean isSyncRequired(Context context) {
        return needsSync(context);
    }

    /** Takes the known offset as current; no reference source is contacted. */
    public void sync() {
        synced = true;
        lastSync = System.currentTimeMillis();
    }

    public void syncTime() {
        sync();
    }

    public void setLastSync(long time) {
        lastSync = time;
    }

    public void touch() {
        // Sets lastSync only when it was never set, so a recorded sync time is kept. synced is
        // left unchanged, so needsSync still reports true until sync runs.
        if (lastSync == 0L) {
            lastSync = System.currentTimeMillis();
        }
    }

    public String getShareText() {
        // Formats the corrected time with the default locale's medium date style and short time
        // style.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(currentDate());
    }
}
