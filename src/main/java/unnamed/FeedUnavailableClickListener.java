/*
 * Handles the two buttons of the feed-unavailable overlay, chosen by kind. Kind 0 logs its event
 * and opens the live stream page in the browser. Any other kind logs its own event and shows a
 * disclaimer dialog whose proceed button runs a new kind 0 listener, so both paths end in the same
 * browser call. The context is read from the task's fragment at click time, not when the listener
 * is made.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.talnotor.iss_free.R;

/**
 * The two buttons of the "feed unavailable" overlay of a VideoStreamFragment (VideoFragmentTask
 * mode 4). Kind 0 (watch 4K) opens the SEN 4K live stream; kind 1 (learn more) explains it.
 */
public final class FeedUnavailableClickListener implements View.OnClickListener {
    public final VideoFragmentTask task;
    public final int kind;

    public FeedUnavailableClickListener(VideoFragmentTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The fragment may be detached by the time a click arrives; getContext then gives null and
        // the click does nothing, not even the analytics event.
        Context context = this.task.fragment.getContext();
        if (context == null) {
            return;
        }
        if (this.kind == 0) {
            Analytics.getInstance().logRawEvent(context, "Feed unavailable - Watch 4K clicked");
            IssLiveUtils.openInBrowser(context, Uri.parse("https://www.sen.com/live"));
            return;
        }
        Analytics.getInstance().logRawEvent(context, "Feed unavailable - Learn more clicked");
        // Cancel is given a null listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.sen_disclaimer_title)
                .setMessage(R.string.sen_disclaimer_text)
                .setPositiveButton(R.string.proceed, new FeedUnavailableClickListener.Watch(this.task))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The dialog's proceed button: the same as the watch 4K button. */
    static final class Watch implements android.content.DialogInterface.OnClickListener {
        final VideoFragmentTask task;

        Watch(VideoFragmentTask task) {
            this.task = task;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // onClick never reads its view, so null is passed; this reruns the whole kind 0 path,
            // including its own analytics event.
            new FeedUnavailableClickListener(this.task, 0).onClick(null);
        }
    }
}
