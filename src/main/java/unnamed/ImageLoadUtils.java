/*
 * Static helpers around Glide image loading in activities. The full-screen loader picks a URL,
 * sizes the request to the screen and hands it to Glide with an ImageLoadListener. The clearing
 * helper stops a shimmer placeholder and clears the view's Glide request. The GIF helper finds a
 * GifDrawable and sets it looping. An activity liveness check guards both Glide entry points, and
 * the string helpers format URLs and data sources for logging.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ImageLoadUtils {

    public static final AtomicInteger idCounter = new AtomicInteger();

	/**
	 * Non-activity contexts, such as an application context, count as alive; only null or a
	 * destroyed or finishing Activity returns false.
	 */
	public static boolean isActivityAlive(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity a) {
            return !a.isDestroyed() && !a.isFinishing();
        }
		return true;
	}

    public static void clearImage(AppCompatActivity activity, ImageView view) {
        if (view != null) {
            // Stop shimmer drawable
            if (view.getDrawable() instanceof GridShimmerDrawable) {
                GridShimmerDrawable shimmer = (GridShimmerDrawable) view.getDrawable();
                if (shimmer != null) {
                    try {
                        shimmer.stopAnimation();
                    } catch (Exception e) {
                        AppHelpers.logWarningWithError("Error stopping shimmer", e);
                    }
                }
            }

            // Clear Glide request
            if (activity != null && isActivityAlive(activity)) {
                try {
                    com.bumptech.glide.Glide.with(activity).clear(view);
                } catch (IllegalArgumentException e) {
                    // Ignore
                }
            }
        }
    }

    public static void logDrawableInfo(Drawable drawable, ImageView view) {
        // Reads drawable and view sizes; the values are not used
        if (drawable == null) {
            view.getWidth();
            view.getHeight();
            return;
        }

        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable td = (TransitionDrawable) drawable;
            boolean isCrossfade = td.isCrossFadeEnabled();
            int layerCount = td.getNumberOfLayers();

        }

        int intrinsicW = drawable.getIntrinsicWidth();
        int intrinsicH = drawable.getIntrinsicHeight();
        int boundsW = drawable.getBounds().width();
        int boundsH = drawable.getBounds().height();
        int viewW = view.getWidth();
        int viewH = view.getHeight();


    }

    /**
     * Only the first GifDrawable found is reset. With a view the reset is posted to the
     * view's queue; without one it runs at once on the calling thread.
     */
    public static void resetDrawableState(Drawable drawable, ImageView view) {
        GifDrawable animDrawable = getGifDrawable(drawable);
        if (animDrawable == null) {
            return;
        }
        // The loop count is set at once on the calling thread; only the reset step waits for the
        // view's queue.
        animDrawable.setLoopCount(GifDrawable.LOOP_FOREVER);
        Runnable reset = new DelayedActionRunnable2(animDrawable, 28);
        if (view != null) {
            view.post(reset);
        } else {
            reset.run();
        }
    }

    /**
     * Returns the drawable itself, or the first GifDrawable layer of a TransitionDrawable in
     * layer order. A null drawable gives null.
     */
    private static GifDrawable getGifDrawable(Drawable d) {
        if (d instanceof GifDrawable) {
            return (GifDrawable) d;
        }
        if (!(d instanceof TransitionDrawable)) {
            return null;
        }
        TransitionDrawable td = (TransitionDrawable) d;
        for (int i = 0; i < td.getNumberOfLayers(); i++) {
            Drawable layer = td.getDrawable(i);
            if (layer instanceof GifDrawable) {
                return (GifDrawable) layer;
            }
        }
        return null;
    }

    /**
     * Keeps the last 68 characters behind a leading ellipsis, and only when the string is longer
     * than 72. For example, a 100-character string gives the ellipsis plus characters 32 to 99,
     * while a 72-character string is returned whole.
     */
    public static String ellipsizeStart(String s) {
        if (s == null || s.isEmpty()) {
            return "(empty)";
        }
        int keep = 68;
        if (s.length() <= keep + 4) {
            return s;
        }
        return "…" + s.substring(s.length() - keep);
    }

    public static void loadFullScreenImage(FullScreenImageActivity activity,
                                           String previewUrl,
                                           String fullUrl2,
                                           ImageView targetImageView) {
        // A dead activity or a missing target returns before any request is built.
        if (!isActivityAlive(activity) || targetImageView == null) {

            return;
        }

        // The preview URL wins when non-empty; the full URL is only a fallback, and when both are
        // empty nothing loads.
        String finalUrl = !TextUtils.isEmpty(previewUrl) ? previewUrl : fullUrl2;

        if (TextUtils.isEmpty(finalUrl)) {

            return;
        }

        // The start time is taken before options are built and is passed to the listener, so the
        // time measured from it includes setup as well as loading.
        long startT = SystemClock.elapsedRealtime();
        AppHelpers.abbreviateSource(finalUrl);
        AppHelpers.logTrace();

        // 600x800 is kept when display metrics fail or report zero. Otherwise the screen size
        // capped at 1080x1920 is used: a 1440x3040 screen gives 1080x1920, and a 720x1280 screen
        // gives 720x1280.
        int maxW = 600;
        int maxH = 800;
        try {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                maxW = Math.min(dm.widthPixels, 1080);
                maxH = Math.min(dm.heightPixels, 1920);
            }
        } catch (RuntimeException e) {
            // Ignore
        }

        // Automatic disk caching and the memory cache both stay on, so reopening the same URL can
        // be served from cache.
        RequestOptions baseOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false);
        // PREFER_RGB_565 asks for two bytes per pixel where the image allows it. AT_LEAST
        // downsampling keeps each decoded side at least as large as the override size.
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;
        // format() sets the same format under both the downsample and the GIF decode keys.
        RequestOptions options = baseOptions
                .format(decodeFormat)
                .downsample(DownsampleStrategy.AT_LEAST)
                .override(maxW, maxH)
                .placeholder(new ColorDrawable(Color.BLACK))
                .priority(Priority.IMMEDIATE);

        // Glide.with(activity) ties the request to the activity's lifecycle, so it stops with the
        // activity.
        RequestBuilder<Drawable> request = Glide.with(activity)
                .load(finalUrl)
                .apply(options);

        // No transition: the preview appears at once.
        request = request.transition(new DrawableTransitionOptions().dontTransition());

        request = request.listener(new ImageLoadListener(startT, finalUrl, targetImageView, 0));

        // into() replaces any earlier Glide request on the same view, so repeated calls do not
        // stack loads.
        request.into(targetImageView);

    }

    /**
     * The three cache kinds collapse into one cache label, any unlisted source falls back to its
     * enum name, and null gives a question mark.
     */
    public static String describeSource(DataSource2 source) {
        if (source == null) {
            return "?";
        }
        switch (source) {
            case MEMORY_CACHE:
            case DATA_DISK_CACHE:
            case RESOURCE_DISK_CACHE:
                return "CACHE";
            case LOCAL:
                return "LOCAL";
            case REMOTE:
                return "REDE";
            default:
                return source.name();
        }
    }
}
