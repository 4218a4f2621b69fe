/*
 * An image target of a fixed size that ignores the loaded resource. Instead, it posts a message
 * with what=1 and itself as obj to a shared main-thread handler whose callback is
 * SnackbarMessageCallback(1). Clearing the load does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public final class SizedImageTarget extends CustomSizeTarget {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper(), new SnackbarMessageCallback(1));
    public final GlideRequestManager source;

    public SizedImageTarget(GlideRequestManager source, int i, int i2) {
        super(i, i2);
        this.source = source;
    }

    @Override
    public final void onResourceReady(Object obj, ImageDiskCache imageDiskCache) {
        mainHandler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }
}
