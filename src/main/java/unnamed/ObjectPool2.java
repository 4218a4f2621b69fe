/*
 * Resets the tag of a marker when its info window closes; this callback stores the manager and
 * kind but does not read them.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window closes on the orbit map (kind 10): a marker whose window was shown (tagged "visible")
 * is tagged "invisible" again, so the map and marker clicks treat its window as closed.
 */
public final class ObjectPool2 implements GoogleMap.OnInfoWindowCloseListener {
    public final OrbitManager manager;
    public final int kind;

    public ObjectPool2(OrbitManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        // Markers with any other tag, or with none, keep their tag.
        if ("visible".equals(marker.getTag())) {
            marker.setTag("invisible");
        }
    }
}
