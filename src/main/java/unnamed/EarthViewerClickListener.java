/*
 * Reads the fragment's renderer at each click; kinds 0, 1 and 3 do nothing while it is null, and
 * kind 2 does not need it.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the 3D Earth viewer: kind 0 switches the cloud layer, 1 resets the view, 2 goes back
 * (to the map's 2D view, else the host's back navigation), 3 switches the ISS altitude between
 * SGP4 auto-sync and the slider.
 */
public final class EarthViewerClickListener implements View.OnClickListener {
    public final EarthViewerFragment fragment;
    public final int kind;

    public EarthViewerClickListener(EarthViewerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        EarthViewState renderer = fragment.earthRenderer;
        switch (kind) {
            case 0:
                if (renderer != null) {
                    // The argument is false while cloudsTarget is exactly 1 and true for any other
                    // target.
                    fragment.setCloudsEnabled(renderer.cloudsTarget != 1.0f);
                }
                return;
            case 1:
                if (renderer != null) {
                    renderer.refresh();
                }
                return;
            case 2:
                // The viewer lives in the map: back there is the 2D map, not leaving the app.
                if (fragment.getParentFragment() instanceof MapOrbitFragment
                        && ((MapOrbitFragment) fragment.getParentFragment()).is3DMode) {
                    ((MapOrbitFragment) fragment.getParentFragment()).toggle3DMode();
                } else if (fragment.getActivity() != null) {
                    // Reached when the parent is not a map in 3D mode; without an activity the
                    // click does nothing.
                    fragment.getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            default:
                if (renderer != null) {
                    // Sets enabled to the opposite of the current auto-sync, which applyChanges
                    // then copies into sgp4AutoSync: true becomes false and the slider distance
                    // takes over, and the next tap switches back; the button then shows the new
                    // state.
                    renderer.enabled = !renderer.sgp4AutoSync;
                    renderer.applyChanges();
                    fragment.updateAutoSyncButton(renderer.sgp4AutoSync);
                }
        }
    }
}
