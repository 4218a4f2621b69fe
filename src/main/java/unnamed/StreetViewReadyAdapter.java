/*
 * Stores the panorama on the activity as soon as the Maps SDK reports it ready. Only on a fresh
 * screen does it then jump to the start panorama id. A recreated screen passes its saved bundle as
 * pendingRequest, and the panorama is left where it already is.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;

/**
 * Hands the native panorama to the modules tour screen once it exists. A fresh screen (no saved
 * state) then moves the panorama to the start position given in the "data" extra (a panorama id).
 */
public final class StreetViewReadyAdapter implements OnStreetViewPanoramaReadyCallback {
    public final ModuleNavigationActivity viewHolder;
    public final Bundle pendingRequest;
    public final String startPosition;

    public StreetViewReadyAdapter(ModuleNavigationActivity viewHolder, Bundle pendingRequest, String startPosition) {
        this.viewHolder = viewHolder;
        this.pendingRequest = pendingRequest;
        this.startPosition = startPosition;
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
        viewHolder.panorama = panorama;
        // A null or empty id leaves the panorama at its default position.
        if (pendingRequest == null && startPosition != null && !startPosition.isEmpty()) {
            panorama.setPosition(startPosition);
        }
    }
}
