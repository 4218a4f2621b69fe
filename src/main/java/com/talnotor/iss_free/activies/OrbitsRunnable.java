/*
 * Runs on the main thread with the orbits computed by PassDataLoader and defers applying them
 * until radarView's next global layout.
 */
package com.talnotor.iss_free.activies;

import java.util.ArrayList;

public class OrbitsRunnable implements Runnable {

    public final PassDataLoader loader;
    public final ArrayList orbits;

    public OrbitsRunnable(PassDataLoader loader, ArrayList satelliteOrbits) {
        this.loader = loader;
        this.orbits = satelliteOrbits;

    }

    @Override
    public void run() {
        // Applying the orbits is deferred to the next layout pass rather than done here, so
        // radarView has finished laying out when they are set.
        loader.activity.radarView.getViewTreeObserver().addOnGlobalLayoutListener(
                new OrbitsLayoutListener(this));
    }

}
