/*
 * Uses the label's clickable state as the sign that a translation result has arrived; only the
 * label text changes here.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * Posted 200 ms after a caption translation was requested (kind 4): while the translation has not
 * come back yet (the label is still not clickable), the label says it is translating.
 */
public final class CaptionResetAction implements Runnable {
    public final FullScreenImageActivity activity;
    public final int kind;

    public CaptionResetAction(FullScreenImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A translation that came back within 200 ms has already made the label clickable, so
        // "translating" never flashes.
        if (!activity.captionSeeTranslation.isClickable()) {
            activity.captionSeeTranslation.setText(R.string.translating);
        }
    }
}
