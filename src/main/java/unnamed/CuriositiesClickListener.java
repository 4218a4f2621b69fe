/*
 * Handles the curiosities screen's buttons by kind and reads the playing video from the activity
 * at click time. share and openInYoutube are static, so they need only an activity and a video and
 * do not depend on this listener.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.IssCuriositiesActivity;
import com.talnotor.iss_free.entity.CuriosityVideo;

/**
 * Buttons of the curiosities screen. Kind 0 retries the load, 1 shows or folds the full
 * description, 2 shares the playing video, 3 opens it in YouTube.
 */
public final class CuriositiesClickListener implements View.OnClickListener {
    public final IssCuriositiesActivity activity;
    public final int kind;

    public CuriositiesClickListener(IssCuriositiesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public static void share(android.app.Activity activity, CuriosityVideo video) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, video.getTitle());
        // Example: title T and watch URL U are shared as "T", a line break, then "U"; the title is
        // also the subject.
        send.putExtra(Intent.EXTRA_TEXT, video.getTitle() + "\n" + video.getWatchUrl());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.iss_curiosities_share)));
    }

    public static void openInYoutube(android.app.Activity activity, CuriosityVideo video) {
        // When no app can view the URL, the failure is only logged and the tap does nothing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getWatchUrl())));
        } catch (ActivityNotFoundException e) {
            IssLiveUtils.logDebug("IssCuriosities", "No app for " + video.getWatchUrl());
        }
    }

    @Override
    public void onClick(View view) {
        // Read on every click, so the buttons act on whichever video open set last; it is null
        // until a video has played.
        CuriosityVideo video = activity.currentVideo;
        switch (kind) {
            case 0:
                activity.loadCuriosities();
                return;
            case 1: {
                // The description counts as expanded when its max lines is Integer.MAX_VALUE. Each
                // tap toggles between that and 3 lines and sets the matching button label.
                boolean expanded = activity.playerDescription.getMaxLines() == Integer.MAX_VALUE;
                activity.playerDescription.setMaxLines(expanded ? 3 : Integer.MAX_VALUE);
                activity.playerMoreButton.setText(expanded ? R.string.iss_curiosities_more : R.string.iss_curiosities_less);
                return;
            }
            case 2:
                if (video != null) {
                    share(activity, video);
                }
                return;
            // Kind 3, and any value outside 0 to 2, opens the video outside the app.
            default:
                if (video != null) {
                    openInYoutube(activity, video);
                }
        }
    }
}
