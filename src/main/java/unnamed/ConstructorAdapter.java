/*
 * OrbitManager's markers, map, activity and follow flag are read and written directly. The return
 * value tells the map whether the click was consumed; true stops its default camera move and info
 * window.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.talnotor.iss_free.activies.ManualLocationActivity;

/**
 * Marker clicks on the orbit map. A click on the custom (pass) marker removes it with its pass. The user's
 * marker toggles on its tag: the first click stops following the ISS, shows its info window, tags
 * it "visible" and moves the camera to it; a click while tagged hides the window and opens
 * ManualLocationActivity. Other markers get the map's default handling.
 */
public final class ConstructorAdapter implements GoogleMap.OnMarkerClickListener {
    public final OrbitManager orbitManager;

    public ConstructorAdapter(OrbitManager orbitManager) {
        this.orbitManager = orbitManager;
    }

    @Override
    public boolean onMarkerClick(Marker clickedMarker) {
        OrbitManager manager = orbitManager;
        // The custom marker is checked first, so a click on it never reaches the user-marker
        // branch.
        if (manager.customMarker != null && clickedMarker.equals(manager.customMarker)) {
            manager.customMarker.remove();
            manager.customMarker = null;
            // The field is nulled before clearCustomPass runs, so that call sees no marker.
            manager.clearCustomPass();
            return true;
        }
        if (manager.userMarker == null || !clickedMarker.equals(manager.userMarker)) {
            return false;
        }
        // A missing tag counts as not visible, so the first click on the user's marker always
        // takes this branch.
        if (manager.userMarker.getTag() == null || !manager.userMarker.getTag().equals("visible")) {
            manager.followIss = false;
            manager.userMarker.showInfoWindow();
            manager.userMarker.setTag("visible");
            manager.map.animateCamera(CameraUpdateFactory.newLatLng(clickedMarker.getPosition()));
        } else {
            // The tag stays "visible", so after coming back from the location screen the next
            // click opens it again without showing the window first.
            manager.userMarker.hideInfoWindow();
            Analytics.getInstance().logRawEvent(manager.activity, "Change location from map");
            manager.activity.startActivity(new Intent(manager.activity, ManualLocationActivity.class));
        }
        return true;
    }
}
