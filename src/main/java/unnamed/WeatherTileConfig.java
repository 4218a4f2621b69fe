/*
 * Mutable settings shared with WeatherTileProvider, which reads urls and paint for each tile and
 * sets initialized once a tile has been built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

/**
 * Settings of the map's weather (clouds) layer: the tile URL templates from the remote config
 * ("weather_overlay_tiles_url", ';'-separated, with {x}, {y} and {z}) and the paint that sets the
 * tiles' opacity.
 */
public final class WeatherTileConfig {
    public Context context;
    public Paint paint;
    public String[] urls;
    public boolean initialized;
}
