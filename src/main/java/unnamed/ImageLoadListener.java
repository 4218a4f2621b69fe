/*
 * Glide request listener that writes one log line per full-screen image load: success at info
 * level, failure at warning level with the exception. Each line carries the elapsed milliseconds,
 * the kind and an abbreviated URL.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how a full-screen image load ended and how long it took since startTime; kind 0 is the
 * preview under a video (ImageLoadUtils.loadFullScreenImage), kind 1 an image page of the viewer.
 * Returns false, so Glide still puts the result or error drawable into the view.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    /**
     * Must come from SystemClock.elapsedRealtime, the clock both callbacks subtract it from; e.g.
     * started at 1000 and failed at 1450 logs "after 450ms".
     */
    public final long startTime;
    public final String url;
    public final ImageView imageView;
    public final int kind;

    public ImageLoadListener(long startTime, String url, ImageView imageView, int kind) {
        this.startTime = startTime;
        this.url = url;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AppHelpers.logWarningWithError("full screen image failed kind=" + kind + " after " + (SystemClock.elapsedRealtime() - startTime)
                + "ms url=" + AppHelpers.abbreviateSource(url), e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AppHelpers.logInfo("full screen image ready kind=" + kind + " in " + (SystemClock.elapsedRealtime() - startTime)
                + "ms source=" + dataSource + " url=" + AppHelpers.abbreviateSource(url));
        return false;
    }
}
