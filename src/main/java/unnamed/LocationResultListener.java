package unnamed;

/**
 * Receives, on the UI thread, the place a map position was looked up as (LocationHelper): a title
 * (the place name, or the coordinates when none is known) and a snippet (the coordinates).
 */
public interface LocationResultListener {
    void onLocationResult(String title, String snippet);
}
