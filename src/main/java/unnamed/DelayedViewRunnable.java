/*
 * Runs timed actions for a TV mini map fragment, chosen by an integer. Two cases loop by reposting
 * themselves on the fragment's handler, position updates every 2 seconds and the day/night overlay
 * every 60 seconds, and each loop ends the first time its condition fails because nothing reposts
 * it. The other cases run once to move focus to the navigate button or to fade out the navigation
 * status.
 */
package unnamed;

import android.view.View;

public final class DelayedViewRunnable implements Runnable {
    /**
     * Selects the action; values above 3 run the overlay loop.
     */
    public final int other;
    public final TvIssMiniMapFragment target;

    public DelayedViewRunnable(TvIssMiniMapFragment target, int other) {
        this.other = other;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.other) {
            case 0:
                TvIssMiniMapFragment tvIssMiniMapFragment = this.target;
                if (tvIssMiniMapFragment.isUpdating && tvIssMiniMapFragment.isAdded()) {
                    tvIssMiniMapFragment.updatePosition(false);
                    // Reposts this same instance, so the loop continues only while isUpdating
                    // stays true and the fragment stays added.
                    tvIssMiniMapFragment.handler.postDelayed(this, 2000L);
                    return;
                }
                return;
            // Cases 1 and 2 do the same thing: focus is requested in touch mode first, then
            // normally, and only if the button exists.
            case 1:
                TvIssMiniMapFragment tvIssMiniMapFragment2 = this.target;
                if (tvIssMiniMapFragment2.isAdded()) {
                    View view = tvIssMiniMapFragment2.navigateButton;
                    if (view != null) {
                        view.requestFocusFromTouch();
                        tvIssMiniMapFragment2.navigateButton.requestFocus();
                        return;
                    }
                }
                return;
            case 2:
                TvIssMiniMapFragment tvIssMiniMapFragment3 = this.target;
                if (tvIssMiniMapFragment3.isAdded()) {
                    View view2 = tvIssMiniMapFragment3.navigateButton;
                    if (view2 != null) {
                        view2.requestFocusFromTouch();
                        tvIssMiniMapFragment3.navigateButton.requestFocus();
                        return;
                    }
                }
                return;
            case 3:
                TvIssMiniMapFragment tvIssMiniMapFragment4 = this.target;
                if (tvIssMiniMapFragment4.isAdded()) {
                    View view3 = tvIssMiniMapFragment4.navStatus;
                    // The 220 ms fade runs only when navigation is not active.
                    if (view3 != null && !tvIssMiniMapFragment4.isNavigateActive) {
                        view3.animate().alpha(0.0f).setDuration(220L).withEndAction(new TaskRunnable(this, 21)).start();
                        return;
                    }
                }
                return;
            default:
                TvIssMiniMapFragment tvIssMiniMapFragment5 = this.target;
                if (tvIssMiniMapFragment5.isAdded() && tvIssMiniMapFragment5.map != null) {
                    tvIssMiniMapFragment5.updateDayNightOverlay();
                    // Repeats once a minute and stops once the fragment detaches or the map is
                    // null.
                    tvIssMiniMapFragment5.handler.postDelayed(this, 60000L);
                    return;
                }
                return;
        }
    }
}
