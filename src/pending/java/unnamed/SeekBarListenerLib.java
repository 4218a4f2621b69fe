/*
 * Handles drags on the volume sliders of an androidx.mediarouter dialog d: a drag start cancels
 * the shared runnable and stores the dragged route tag in O, user progress goes to that slider's
 * tag, and release posts the runnable on M after 500 ms. Every callback uses the same runnable
 * held in extra, so a new drag can remove the one queued by the last release.
 */
package unnamed;

import android.widget.SeekBar;

import java.text.DecimalFormat;

// The media route volume slider of SeekBarListener, which only bundled library code (androidx.mediarouter's dialog) starts: kept apart so that the app's sliders build.
public final class SeekBarListenerLib implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final Object owner;
    public final Object extra;

    /**
     * Volume slider: type 4, so every callback takes the default branch. The runnable is built
     * once and reused, so later calls to removeCallbacks can find the posted instance.
     */
    public SeekBarListenerLib(androidx.mediarouter.app.d dialog) {
        this.type = 4;
        this.owner = dialog;
        this.extra = new TaskRunnable5Lib(this, 9);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.type) {
            default:
                // Only user moves reach the tag; progress set by code is ignored.
                if (z) {
                    MediaRouteTag mediaRouteTag = (MediaRouteTag) seekBar.getTag();
                    int i2 = androidx.mediarouter.app.d.r0;
                    mediaRouteTag.setProgress(i);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            default:
                androidx.mediarouter.app.d dialog = (androidx.mediarouter.app.d) this.owner;
                // A new drag cancels the delayed runnable left from the previous drag, then
                // records which route tag is being dragged.
                if (dialog.O != null) {
                    dialog.M.removeCallbacks((TaskRunnable5Lib) this.extra);
                }
                dialog.O = (MediaRouteTag) seekBar.getTag();
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            // Posted on every release, so the runnable runs 500 ms after the last release unless
            // another drag starts first and removes it.
            default:
                ((androidx.mediarouter.app.d) this.owner).M.postDelayed((TaskRunnable5Lib) this.extra, 500L);
                return;
        }
    }
}
