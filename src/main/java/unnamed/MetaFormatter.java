package unnamed;

import android.content.Context;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

/**
 * The meta line of the TV NASA+ hero: live or coming-soon state when the item has one, then its
 * date, joined by " · ".
 */
public final class MetaFormatter {
    private MetaFormatter() {
    }

    public static String format(Context context, NasaPlusData data) {
        long now = System.currentTimeMillis();
        String state = NasaPlusBadges.isLive(data, now) ? context.getString(R.string.nasa_plus_badge_live)
                : NasaPlusBadges.isUpcoming(data, now) ? context.getString(R.string.nasa_plus_coming_soon) : "";
        String date = NasaPlusFormatter.formatSubtitle(context, data);
        if (date.equals(data.getContent())) {
            date = "";
        }
        if (state.isEmpty()) {
            return date;
        }
        return date.isEmpty() ? state : state + " · " + date;
    }
}
