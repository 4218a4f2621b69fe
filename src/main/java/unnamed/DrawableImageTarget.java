/*
 * Receives the outcome of an image load for one ImageView and list position. On success it passes
 * the drawable through ImageLoadUtils for logging and a state reset, then posts a PendingTask
 * carrying the view, position and callback onto the view's message queue. Failures are ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import java.util.Objects;

public final class DrawableImageTarget implements ImageRequestListener {

    public final ImageView imageView;
    public final int position;
    public final TaskRunner2 callback;

    public DrawableImageTarget(ImageView imageView, int position, TaskRunner2 callback) {
        this.imageView = imageView;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(Object resource, Object model, DataSource2 dataSource) {
        // The cast assumes the request yields a Drawable; any other resource type throws
        // ClassCastException.
        Drawable drawable = (Drawable) resource;
        ImageView imageView = this.imageView;
        ImageLoadUtils.logDrawableInfo(drawable, imageView);
        ImageLoadUtils.resetDrawableState(drawable, imageView);
        // The results of these calls are not used.
        Objects.toString(dataSource);
        imageView.getWidth();
        imageView.getHeight();
        SystemClock.uptimeMillis();
        // Posting runs the PendingTask later on the view's thread, after the drawable was prepared
        // above.
        imageView.post(new PendingTask(imageView, position, callback));
    }

    @Override
    public final void onLoadFailed(GlideException e, Object model) {
    }
}
