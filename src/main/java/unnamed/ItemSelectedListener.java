/*
 * Saves a spinner pick to preferences and restarts playback with that resolution's URL, reading
 * and writing the fragment's selectedResolution, urlsByResolution and currentUrl.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The resolution spinner of the video fragment: picking another entry stores it and plays the
 * stream of that resolution (the master URL for the auto entry).
 */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final VideoStreamFragment fragment;
    public final int kind;

    public ItemSelectedListener(VideoStreamFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Picks that arrive after the fragment is destroyed or detached are dropped, since writing
        // preferences needs a context.
        if (item == null || fragment.destroyed || fragment.getContext() == null) {
            return;
        }
        String resolution = item.toString();
        // The spinner also reports its initial or programmatic selection; an unchanged resolution
        // returns here so playback is not restarted.
        if (resolution.equals(fragment.selectedResolution)) {
            return;
        }
        fragment.selectedResolution = resolution;
        AppPreferences.putString(fragment.getContext(), "selected_resolution", resolution);
        // The auto entry, or a missing per-resolution map, falls back to currentUrl; a resolution
        // absent from the map gives null, and then nothing plays although the choice was saved.
        String url = resolution.equals(fragment.autoResolutionLabel) || fragment.urlsByResolution == null
                ? fragment.currentUrl : (String) fragment.urlsByResolution.get(resolution);
        if (url != null && !url.isEmpty()) {
            VideoStreamFragment.startPlayback(fragment, url);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
