/*
 * Both callbacks only write one log line and decide nothing. The four constructor values are
 * carried along just to label that line, so a warning can be tied to its cell's URL and load
 * strategy.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how a gallery grid cell's load ended, with the strategy it used (thumbnail first, thumbnail
 * only or full image only). Returns false, so Glide still puts the result into the cell.
 */
public final class GridLoadListener implements RequestListener<Drawable> {
    public final String url;
    public final String thumbUrl;
    public final boolean preloadFullSize;
    public final boolean hadThumbInJson;

    public GridLoadListener(String url, String thumbUrl, boolean preloadFullSize, boolean hadThumbInJson) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.preloadFullSize = preloadFullSize;
        this.hadThumbInJson = hadThumbInJson;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The URL is shortened by AppHelpers.abbreviateSource before logging, and the
        // GlideException goes along so its causes reach the log.
        AppHelpers.logWarningWithError("grid load failed thumb=" + hadThumbInJson + " fullPreload=" + preloadFullSize
                + " url=" + AppHelpers.abbreviateSource(url), e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // dataSource tells where the image came from (memory cache, disk cache, local or remote),
        // which shows whether cells are being fetched again.
        AppHelpers.logInfo("grid load ready thumb=" + hadThumbInJson + " fullPreload=" + preloadFullSize + " source=" + dataSource
                + " url=" + AppHelpers.abbreviateSource(url));
        return false;
    }
}
