package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * The orbit map is ready: the fragment gets its OrbitManager on the map (styled by the fragment's
 * color scheme, linked to the 3D Earth viewer) and the manager starts its session.
 */
public final class MapReadyListener2 implements OnMapReadyCallback {
    public final MapOrbitFragment fragment;

    public MapReadyListener2(MapOrbitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        FragmentActivity activity = fragment.getActivity();
        // The view may be gone when the map answers late.
        if (activity == null || fragment.getView() == null) {
            return;
        }
        fragment.mapStyleController = map;
        fragment.applyMapColorScheme();
        OrbitManager manager = new OrbitManager(map, activity);
        manager.readyListener = this;
        manager.earthViewer = fragment.earth3DFragment;
        fragment.orbitManager = manager;
        manager.initialize2();
    }
}
