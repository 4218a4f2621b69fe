/*
 * The methods share no state and work only from their arguments, except update(Context), which
 * writes the default SharedPreferences. openLink and t both lead to openExternal.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.google.firebase.database.DataSnapshot;
import java.util.Collections;

/**
 * Small helpers used by several screens: opening a link outside the app, dp conversion and
 * reading a number field of a database snapshot.
 */
public final class AdSizeHelper {
    public static final Iterable emptyIterable = Collections.emptyList();

    private AdSizeHelper() {
    }

    /** Opens the URL in the app that handles it (browser, YouTube); a blank URL is ignored. */
    public static void openExternal(Context context, String url) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // An activity started from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity opens the link in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AdSizeHelper", "No app can open " + url);
        }
    }

    public static void openLink(Context context, String url) {
        openExternal(context, url);
    }

    public static void t(Context context, String url) {
        openExternal(context, url);
    }

    /**
     * The network is back (VideoStreamFragment): the stored last network error no longer describes
     * the connection, so it is cleared.
     */
    public static void update(Context context) {
        if (context != null) {
            // apply updates the in-memory preferences at once and writes to disk later, so readers
            // in this process see the empty string right away.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_network_error", "").apply();
        }
    }

    /**
     * Scroll indicators of a scrolling view: the top one shows while the content can scroll up,
     * the bottom one while it can scroll down. Either indicator may be null.
     */
    public static void update(android.view.View scrollView, android.view.View top, android.view.View bottom) {
        if (top != null) {
            // canScrollVertically(-1) is true while content lies above the visible area. At the
            // very top the indicator turns INVISIBLE, which keeps its layout space instead of
            // removing it.
            top.setVisibility(scrollView.canScrollVertically(-1) ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
        if (bottom != null) {
            bottom.setVisibility(scrollView.canScrollVertically(1) ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    /** Pixels to dp, rounded to the nearest whole dp. */
    public static int pixelsToDp(Context context, int pixels) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 300 px at density 2.625 gives 114.29, rounded to 114 dp.
        return Math.round(pixels / density);
    }

    /** The child's value as a Long when it is a number, else null. */
    public static Long getLongField(DataSnapshot snapshot, String key) {
        Object value = snapshot.child(key).getValue();
        // Firebase returns whole numbers as Long and decimals as Double; a Double is truncated, so
        // 12.9 gives 12.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Numeric text is accepted after trimming, so " 42 " gives 42; a missing child or
        // non-numeric text gives null.
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
