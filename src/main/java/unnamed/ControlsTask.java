/*
 * Both tasks act on the controls passed in. The refresh task reposts this same instance, so there
 * is only one refresh chain as long as it is started once.
 */
package unnamed;

/**
 * The two runnables of a VideoPlaybackControls: kind 0 hides the controls (the auto-hide);
 * kind 1 refreshes the time, seek bar and play button, and repeats every 500 ms while the
 * controls are shown.
 */
public final class ControlsTask implements Runnable {
    public final VideoPlaybackControls controls;
    public final int kind;

    public ControlsTask(VideoPlaybackControls controls, int kind) {
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 is the refresh task.
        if (this.kind == 0) {
            this.controls.hide();
            return;
        }
        this.controls.updateProgress();
        // 0 is View.VISIBLE; hide() removes this runnable, so hidden controls stop refreshing.
        if (this.controls.rootView.getVisibility() == 0) {
            this.controls.handler.postDelayed(this, 500L);
        }
    }
}
