/*
 * Decides a NASA+ item's badge from its time strings and binds that badge to a status view.
 * parseMillis turns every time into epoch milliseconds, with 0 meaning unknown. isLive and
 * isUpcoming compare those times against a single now taken once per call. bindBadges checks live
 * before upcoming, so an item never shows both badges. Other NASA+ helpers reuse parseMillis for
 * sorting and for dates.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The live / coming-soon badge of a NASA+ item, from its first-aired and end times: live while
 * now lies between them, coming soon before the first airing, no badge otherwise.
 */
public final class NasaPlusBadges {

    private NasaPlusBadges() {
    }

    /**
     * Reads a NASA+ time: whole seconds since the epoch, or a date "yyyy-MM-dd HH:mm:ss" /
     * "yyyy-MM-ddTHH:mm:ss" / "yyyy-MM-dd" in UTC. Returns 0 for an empty or unreadable value.
     */
    public static long parseMillis(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0L;
        }
        String v = value.trim();
        try {
            // A plain number counts as seconds: "1700000000" gives 1700000000000 ms.
            return Long.parseLong(v) * 1000L;
        } catch (NumberFormatException ignored) {
        }
        // A value with a space between the date and the time fails the first pattern and matches
        // the second. The date-only pattern is tried last because parse reads only a prefix, and
        // it would otherwise accept a full timestamp and drop its time.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new formatter is made for each attempt with its zone set to UTC, so nothing is
                // shared between calls.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(v).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0L;
    }

    public static boolean isLive(NasaPlusData data, long now) {
        long start = parseMillis(data.getFirstAiredDateTimestamp());
        long end = parseMillis(data.getEndDateTimestamp());
        // Live needs a known start at or before now and an end after now. An unreadable end parses
        // to 0, so such an item is never live.
        return start > 0 && start <= now && end > now;
    }

    public static boolean isUpcoming(NasaPlusData data, long now) {
        // Any start later than now counts as upcoming; an unreadable start is 0 and never counts.
        return parseMillis(data.getFirstAiredDateTimestamp()) > now;
    }

    public static boolean hasBadge(NasaPlusData data) {
        long now = System.currentTimeMillis();
        // Null data has no badge, and both checks share the same now.
        return data != null && (isLive(data, now) || isUpcoming(data, now));
    }

    /** Shows the badge in statusView (icon and text), or hides it when the item has none. */
    public static void bindBadges(NasaPlusData data, View statusView, ImageView statusIcon, TextView statusText) {
        if (statusView == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Live wins over upcoming. The icon and text views are optional, but statusView is
        // required.
        if (data != null && isLive(data, now)) {
            statusView.setVisibility(View.VISIBLE);
            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.nasa_plus_badge_live);
            }
            if (statusText != null) {
                statusText.setText(R.string.nasa_plus_badge_live);
            }
        } else if (data != null && isUpcoming(data, now)) {
            statusView.setVisibility(View.VISIBLE);
            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.nasa_plus_badge_upcoming);
            }
            if (statusText != null) {
                statusText.setText(R.string.nasa_plus_coming_soon);
            }
        } else {
            statusView.setVisibility(View.GONE);
        }
    }
}
