/*
 * Forwards a SeekBar's drag and progress callbacks to one of two owners chosen by mode: 0 drives
 * the per-route volume sliders of a MediaRouteControllerState, 1 drives a SeekBarPreference. In
 * mode 0 a drag start records the touched route and cancels a pending message 2 on the handler,
 * user progress writes the volume to the route tag, and release queues message 2 again after 500
 * ms. In mode 1 the S flag marks a drag in progress, so progress during a drag only refreshes the
 * label while release decides through C whether to commit. Any other mode ignores every callback.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

// Holds the SeekBarListener2 modes that only bundled library code starts (androidx mediarouter volume sliders, SeekBarPreference); stays out of the build.
public final class SeekBarListener2Lib implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final Object target;

    public SeekBarListener2Lib(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            // Each release queues message 2 half a second later; a later drag start removes it
            // again while a route is tracked.
            case 0:
                ((MediaRouteControllerState) this.target).handler.sendEmptyMessageDelayed(2, 500);
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // S is cleared before the comparison, so the drag counts as over even when nothing
                // is committed.
                seekBarPreference.S = false;
                // C is called on release only when progress plus P differs from O, so releasing
                // without a net change commits nothing.
                if (seekBar.getProgress() + seekBarPreference.P != seekBarPreference.O) {
                    seekBarPreference.C(seekBar);
                    return;
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            case 0:
                if (fromUser) {
                    MediaRouteTag tag = (MediaRouteTag) seekBar.getTag();
                    // volumeSliders is looked up by the tag's id and may have no entry for it.
                    androidx.mediarouter.app.e holder = (androidx.mediarouter.app.e) ((MediaRouteControllerState) this.target).volumeSliders.get(tag.id);
                    if (holder != null) {
                        // b receives whether the slider reached zero. The tag's volume is set
                        // afterwards, even when no holder exists for the id.
                        holder.b(progress == 0);
                    }
                    tag.setVolume(progress);
                    return;
                }
                return;
            case 1:
                SeekBarPreference seekBarPreference = (SeekBarPreference) this.target;
                // The label is only updated when the change is not from the user, or when X is
                // false and S is true. Any other user change goes straight to C.
                if (!fromUser || (!seekBarPreference.X && seekBarPreference.S)) {
                    // The label shows P added to the raw progress: with P 10 and progress 5 it
                    // reads 15.
                    int i = seekBarPreference.P + progress;
                    TextView textView = seekBarPreference.U;
                    if (textView != null) {
                        textView.setText(String.valueOf(i));
                        return;
                    }
                    return;
                }
                seekBarPreference.C(seekBar);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                MediaRouteControllerState mediaRouteControllerState = (MediaRouteControllerState) this.target;
                // Message 2 is removed only when some route is already tracked.
                if (mediaRouteControllerState.trackedRoute != null) {
                    mediaRouteControllerState.handler.removeMessages(2);
                }
                // The bar just touched replaces any previously tracked route.
                mediaRouteControllerState.trackedRoute = (MediaRouteTag) seekBar.getTag();
                return;
            // Marks a drag in progress, which the progress and release branches read.
            case 1:
                ((SeekBarPreference) this.target).S = true;
                return;
        }
    }
}
