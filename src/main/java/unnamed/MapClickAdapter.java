package unnamed;

import com.google.android.gms.maps.GoogleMap;

/** A tap on the map, with the tapped position. */
public interface MapClickAdapter extends GoogleMap.OnMapClickListener {
}
