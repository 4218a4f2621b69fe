/*
 * Focus listener for TV player controls whose mode picks the behaviour: mode 0 tints an image
 * button by focus and shows the controls on focus gain; any other mode reports every focus change
 * to the activity and also shows the controls on gain.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

public final class TvControlFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TvVideoPlayerActivity activity;

    public TvControlFocusListener(TvVideoPlayerActivity tvActivity, int i) {
        this.mode = i;
        this.activity = tvActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        TvVideoPlayerActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (view instanceof ImageButton) {
                    // Dark tint while focused, white otherwise
                    ((ImageButton) view).setColorFilter(z ? -16052460 : -1);
                }
                if (z) {
                    int state = TvVideoPlayerActivity.controlsState;
                    activity.showControls();
                }
                return;
            // Every mode other than 0 lands here; onControlFocusChanged runs for both gain and
            // loss, before showControls on gain.
            default: {
                int state = TvVideoPlayerActivity.controlsState;
                activity.onControlFocusChanged(z);
                if (z) {
                    activity.showControls();
                }
                return;
            }
        }
    }
}
