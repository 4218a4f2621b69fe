package unnamed;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** A map marker's settings, turned into the maps MarkerOptions by toMarkerOptions(). */
public final class MarkerOptionsBuilder {
    public LatLng position;
    public String title;
    public String snippet;
    public BitmapDescriptor icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean draggable;
    public boolean visible = true;
    public boolean flat;
    public float rotation;
    public float alpha = 1.0f;
    public float zIndex;

    public MarkerOptions toMarkerOptions() {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .title(title)
                .snippet(snippet)
                .anchor(anchorU, anchorV)
                .draggable(draggable)
                .visible(visible)
                .flat(flat)
                .rotation(rotation)
                .alpha(alpha)
                .zIndex(zIndex);
        if (icon != null) {
            options.icon(icon);
        }
        return options;
    }
}
