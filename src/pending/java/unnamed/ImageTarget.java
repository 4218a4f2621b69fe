/*
 * Contract for an image load's destination: it stores its request, reports its size through a
 * callback, and receives start, failure, clear and ready events.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget extends LifecycleListener {
    Request2 getRequest();

    void getSize(SizeReadyCallback cb);

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Object obj, ImageDiskCache transition);

    void removeSizeCallback(SizeReadyCallback cb);

    void setRequest(Request2 request);
}
