/*
 * Runs a list of view animators as one group. start applies the group's delay, interpolator and
 * listener to each animator and starts its view's animation, and cancel stops them all. The
 * started flag makes a repeated start or cancel do nothing until the other one is called.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationGroup {
    public final ArrayList animators = new ArrayList<>();
    public Interpolator interpolator;
    public ViewAnimationListener listener;
    public final UpdateListener updateListener = new UpdateListener(this);
    /**
     * -1 means no delay is set; 0 and above are applied.
     */
    public long startDelay = -1L;
    public boolean started;

    public final void cancel() {
        if (!this.started) {
            return;
        }
        ArrayList list = this.animators;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            ((ViewAnimator) o).cancel();
        }
        this.started = false;
    }

    public final void start() {
        if (this.started) {
            return;
        }
        ArrayList list = this.animators;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            ViewAnimator viewAnimator = (ViewAnimator) o;
            long j = this.startDelay;
            if (j >= 0L) {
                viewAnimator.setStartDelay(j);
            }
            Interpolator interpolator2 = this.interpolator;
            if (interpolator2 != null) {
                // If the view reference yields null, the interpolator and the start below are
                // skipped for that animator.
                View view = (View) viewAnimator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator2);
                }
            }
            if (this.listener != null) {
                // All animators share one UpdateListener bound to this group, and it is attached
                // only when a group listener exists.
                viewAnimator.setListener(this.updateListener);
            }
            View view2 = (View) viewAnimator.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        // Set after the loop, so animators added while the group is started are not started until
        // cancel and start run again.
        this.started = true;
    }
}
