/*
 * Turns a tap into an action on the shorts activity, chosen by the kind fixed at construction;
 * share and open both act on the video at the activity's currentPosition.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.IssCuriositiesShortsActivity;
import com.talnotor.iss_free.entity.CuriosityVideo;

/** Shorts screen buttons: kind 0 closes, 1 shares the current short, 2 opens it in YouTube. */
public final class ShortsClickListener implements View.OnClickListener {
    public final IssCuriositiesShortsActivity activity;
    public final int kind;

    public ShortsClickListener(IssCuriositiesShortsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Closing needs no video, so it runs before the position check and still works when the
        // list is empty.
        if (kind == 0) {
            activity.finish();
            return;
        }
        int position = activity.currentPosition;
        // An out-of-range position, such as -1, or 5 in a list of 5 videos, makes the tap do
        // nothing instead of throwing.
        if (position < 0 || position >= activity.videos.size()) {
            return;
        }
        CuriosityVideo video = activity.videos.get(position);
        if (kind == 1) {
            CuriositiesClickListener.share(activity, video);
        } else {
            CuriositiesClickListener.openInYoutube(activity, video);
        }
    }
}
