/*
 * Runs one of two deferred actions on a VideoStreamFragment, chosen by mode. Mode 0 starts the
 * player with text as its URL; any other mode switches the fragment to its cast display and shows
 * text as the cast message.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class FragmentTaskRunnable implements Runnable {
    public final int mode;
    public final VideoStreamFragment owner;
    public final String text;

    public FragmentTaskRunnable(VideoStreamFragment videoStreamFragment, String str, int i) {
        this.mode = i;
        this.owner = videoStreamFragment;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.startPlayerWithUrl(this.text);
                return;
            default:
                VideoStreamFragment videoStreamFragment = this.owner;
                // The cast views are null-checked before use, but zoomLayout and spinner are not,
                // so those two must exist when this runs.
                View view = videoStreamFragment.castLayer;
                if (view != null) {
                    // 0 is View.VISIBLE and 8 is View.GONE: the cast layer and texts are shown
                    // while the zoomable player and spinner are hidden.
                    view.setVisibility(0);
                }
                videoStreamFragment.setMessageVisible(false);
                videoStreamFragment.zoomLayout.setVisibility(8);
                View view2 = videoStreamFragment.castMessageText;
                if (view2 != null) {
                    view2.setVisibility(0);
                    ((TextView) videoStreamFragment.castMessageText).setText(this.text);
                }
                videoStreamFragment.spinner.setVisibility(8);
                View view3 = videoStreamFragment.predictionCastText;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                // Refreshes the PiP button and the control alpha only after the visibility changes
                // above.
                videoStreamFragment.updatePipButton();
                videoStreamFragment.setControlsAlpha(true);
                return;
        }
    }
}
