/*
 * Glide listener that crossfades two stacked backdrop ImageViews once a new image has loaded. Each
 * load carries the position it was requested for. Only a load whose position matches the
 * activity's current heroImageRequest counter starts the fade, so results from older requests that
 * arrive late do not animate.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

public final
class BackdropImageListener
implements RequestListener<Drawable> {
    public final TvNasaPlusActivity activity;
    public final int position;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public BackdropImageListener(TvNasaPlusActivity tvNasaPlusActivity, int position, ImageView primaryImage, ImageView secondaryImage) {
        this.activity = tvNasaPlusActivity;
        this.position = position;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        TvNasaPlusActivity tvNasaPlusActivity = this.activity;
        // Skips the fade once the activity is no longer active.
        if (tvNasaPlusActivity.isActive()) {
            int counter = tvNasaPlusActivity.heroImageRequest;
            // Only the latest requested image may replace the current one.
            if (this.position == counter) {
                View primary = this.primaryImage;
                // Cancelling pending animations on both views first keeps an earlier fade from
                // fighting the new one.
                primary.animate().cancel();
                View secondary = this.secondaryImage;
                secondary.animate().cancel();
                // The primary view restarts from fully transparent and rises to 0.88 alpha over
                // 420 ms, while the secondary view fades out over the same time.
                primary.setAlpha(0.0f);
                primary.animate().alpha(0.88f).setDuration(420L).start();
                secondary.animate().alpha(0.0f).setDuration(420L).start();
            }
        }
        // Glide still sets the image on the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide.
        return false;
    }
}
