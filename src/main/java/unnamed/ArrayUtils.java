package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers: array copies, the tablet layout limits (content no wider than a dimension,
 * centred), dialog widths, grid spans and duration texts.
 */
public class ArrayUtils {
    /** Earth viewer camera distances, in Earth radii above the surface. */
    public static final float DEFAULT_ORBIT_DISTANCE = 420.0f / 6371.0f;
    public static final float MIN_ORBIT_DISTANCE = 200.0f / 6371.0f;

    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public static float[] copyOf(float[] array) {
        return Arrays.copyOf(array, array.length);
    }

    public static <T> T first(T[] array) {
        if (array.length == 0) {
            throw new IllegalArgumentException("Array is empty.");
        }
        return array[0];
    }

    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    private static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Half of the screen width beyond the given maximum width, or 0 when the screen is narrower. */
    public static int getSideInset(Context context, int maxWidthRes) {
        int maxWidth = context.getResources().getDimensionPixelSize(maxWidthRes);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, (screenWidth - maxWidth) / 2);
    }

    /** Limits the view to the given maximum width, centred, on screens wider than that. */
    public static void applyMaxWidth(int maxWidthRes, View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int maxWidth = view.getResources().getDimensionPixelSize(maxWidthRes);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        params.width = screenWidth > maxWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
        view.setLayoutParams(params);
    }

    public static void applyMaxWidth(Activity activity, int viewId, int maxWidthRes) {
        applyMaxWidth(maxWidthRes, activity.findViewById(viewId));
    }

    public static void applyRecyclerWidth(Activity activity, int viewId, int maxWidthRes) {
        applyMaxWidth(activity, viewId, maxWidthRes);
    }

    /** Keeps a floating button at the end edge of the width-limited content. */
    public static void applyFabWidth(Activity activity, int viewId, int maxWidthRes) {
        View fab = activity.findViewById(viewId);
        if (fab == null || !(fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        int baseMargin = (int) (16.0f * activity.getResources().getDisplayMetrics().density);
        params.setMarginEnd(baseMargin + getSideInset(activity, maxWidthRes));
        fab.setLayoutParams(params);
    }

    /** On tablets, pads the content so it keeps the events maximum width. */
    public static void configureTabletLayout(Activity activity) {
        if (!isTablet(activity)) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            int inset = getSideInset(activity, com.talnotor.iss_free.R.dimen.tablet_events_max_width);
            content.setPadding(inset, content.getPaddingTop(), inset, content.getPaddingBottom());
        }
    }

    /** Pads the activity content by the system bars (edge-to-edge layout). */
    public static void applyLayoutInsets(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, 0, bars.right, bars.bottom);
            return insets;
        });
    }

    /** Dialog width: the maximum width on tablets, the full width on phones. */
    public static void applyDialogMaxWidth(DialogFragment fragment, int maxWidthRes, boolean fullHeight) {
        Dialog dialog = fragment.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        int screenWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = fragment.getResources().getDimensionPixelSize(maxWidthRes);
        int width = screenWidth > maxWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(width, fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void updateDialogLayout(DialogFragment fragment) {
        applyDialogMaxWidth(fragment, com.talnotor.iss_free.R.dimen.tablet_dialog_max_width, true);
    }

    /** Grid columns by device class and orientation. */
    public static int spanCountFor(Context context, int phonePortrait, int phoneLandscape, int tabletPortrait,
                                   int tabletLandscape) {
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet(context)) {
            return landscape ? tabletLandscape : tabletPortrait;
        }
        return landscape ? phoneLandscape : phonePortrait;
    }

    /** A duration as "1h 05m 09s", "5m 09s" or "9s"; negative values count as zero. */
    public static String formatDuration(Context context, long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long secs = seconds % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %02dm %02ds", hours, minutes, secs);
        }
        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%dm %02ds", minutes, secs);
        }
        return String.format(Locale.getDefault(), "%ds", secs);
    }

    /** A countdown as h:mm:ss or mm:ss. */
    public static String formatCountdown(Context context, long millis) {
        return DateUtils.formatElapsedTime(Math.max(0L, millis) / 1000L);
    }

    public static String formatTimeOffset(Context context, long millis) {
        return DateUtils.formatElapsedTime(Math.max(0L, millis) / 1000L);
    }

    /** Epoch milliseconds of an ISO date or date-time (UTC when no zone is given), or null. */
    public static Long parseDateMillis(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
