/*
 * Turns image load results for a circular view into runnables posted to that view, tagging each
 * with values read from a shared task holder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Both callbacks do nothing once the image view has no parent. Otherwise they post their work to
 * the view, so it runs on the UI thread.
 */
public final class ImageLoadListener2 implements ImageRequestListener {
    /**
     * Read on every callback, so the index and payload it holds at that moment go with the posted
     * work; its extra must be an ImageExtra and its data a String, or the casts throw
     * ClassCastException.
     */
    public final TaskRunnable8 holder;
    public final CircleImageView imageView;

    public ImageLoadListener2(TaskRunnable8 TaskRunnable8, CircleImageView circleImageView) {
        this.holder = TaskRunnable8;
        this.imageView = circleImageView;
    }

    @Override
    public final void onResourceReady(Object obj, Object obj2, DataSource2 dataSource) {
        Drawable drawable = (Drawable)obj;
        CircleImageView circleImageView = this.imageView;
        if (circleImageView.getParent() != null) {
            TaskRunnable8 taskHolder = this.holder;
            ImageExtra extra = (ImageExtra)taskHolder.extra;
            // Success forwards the holder's extra, index and data string, but not the loaded
            // drawable.
            circleImageView.post(new ImageUpdateRunnable(this, circleImageView, extra, taskHolder.index, (String)taskHolder.data));
        }
    }

    @Override
    public final void onLoadFailed(GlideException exception, Object obj2) {
        View imageView = this.imageView;
        if (imageView.getParent() != null) {
            TaskRunnable8 taskHolder = this.holder;
            // Failure forwards only the holder's index and the constant 2; the exception is
            // ignored.
            imageView.post(new ActivityRunnableLib(this, imageView, taskHolder.index, 2));
        }
    }
}
