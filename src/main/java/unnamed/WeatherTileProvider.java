/*
 * Implements the Maps TileProvider for the weather layer. For each x, y and zoom it picks a URL
 * template, downloads the image and scales it to 256 by 256. It then draws it through the config's
 * paint into a new bitmap and returns that as PNG bytes. Any failure gives NO_TILE: no templates,
 * a non-200 response, data that is not an image, or an exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Weather tiles for the map's tile overlay: each tile is fetched from one of the configured URL
 * templates and redrawn with the config's paint (its alpha), so the clouds show over the map.
 * A tile that cannot be had is NO_TILE.
 */
public final class WeatherTileProvider implements TileProvider {
    private static final int TILE_SIZE = 256;
    public final WeatherTileConfig config;

    public WeatherTileProvider(WeatherTileConfig config) {
        this.config = config;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        String[] urls = config.urls;
        // Only the first template is checked for being empty; a null or empty array means the
        // layer has no source.
        if (urls == null || urls.length == 0 || urls[0].isEmpty()) {
            return NO_TILE;
        }
        // The templates share the load: neighbouring tiles go to different servers.
        String template = urls[Math.abs(x + y) % urls.length];
        // Each placeholder is replaced wherever it occurs; a template missing one of them simply
        // ignores that value.
        String url = template.replace("{x}", String.valueOf(x)).replace("{y}", String.valueOf(y))
                .replace("{z}", String.valueOf(zoom));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 second connect and read limits keep a stalled server from holding the tile
            // request indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any final status other than 200 ends with NO_TILE, without reading the body.
            if (connection.getResponseCode() != 200) {
                return NO_TILE;
            }
            Bitmap source;
            try (InputStream in = connection.getInputStream()) {
                source = BitmapFactory.decodeStream(in);
            }
            // decodeStream returns null for data it cannot decode as an image.
            if (source == null) {
                return NO_TILE;
            }
            Bitmap tile = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888);
            // Scaling to 256 by 256 first makes source tiles of any size fit the output tile.
            new Canvas(tile).drawBitmap(Bitmap.createScaledBitmap(source, TILE_SIZE, TILE_SIZE, true), 0, 0, config.paint);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG keeps the alpha channel that makes the clouds see-through; the quality of 100
            // has no effect for PNG.
            tile.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set only after a tile has been built, so it shows that the layer has produced at
            // least one tile.
            config.initialized = true;
            return new Tile(TILE_SIZE, TILE_SIZE, out.toByteArray());
        } catch (Exception e) {
            IssLiveUtils.logDebug("WeatherTileProvider", "tile " + zoom + "/" + x + "/" + y + " failed: " + e.getMessage());
            return NO_TILE;
        } finally {
            // The disconnect runs on every path, including the early NO_TILE returns after the
            // connection was opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
