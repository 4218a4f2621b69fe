/*
 * Runnable that fills the activity's inline title and date views, then passes the description and
 * the follow-up callback to setDescription. A view that is absent is skipped.
 */
package unnamed;

import android.view.View;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import java.text.DateFormat;
import java.util.Date;

/**
 * Runs once the NASA+ inline info has faded out (or at once, with no onDone, when there is no info
 * container): puts the new title, date and description in place, then hands onDone to setDescription.
 */
public final class InlinePlayStarter implements Runnable {
    public final NasaPlusActivity activity;
    public final String title;
    public final String dateText;
    public final String description;
    public final NasaPlusRunnable onDone;
    public final int mode;

    public InlinePlayStarter(NasaPlusActivity activity, String title, String dateText, String description,
            NasaPlusRunnable onDone, int mode) {
        this.activity = activity;
        this.title = title;
        this.dateText = dateText;
        this.description = description;
        this.onDone = onDone;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.inlineVideoTitle != null) {
            // A null title clears the text rather than leaving the previous one in place.
            activity.inlineVideoTitle.setText(title != null ? title : "");
        }
        if (activity.inlineVideoDate != null) {
            Long dateMillis = ArrayUtils.parseDateMillis(dateText);
            // When parseDateMillis gives null, the date view is hidden instead of keeping the
            // previous date.
            if (dateMillis != null) {
                activity.inlineVideoDate.setVisibility(View.VISIBLE);
                // Medium style in the configuration's locale, so month names and field order
                // follow the device language.
                DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM,
                        activity.getResources().getConfiguration().locale);
                activity.inlineVideoDate.setText(format.format(new Date(dateMillis.longValue())));
            } else {
                activity.inlineVideoDate.setVisibility(View.GONE);
            }
        }
        // setDescription runs even when neither view is present, so onDone is always passed on
        // from here.
        activity.setDescription(description, onDone);
    }
}
