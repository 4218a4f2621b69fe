/*
 * Works in two steps that pass data along by kind. Kind 2 computes passes off the UI thread and
 * posts a kind 3 runnable carrying them to the card's uiHandler. Kind 3 then writes them into the
 * card and renders it. Both steps share the request, whose maxCount is compared with the card's
 * epoch so that a stale load is dropped; usedGeoMs only travels along to the log.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

/**
 * The TV center card's pass load once its place is known. Kind 2 runs in the background: it works
 * out the visible ISS passes over the resolved coordinates (two days ahead) and hands them, as kind
 * 3, to the card's UI thread, which shows them unless the card was released or a newer load
 * (another geo epoch) has started.
 */
public final class GeoResultRunnable implements Runnable {
    public final GeoFrequencyCapper request;
    public final Object result;
    public final long usedGeoMs;
    public final int kind;

    public GeoResultRunnable(GeoFrequencyCapper request, Object result, long usedGeoMs, int kind) {
        this.request = request;
        this.result = result;
        this.usedGeoMs = usedGeoMs;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The cast happens before the switch for every kind, so request.owner must be a
        // TvCenterCard.
        TvCenterCard card = (TvCenterCard) this.request.owner;
        switch (this.kind) {
            case 2: {
                Coordinates place = (Coordinates) this.result;
                long start = System.currentTimeMillis();
                ArrayList found = new ArrayList();
                try {
                    // Passes that have already ended are left out.
                    found = TlePassHelper.upcomingPasses(card.context, place.latitude, place.longitude, "0", 2.0d, true);
                } catch (Exception e) {
                    // A failed computation is logged and leaves found empty, so kind 3 still runs
                    // and marks the passes loaded with none in the list.
                    Log.w("TvDashCenter", "passes compute failed", e);
                }
                // The log gives the number of passes found and the milliseconds the computation
                // took.
                Log.i("TvDashCenter", "passes computed count=" + found.size() + " ms=" + (System.currentTimeMillis() - start)
                        + " geoMs=" + this.usedGeoMs);
                // Card fields are changed only in kind 3, on the UI handler's thread.
                card.uiHandler.post(new GeoResultRunnable(this.request, found, this.usedGeoMs, 3));
                return;
            }
            case 3: {
                // The result is dropped if the card was released, a newer load changed the epoch,
                // or the activity is finishing; for example, a result with maxCount 3 arriving
                // when the epoch is 4 is ignored.
                if (card.released || this.request.maxCount != card.epoch || card.activity.isFinishing()) {
                    Log.i("TvDashCenter", "passes result ignored epoch=" + this.request.maxCount);
                    return;
                }
                ArrayList found = (ArrayList) this.result;
                // Old passes are cleared first, so a reload replaces the list instead of adding to
                // it.
                card.passes.clear();
                for (Object item : found) {
                    TvCenterCard.addPass(card.passes, (VisiblePass) item);
                }
                // The next pass is the first one in the found list, or null when none were found.
                card.nextPass = found.isEmpty() ? null : (VisiblePass) found.get(0);
                card.passesSkipped = false;
                card.passesLoaded = true;
                card.render();
                return;
            }
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
