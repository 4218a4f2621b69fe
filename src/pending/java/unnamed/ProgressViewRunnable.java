/*
 * Runnable for a progress indicator. Mode 0 shows the view. Every other mode hides the current
 * drawable, then sets the view invisible once neither the progress drawable nor the indeterminate
 * drawable is visible.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressViewRunnable implements Runnable {
    public final int mode;
    public final ProgressIndicator progressView;

    public ProgressViewRunnable(ProgressIndicator progressIndicator, int i) {
        this.mode = i;

        this.progressView = progressIndicator;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProgressIndicator progressIndicator = this.progressView;
                int i = progressIndicator.showDelay;
                if (i > 0) {
                    SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE, and it is set whatever showDelay holds.
                progressIndicator.setVisibility(0);
                break;
            default:
                ProgressIndicator progressIndicator2 = this.progressView;
                ((AnimatedVisibilityDrawable) progressIndicator2.getCurrentDrawable()).setVisible(false, false, true);
                // A missing drawable counts as not visible, so when both are null the view is
                // hidden at once.
                if ((progressIndicator2.getProgressDrawable() == null || !progressIndicator2.getProgressDrawable().isVisible()) && (progressIndicator2.getIndeterminateDrawable() == null || !progressIndicator2.getIndeterminateDrawable().isVisible())) {
                    // 4 is View.INVISIBLE, which keeps the view's layout space, unlike GONE.
                    progressIndicator2.setVisibility(4);
                }
                progressIndicator2.getClass();
        }
    }
}
