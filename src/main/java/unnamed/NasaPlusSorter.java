/*
 * Groups static helpers: a newest-first sort over NASA+ time strings, snackbar styling and
 * display, and case-insensitive text checks. Times come from NasaPlusBadges.parseMillis, so
 * unknown times are 0 and sort last. showSnackbar is the only path that sets snackbarVisible, and
 * show and showSnack just forward to it. The two flags are plain statics shared by every screen
 * and are never reset here.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.Collections;
import java.util.List;

/**
 * Helpers shared by the video and NASA+ screens: ordering NASA+ items newest first, showing the
 * app's snackbars, and the plain text checks on e-mail addresses and names.
 */
public class NasaPlusSorter {
    /** True while the banner ad frame is showing over the video. */
    public static boolean adsVisible;
    /** True once one of the app's snackbars has been shown (the banner steps aside for it). */
    public static boolean snackbarVisible;

    protected NasaPlusSorter() {
    }

    /** Newest first by timestamp, then date; items without either go last. */
    public static void sortByDate(List<NasaPlusData> items) {
        // Comparing b before a gives descending order: times 5000, 0 and 9000 sort as 9000, 5000,
        // 0. Collections.sort is stable, so equal times keep their order, and the list must be
        // modifiable.
        Collections.sort(items, (a, b) -> Long.compare(time(b), time(a)));
    }

    public static void sort(List<NasaPlusData> items) {
        sortByDate(items);
    }

    private static long time(NasaPlusData data) {
        if (data == null) {
            return 0L;
        }
        long t = NasaPlusBadges.parseMillis(data.getTimestamp());
        // The timestamp wins; the date is read only when the timestamp is missing or unreadable. A
        // null item counts as time 0.
        return t != 0L ? t : NasaPlusBadges.parseMillis(data.getDate());
    }

    /** Readable snackbar: text kept to a few lines before it is shown. */
    public static void styleSnackbar(Activity activity, CustomSnackbar snackbar) {
        if (snackbar == null || snackbar.getView() == null) {
            return;
        }
        // The text view is found by the Material snackbar's own id; if the layout lacks it, only
        // the line limit is skipped.
        android.widget.TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(5);
        }
    }

    /** Styles and shows the snackbar unless the activity is going away. */
    public static void showSnackbar(Activity activity, CustomSnackbar snackbar) {
        // A null or finishing activity, or a null snackbar, is dropped silently and the flag stays
        // as it was.
        if (activity == null || activity.isFinishing() || snackbar == null) {
            return;
        }
        styleSnackbar(activity, snackbar);
        // Set before show and never cleared here, so it stays true after the snackbar goes away.
        snackbarVisible = true;
        snackbar.show();
    }

    public static void show(Activity activity, CustomSnackbar snackbar) {
        showSnackbar(activity, snackbar);
    }

    public static void showSnack(Activity activity, CustomSnackbar snackbar) {
        showSnackbar(activity, snackbar);
    }

    /** Snackbar on the view whose action opens the permission checklist dialog. */
    public static void showPermissionSnackbar(Activity activity, android.view.View view, PermissionChecklist checklist, boolean notificationsOnly) {
        CustomSnackbar snackbar = CustomSnackbar.make(view, activity.getString(com.talnotor.iss_free.R.string.permissions_checklist_description), 0);
        // The action stores notificationsOnly on the checklist before opening the dialog, so later
        // reads of the checklist see the mode the dialog was opened in.
        snackbar.setActionRes(com.talnotor.iss_free.R.string.permissions_checklist_title, v -> {
            checklist.notificationsOnly = notificationsOnly;
            checklist.showCheckListDialog(notificationsOnly);
        });
        showSnackbar(activity, snackbar);
    }

    /** Removes every child view. */
    public static void clearViewGroup(ViewGroup group) {
        group.removeAllViews();
    }

    /** True when the ';'-separated block list holds the e-mail (case ignored). */
    public static boolean containsEmail(String blockList, String email) {
        if (blockList == null || email == null || email.isEmpty()) {
            return false;
        }
        // Each entry is trimmed before comparing, so "a@x; B@Y" contains "b@y".
        for (String entry : blockList.split(";")) {
            if (entry.trim().equalsIgnoreCase(email.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Equal texts, case ignored; two nulls are equal. */
    public static boolean textEquals(String a, String b) {
        // A null and a non-null text always differ; surrounding spaces and case are ignored, so "
        // abc" equals "ABC".
        return a == null ? b == null : b != null && a.trim().equalsIgnoreCase(b.trim());
    }

    public static boolean isSameName(String a, String b) {
        // A null or blank first text never matches, not even another blank text.
        return a != null && !a.trim().isEmpty() && textEquals(a, b);
    }

    public static boolean matchesAccount(String a, String b) {
        // Same rule as isSameName: a null or blank first text never matches.
        return a != null && !a.trim().isEmpty() && textEquals(a, b);
    }
}
