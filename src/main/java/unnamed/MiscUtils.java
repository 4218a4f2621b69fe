/*
 * Static helpers for the app. A sunrise/sunset routine turns a date, coordinates and a solar
 * altitude into the times the sun crosses that altitude, and isNight builds on it. Byte helpers
 * read and write little-endian values, and compress and inflate handle deflate data. Log wrappers
 * write only when Log.isLoggable allows. A dialog chooses the chat translator provider.
 * getSunEvents turns the input into a Julian day number, computes solar transit and the hour
 * angle, and hands the Julian dates to julianDayToCalendar. The picker dialog highlights the card
 * for the stored "chat_translator_provider" preference, and selectChatTranslator rewrites that
 * preference.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.talnotor.iss_free.R;

import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

// The bundled libraries' helpers (parcel, credential, future, media-format, perf-log and
// stream helpers) and the unused area check are in MiscUtilsLib.
public abstract class MiscUtils {
    /**
     * Three named MultiCallbackHandler constants, each created once when the class loads and each
     * given the same second argument, 15.
     */
    public static final MultiCallbackHandler nullState = new MultiCallbackHandler("NULL", 15);
    public static final MultiCallbackHandler uninitializedState = new MultiCallbackHandler("UNINITIALIZED", 15);
    public static final MultiCallbackHandler doneState = new MultiCallbackHandler("DONE", 15);
    public static final Object lock = new Object();
    public static Boolean performanceLogcatEnabled;
    public static int counter;
    public static boolean flag;

    /**
     * Prefixes the name with "TRuntime.", a 9-character prefix. Below API 26, Android log tags are
     * limited to 23 characters, so the result is cut there. A 20-character name gives 29
     * characters, which is cut to 23 before API 26 and kept whole from API 26 on.
     */
    public static final String tagFor(String str) {
        String concat = "TRuntime.".concat(str);
        if (Build.VERSION.SDK_INT >= 26 || concat.length() <= 23) {
            return concat;
        }
        return concat.substring(0, 23);
    }

    /**
     * Converts a fractional Julian day to a Calendar by integer cycle arithmetic. The day count is
     * split into 400-year, century, four-year and year blocks, the day left over within the year
     * gives the month and day, and the fraction gives the time of day.
     */
    public static Calendar julianDayToCalendar(double julianDay) {
        // Julian days begin at noon, so adding half a day makes the integer part the civil date
        // and the fraction the time since midnight.
        double shifted = julianDay + 0.5;
        int day = (int) shifted;
        int shiftedDay = day + 32044;
        int quadCenturies = shiftedDay / 146097;
        int quadCenturyRemainder = shiftedDay % 146097;
        int centuries = (quadCenturyRemainder / 36524 + 1) * 3 / 4;
        int dayOfCentury = quadCenturyRemainder - 36524 * centuries;
        int quadYears = dayOfCentury / 1461;
        int quadYearRemainder = dayOfCentury % 1461;
        int years = (quadYearRemainder / 365 + 1) * 3 / 4;
        int dayOfYear = quadYearRemainder - years * 365;
        int monthIndex = (dayOfYear * 5 + 308) / 153;
        int dayOfMonth = dayOfYear - (monthIndex + 2) * 153 / 5;
        int year = monthIndex / 12 + (quadYears * 4 + (centuries * 100 + quadCenturies * 400) + years - 4800);
        int month = monthIndex % 12;
        // The day fraction times 24 gives hours, and minutes and then seconds are taken from the
        // remainder. Seconds are rounded to the nearest whole by adding 0.5.
        double hours = (shifted - day) * 24.0;
        int hour = (int) hours;
        int minute = (int) ((hours - hour) * 60.0);
        // Fields are set on a UTC calendar because Julian dates are in universal time. Copying the
        // millisecond instant into a default-zone calendar keeps the instant while changing the
        // zone its fields are read in.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, dayOfMonth + 123);
        instance.set(11, hour);
        instance.set(12, minute);
        instance.set(13, (int) (hours * 3600.0 - (minute * 60 + hour * 3600) + 0.5));
        instance.set(14, 0);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(instance.getTimeInMillis());
        return instance2;
    }

    /**
     * Returns the start and end of the period in which the sun is above the given altitude,
     * or null when it never crosses that altitude.
     */
    public static Calendar[] getSunEvents(Calendar calendar, double latitude, double longitude, double altitude) {
        // The formula below measures longitude positive westward, so east-positive input is
        // negated.
        double westLongitude = -longitude;
        // Reading the date fields in UTC ties the Julian day number to the universal date, not the
        // caller's local date.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(calendar.getTimeInMillis());
        int year = utc.get(1);
        int month = utc.get(2) + 1;
        int day = utc.get(5);
        // Integer Gregorian to Julian day number conversion. monthShift is 1 for January and
        // February, which then count as months 13 and 14 of the previous year, so any leap day
        // falls at the end of the shifted year.
        int monthShift = (14 - month) / 12;
        int shiftedYear = year + 4800 - monthShift;
        int dayCount = shiftedYear * 365 + (((monthShift * 12 + month - 3) * 153 + 2) / 5 + day);
        int leapAdjusted = shiftedYear / 4 + dayCount - shiftedYear / 100;
        int julianDayNumber = shiftedYear / 400 + leapAdjusted - 32045;
        int hour = utc.get(11);
        int minute = utc.get(12);
        // Days since the J2000 epoch (Julian date 2451545.0), with the time of day included and
        // noon as the start of the day.
        double daysSinceEpoch = utc.get(13) / 86400.0 + (minute / 1440.0 + ((hour - 12.0) / 24.0 + julianDayNumber))
                - 2.451545E06 - 0.0009;
        double longitudeFraction = westLongitude / 360.0;
        // Rounding picks the whole solar day whose noon is nearest the given time, so both events
        // belong to that solar day.
        double cycle = Math.round(daysSinceEpoch - longitudeFraction);
        double approximateNoon = longitudeFraction + 2.4515450009E06 + cycle;
        // The mean anomaly is reduced modulo 360 degrees before conversion to radians. The three
        // sine terms that follow form the equation of the center.
        double meanAnomaly = Math.toRadians(((approximateNoon - 2.451545E06) * 0.98560028 + 357.5291) % 360.0);
        double firstTerm = Math.sin(meanAnomaly) * 1.9148;
        double secondTerm = Math.sin(meanAnomaly * 2.0) * 0.02 + firstTerm;
        double center = Math.sin(3.0 * meanAnomaly) * 0.0003 + secondTerm;
        double eclipticLongitude = Math.toRadians((Math.toDegrees(meanAnomaly) + 102.9372 + center + 180.0) % 360.0);
        double partialTransit = Math.sin(meanAnomaly) * 0.0053 + approximateNoon;
        double doubleLongitude = 2.0 * eclipticLongitude;
        // Solar transit, or local noon, as a Julian date, corrected by terms in the mean anomaly
        // and in twice the ecliptic longitude.
        double solarTransit = partialTransit - Math.sin(doubleLongitude) * 0.0069;
        double sinLongitude = Math.sin(eclipticLongitude);
        // Solar declination from the ecliptic longitude and an axial tilt of 23.439 degrees.
        double declination = Math.asin(Math.sin(Math.toRadians(23.439)) * sinLongitude);
        double latitudeRadians = Math.toRadians(latitude);
        // Hour angle at which the sun reaches the given altitude. If the acos argument falls
        // outside -1..1, the sun stays entirely above or entirely below that altitude all day, and
        // acos returns NaN.
        double hourAngle = Math.acos((Math.sin(Math.toRadians(altitude)) - Math.sin(latitudeRadians) * Math.sin(declination))
                / (Math.cos(latitudeRadians) * Math.cos(declination)));
        if (Double.isNaN(hourAngle)) {
            return null;
        }
        // The crossing after transit gets the same anomaly and longitude corrections as transit
        // itself.
        double approximateSet = (Math.toDegrees(hourAngle) + westLongitude) / 360.0 + cycle;
        double setTime = Math.sin(meanAnomaly) * 0.0053 + approximateSet - Math.sin(doubleLongitude) * 0.0069 + 2.4515450009E06;
        // The crossing before transit is taken as the mirror of the set time about transit.
        Calendar riseUtc = julianDayToCalendar(solarTransit - (setTime - solarTransit));
        Calendar setUtc = julianDayToCalendar(setTime);
        // Both results are re-zoned into the caller's time zone; the instants themselves are
        // unchanged.
        Calendar rise = Calendar.getInstance(calendar.getTimeZone());
        rise.setTimeInMillis(riseUtc.getTimeInMillis());
        Calendar set = Calendar.getInstance(calendar.getTimeZone());
        set.setTimeInMillis(setUtc.getTimeInMillis());
        return new Calendar[]{rise, set};
    }

    /**
     * Deflates data at level 1, the fastest setting, into a zlib-wrapped byte array.
     */
    public static byte[] compress(byte[] data) throws IOException {
        Deflater def = new Deflater(1);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block finishes the deflate output, so all bytes
        // are in bos before toByteArray. Because the Deflater is supplied here, closing the stream
        // does not end it, so end() in finally frees its native memory even when write fails.
        try (DeflaterOutputStream dos = new DeflaterOutputStream(bos, def)) {
            dos.write(data);
        } finally {
            def.end();
        }
        return bos.toByteArray();
    }

    /**
     * Assembles length bytes lowest first: for bytes 0x34, 0x12 and length 2 the result is 0x1234,
     * which is 4660. The & 255 prevents sign extension of negative bytes. With length 8 the top
     * byte can set the sign bit of the long.
     */
    public static long readLittleEndian(InputStream inputStream, int length) throws IOException {
        byte[] bytes = readFully(inputStream, length);
        long value = 0;
        for (int i = 0; i < length; i++) {
            value += ((long) (bytes[i] & 255)) << (i * 8);
        }
        return value;
    }

    /**
     * Saturating narrowing: values outside the int range become Integer.MAX_VALUE or
     * Integer.MIN_VALUE instead of wrapping, so 3000000000L gives 2147483647.
     */
    public static int clampToInt(long value) {
        if (value > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (value < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static void showChatTranslatorPicker(Context context, TaskRunnable callback) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_chat_translator_picker, null);
        MaterialCardView openAiCard = (MaterialCardView) inflate.findViewById(R.id.chat_translator_card_openai);
        MaterialCardView googleCard = (MaterialCardView) inflate.findViewById(R.id.chat_translator_card_google);
        // Any stored value other than "openai", including none, highlights the Google card.
        boolean openAiSelected = "openai".equals(AppPreferences.getChatTranslatorProvider(context));
        // Stroke width is 2 dp converted to pixels and rounded, so at density 2.5 it is 5 px. The
        // selected card gets this stroke and the other card gets width 0.
        int round = Math.round(openAiCard.getResources().getDisplayMetrics().density * 2.0f);
        int color = androidx.core.content.ContextCompat.getColor(openAiCard.getContext(), R.color.chat_style_picker_selection_stroke);
        if (openAiSelected) {
            openAiCard.setStrokeWidth(round);
            openAiCard.setStrokeColor(color);
            googleCard.setStrokeWidth(0);
        } else {
            googleCard.setStrokeWidth(round);
            googleCard.setStrokeColor(color);
            openAiCard.setStrokeWidth(0);
        }
        // Each card's spoken description is its name and subtitle joined by ". ".
        openAiCard.setContentDescription(context.getString(R.string.pref_chat_translator_option_openai) + ". "
                + context.getString(R.string.pref_chat_translator_option_openai_subtitle));
        googleCard.setContentDescription(context.getString(R.string.pref_chat_translator_option_google) + ". "
                + context.getString(R.string.pref_chat_translator_option_google_subtitle));
        final InsetAlertDialog builder = new InsetAlertDialog(context, 0);
        builder.setTitleRes(R.string.pref_chat_translator_dialog_title);
        DialogParams params = (DialogParams) builder.params;
        params.message = params.context.getText(R.string.pref_description_chat_translator);
        params.view = inflate;
        // The only button, labelled cancel, has no listener and just closes the dialog.
        builder.setPositiveButton(R.string.cancel, null);
        // The dialog is created before the card listeners so that each listener can hold it; the
        // indices 0 and 1 tell the two listeners apart.
        final AlertDialog dialog = builder.createDialog();
        openAiCard.setOnClickListener(new ClickListener2(context, callback, dialog, 0));
        googleCard.setOnClickListener(new ClickListener2(context, callback, dialog, 1));
        dialog.show();
    }

    /**
     * Logs an analytics event only when the choice differs from the stored provider. Any provider
     * other than "openai" is saved as "google". The callback runs before the dialog is dismissed,
     * and provider must be non-null.
     */
    public static void selectChatTranslator(Context context, String provider, TaskRunnable callback, AlertDialog dialog) {
        String current = AppPreferences.getChatTranslatorProvider(context);
        if (!provider.equals(current)) {
            Analytics.getInstance().logSettingChanged(context, context.getString(R.string.pref_header_chat),
                    "chat_translator_provider", current, provider);
        }
        if ("openai".equals(provider)) {
            AppPreferences.putString(context, "chat_translator_provider", "openai");
        } else {
            AppPreferences.putString(context, "chat_translator_provider", "google");
        }
        if (callback != null) {
            callback.run();
        }
        dialog.dismiss();
    }

    /**
     * Throws when a value that must be non-null is null, and returns silently otherwise.
     */
    public static void requireNonNullProvided(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Writes the low bytes of value, lowest first: value 0x1234 with bytes 2 writes 0x34 then
     * 0x12, and any higher bytes are dropped.
     */
    public static void writeLittleEndian(ByteArrayOutputStream out, long value, int bytes) throws IOException {
        byte[] buffer = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            buffer[i] = (byte) ((int) ((value >> (i * 8)) & 255));
        }
        out.write(buffer);
    }

    /**
     * Only the low 16 bits are kept, so 70000 is written as 4464.
     */
    public static void writeShort(ByteArrayOutputStream output, int value) throws IOException {
        writeLittleEndian(output, (long) value, 2);
    }

    /**
     * Throws any Throwable without declaring it: the unchecked cast lets a checked exception pass
     * as the inferred type T. The RuntimeException return type lets callers write throw rethrow(e)
     * to satisfy flow analysis.
     */
    static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static void debugFormat(String tag, String format, Object arg) {
        String tagFor = tagFor(tag);
        if (Log.isLoggable(tagFor, 3)) {
            String.format(format, arg);
        }
    }

    /**
     * Logs the message and stack trace only when the shortened tag is loggable at ERROR level.
     */
    public static void logError(String tag, String message, Exception e) {
        String tagFor = tagFor(tag);
        if (Log.isLoggable(tagFor, 6)) {
            Log.e(tagFor, message, e);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and returns the total byte count. Neither stream
     * is closed or flushed.
     */
    public static final long copy(InputStream copy, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        int read = copy.read(buffer);
        long total = 0L;
        for (; read >= 0; read = copy.read(buffer)) {
            to.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * True only for content URIs whose authority is exactly "media"; a null URI gives false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Treats night as the sun being below -18 degrees, with longitude fixed at 0.
     */
    public static boolean isNight(double latitude) {
        Calendar now = Clock2.getInstance().now();
        Calendar[] events = getSunEvents(now, latitude, 0.0, -18.0);
        // No crossing means the sun stays on one side of -18 degrees all day, so the 0-based month
        // picks the answer. North of the equator, months 0 to 2 and 11 count as night; at or south
        // of it, months 3 to 10 do. For example, latitude 80 in December (month 11) returns true.
        if (events == null) {
            int month = now.get(2);
            if (latitude > 0.0 ? month < 3 || month > 10 : month >= 3 && month <= 10) {
                return true;
            }
        } else {
            Calendar start = events[0];
            Calendar end = events[1];
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z").setTimeZone(now.getTimeZone());
            // Night is any time before the rise or after the set of the same solar day.
            if (now.before(start) || now.after(end)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Install referrer logging, written only when Log.isLoggable allows the level: verbose here
     * and warning below.
     */
    public static void logInstallReferrerVerbose(String message) {
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    public static void logInstallReferrerWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    public static void walkEditorParents(EditorInfo editorInfo, InputConnection ic, TextView view) {
        if (ic != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * A single read may return fewer bytes than asked for, so the loop runs until length bytes are
     * filled. It throws IllegalStateException if the stream ends first, and length 0 returns an
     * empty array without reading.
     */
    public static byte[] readFully(InputStream readFully, int length) throws IOException {
        byte[] buffer = new byte[length];
        int i = 0;
        while (i < length) {
            int read = readFully.read(buffer, i, length - i);
            if (read < 0) {
                throw new IllegalStateException(AppUtils.joinNumber(length, "Not enough bytes to read: "));
            }
            i += read;
        }
        return buffer;
    }

    /**
     * Inflates exactly compressedSize bytes of zlib data into a fixed array of uncompressedSize
     * bytes. It reads at most 2048 bytes at a time and never more than remain, so it stops at the
     * end of the compressed block.
     */
    public static byte[] inflate(FileInputStream fileInputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        byte[] result;
        try {
            result = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            // The loop ends when the data is complete, a preset dictionary is needed, or all
            // compressed bytes are consumed. The checks after it throw unless every byte was read
            // and the inflater finished.
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                int read = fileInputStream.read(buffer, 0, Math.min(buffer.length, compressedSize - totalRead));
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(buffer, 0, read);
                int remaining = uncompressedSize - totalInflated;
                try {
                    totalInflated += inflater.inflate(result, totalInflated, remaining);
                    totalRead += read;
                } catch (DataFormatException e) {
                    String message = e.getMessage();
                    throw new IllegalStateException(message);
                }
            }
            if (totalRead != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalRead);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // end() releases the Inflater's native memory on every path, including exceptions.
            inflater.end();
        }
        return result;
    }

}
