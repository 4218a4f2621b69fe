/*
 * Supplies the header cells of a calendar grid, one per weekday, starting from the locale's first
 * day of the week. getItem and getView both shift the position by that first day and wrap past the
 * last day, so cell 0 is always the first day. One Calendar is reused and set to the needed day
 * before each name lookup.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotor.iss_free.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {
    // Narrow day names on API 26 and above, short names below
    public static final int dayNameStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
    public final Calendar calendar = CalendarUtils.getCalendar(null);
    public final int daysInWeek;
    public final int firstDayOffset;

    public DayOfWeekAdapter() {
        // 7 is Calendar.DAY_OF_WEEK
        int maximum = calendar.getMaximum(7);
        this.daysInWeek = maximum;
        this.firstDayOffset = calendar.getFirstDayOfWeek();
    }

    @Override
    public final int getCount() {
        return daysInWeek;
    }

    @Override
    public final Object getItem(int position) {
        // Positions past the week yield null.
        if (position >= daysInWeek) {
            return null;
        }
        int firstDayOffset = this.firstDayOffset;
        int daysInWeek = this.daysInWeek;
        // Example with Monday first (2) and 7 days: position 0 gives 2, and position 6 gives 8,
        // which wraps to 1, Sunday.
        return Integer.valueOf(((position + firstDayOffset) > daysInWeek ? (position + firstDayOffset) - daysInWeek : position + firstDayOffset));
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = (TextView) ViewAndStringUtils.inflateView(parent, R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int position2 = position + firstDayOffset;
        int daysInWeek = this.daysInWeek;
        if (position2 > daysInWeek) {
            position2 = position2 - daysInWeek;
        }
        Calendar calendar = this.calendar;
        calendar.set(7, position2);
        textView.setText(calendar.getDisplayName(7, dayNameStyle, textView.getResources().getConfiguration().locale));
        // The spoken label uses the long day name in the default locale, while the visible text
        // uses the view's configuration locale.
        textView.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView;
    }
}
