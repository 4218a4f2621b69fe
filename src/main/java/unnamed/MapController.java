package unnamed;

/**
 * The main screen's map (a MapOrbitFragment) as the settings reach it through MainActivity: a
 * change of "sync_map_with_dark_theme" or of the theme restyles it.
 */
public final class MapController {
    public final MapOrbitFragment fragment;

    public MapController(MapOrbitFragment fragment) {
        this.fragment = fragment;
    }

    public void refreshMapStyle() {
        fragment.applyMapColorScheme();
    }
}
