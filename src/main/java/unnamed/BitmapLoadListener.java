/*
 * Reports the outcome of secondary Glide image loads. Failures and successes are both logged with
 * the kind and the model, and kind 2 also asks the TV settings screen to refit its hero image. The
 * start time, recorded at construction or passed in by the caller, gives the load duration in the
 * success log.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talnotor.iss_free.tv.TvSettingsActivity;

/**
 * Glide listener of a secondary image load; kind selects the target. Kind 0: the full-size image
 * loaded behind a gallery grid thumbnail (target its URL), only logged. Kind 1: the smaller preview
 * shown while a full-screen image loads (target the ImageView, with the load start time), only
 * logged. Kind 2: the TV settings hero image (target TvSettingsActivity), fitted once it is ready.
 * Returns false, so Glide still puts the result into the view.
 */
public final class BitmapLoadListener implements RequestListener<Drawable> {
    public final Object target;
    public final int kind;
    public final long startTime;

    /**
     * This constructor stamps the start time itself, so the logged duration counts from the moment
     * the listener was built.
     */
    public BitmapLoadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * This constructor takes the caller's start time, so the logged duration counts from a moment
     * the caller chose.
     */
    public BitmapLoadListener(android.widget.ImageView imageView, long startTime) {
        this.target = imageView;
        this.kind = 1;
        this.startTime = startTime;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        AppHelpers.logWarningWithError("secondary image failed kind=" + kind + " model=" + model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
        if (kind == 2) {
            TvSettingsActivity activity = (TvSettingsActivity) target;
            // Kind 2 posts the refit and returns before the timing log, so TV hero loads are never
            // logged as ready.
            activity.runOnUiThread(() -> TvSettingsActivity.fitHeroImage(activity));
            return false;
        }
        AppHelpers.logInfo("secondary image ready kind=" + kind + " in " + (SystemClock.elapsedRealtime() - startTime) + "ms source=" + dataSource);
        return false;
    }
}
