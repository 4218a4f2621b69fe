/*
 * Runs once after the next layout of radarView: it hands the computed orbits to radarView,
 * refreshes its renderer and redraws it, and fades the scan view in over 4 seconds.
 */
package com.talnotor.iss_free.activies;

import android.view.ViewTreeObserver;

public class OrbitsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final OrbitsRunnable runnable;

    public OrbitsLayoutListener(OrbitsRunnable orbitsRunnable) {
        this.runnable = orbitsRunnable;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first, so later layout passes do not set the orbits again or restart the
        // fade.
        runnable.loader.activity.radarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        runnable.loader.activity.radarScan.animate().alpha(1f).setDuration(4000);
        runnable.loader.activity.radarView.setOrbits(runnable.orbits);
        runnable.loader.activity.radarView.renderer.refresh();
        runnable.loader.activity.radarView.invalidate();
    }

}
