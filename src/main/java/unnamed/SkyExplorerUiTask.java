/*
 * Sets the activity's next-pass label according to kind and then refreshes the panel; because it
 * is a Runnable, the listener can post it to the UI thread.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SkyExplorerActivity;

/**
 * The next-pass result of the pass listener (a MultiListener on SkyExplorerActivity), shown on the
 * UI thread: 0 a visible pass, 1 a pass that is not visible, 2 no pass found. The ISS panel is
 * refreshed with the label, like SkyExplorerTask 8 and 9 do for a selected pass.
 */
public final class SkyExplorerUiTask implements Runnable {
    public final MultiListener listener;
    public final int kind;

    public SkyExplorerUiTask(MultiListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The cast assumes the listener's target is a SkyExplorerActivity; any other target throws
        // ClassCastException.
        SkyExplorerActivity activity = (SkyExplorerActivity) listener.target;
        // Kind 0 leaves nextPassLabel as it was, so the panel shows the label stored before this
        // task ran; kinds 1 and 2 overwrite it with a fixed string.
        if (kind == 1) {
            activity.nextPassLabel = activity.getString(R.string.sky_explorer_no_visible_passes);
        } else if (kind == 2) {
            activity.nextPassLabel = activity.getString(R.string.sky_explorer_no_passes);
        }
        activity.updateIssInfoPanel();
    }
}
