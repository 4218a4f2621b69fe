/*
 * Builds an item's subtitle by trying three time fields in turn through
 * NasaPlusBadges.parseMillis, where 0 means unreadable.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.Date;

/**
 * The subtitle line of a NASA+ item: its date in the user's medium date format, or the content
 * text when the item has no readable date.
 */
public final class NasaPlusFormatter {

    private NasaPlusFormatter() {
    }

    public static String formatSubtitle(Context context, NasaPlusData data) {
        long millis = NasaPlusBadges.parseMillis(data.getFirstAiredDateTimestamp());
        // The fallback order is first-aired, then timestamp, then date; the first nonzero value
        // wins.
        if (millis == 0L) {
            millis = NasaPlusBadges.parseMillis(data.getTimestamp());
        }
        if (millis == 0L) {
            millis = NasaPlusBadges.parseMillis(data.getDate());
        }
        if (millis > 0L) {
            // The date is formatted in the device's locale and default time zone, so the day shown
            // can differ from the UTC day of the source.
            return DateFormat.getMediumDateFormat(context).format(new Date(millis));
        }
        // With no readable date, the content text is shown; an item with no content shows an empty
        // string.
        return data.getContent() != null ? data.getContent() : "";
    }
}
