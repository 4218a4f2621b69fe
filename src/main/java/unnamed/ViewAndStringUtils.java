/*
 * Static helpers that join strings and numbers with StringBuilder, pass the text to a log or SDK
 * logger, inflate a layout, rescale a value linearly, and throw or report errors. None of them
 * keep state. The helpers that take a StringBuilder append to the caller's buffer, so any text
 * already in it stays and appears in the result.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.talnotor.iss_free.exceptions.WeakReferenceException;

public abstract class ViewAndStringUtils {
    /**
     * The logged text includes whatever sb held before the two appends, and it is written at
     * verbose level.
     */
    public static void appendVerbose(StringBuilder sb, String prefix, String suffix, IronLog logger) {
        sb.append(prefix);
        sb.append(suffix);
        logger.verbose(sb.toString());
    }

    /**
     * Only appends; the caller reads the buffer afterwards.
     */
    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Linear rescale of (nBlue - nBlueMin) * diff + bBlue; for example, 5, 2, 0.5 and 1 give 3 *
     * 0.5 + 1 = 2.5.
     */
    public static float scaleOffset(float nBlue, float nBlueMin, float diff, float bBlue) {
        return (nBlue - nBlueMin) * diff + bBlue;
    }



    /**
     * The inflater is taken from the parent's context, but the view is inflated against container,
     * which need not be the same group as parent.
     */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup container, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, container, attachToRoot);
    }

    /**
     * Builds prefix + value + suffix; for example, 7, "x=" and "px" give "x=7px".
     */
    public static String concatIntStrings(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix).append(value);
        return sb.append(suffix).toString();
    }

    public static String concatLongString(long value, String prefix) {
        StringBuilder sb = new StringBuilder(prefix).append(value);
        return sb.toString();
    }

    public static String concatIntStrings4(String prefix, int value, String suffix1, String suffix2) {
        StringBuilder sb = new StringBuilder(prefix).append(value);
        sb.append(suffix1);
        return sb.append(suffix2).toString();
    }

    /**
     * The fragment is appended through its string form, so a null fragment is written as "null".
     */
    public static String concatObjectString(String prefix, Fragment suffix1, String suffix2) {
        StringBuilder sb = new StringBuilder(prefix).append(suffix1);
        return sb.append(suffix2).toString();
    }

    public static String concatThree(String a, String b, String c) {
        StringBuilder sb = new StringBuilder(a).append(b);
        return sb.append(c).toString();
    }

    public static String concatFour(String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(a).append(b).append(c);
        return sb.append(d).toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a).append(b).append(c).append(d);
        return sb.append(e).toString();
    }

    /**
     * Returns the whole buffer content, not only the two appended parts.
     */
    public static String appendLongChar(StringBuilder sb, long value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendFourToString(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendBoolChar(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder buildIntPair(String prefix, int a, String mid, int b, String suffix) {
        return new StringBuilder(prefix).append(a).append(mid).append(b).append(suffix);
    }

    public static StringBuilder buildStringFour(String prefix, String a, String b, String c, String suffix) {
        return new StringBuilder(prefix).append(a).append(b).append(c).append(suffix);
    }

    /**
     * Logs prefix followed by the number at warning level under tag.
     */
    public static void logWarning(int value, String prefix, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Passes a new WeakReferenceException to the reporter; nothing is thrown here.
     */
    public static void reportWeakReference(CrashReporter reporter) {
        reporter.report(new WeakReferenceException());
    }

    /**
     * Returns quietly for null and throws ClassCastException for any non-null value.
     */
    public static void checkNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void logConcat(String prefix, String suffix, String tag) {
        IssLiveUtils.logDebug(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    /**
     * The listener is appended through its string form, and the buffer text is handed to the
     * logger along with value.
     */
    public static void appendListenerLog(StringBuilder sb, MaxAdListener listener, com.applovin.impl.sdk.n logger, String value) {
        sb.append(listener);
        logger.a(value, sb.toString());
    }

}
