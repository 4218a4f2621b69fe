/*
 * Mutable state for one animated bitmap: drawable, start and current bounds, alpha range,
 * interpolator and timing flags. The constructor copies the start rectangle into currentBounds, so
 * later moves never alter startBounds, and pushes the initial alpha and bounds onto the drawable.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

public final class ImageTransition {
    public final BitmapDrawable drawable;
    public final Rect startBounds;
    public Interpolator interpolator;
    public float alpha = 1.0f;
    public float endAlpha = 1.0f;
    public final Rect currentBounds;
    public long duration;
    public int offset;
    public long startTime;
    public boolean running;
    public boolean ended;
    public Clock3 mContext;

    public ImageTransition(BitmapDrawable bitmapDrawable, Rect rect) {
        this.drawable = bitmapDrawable;
        this.startBounds = rect;
        this.currentBounds = new Rect(rect);
        if (bitmapDrawable != null) {
            // Field initialisers have already run here, so alpha is 1.0 and maps to 255, the
            // drawable's fully opaque value.
            bitmapDrawable.setAlpha((int) (alpha * 255.0f));
            bitmapDrawable.setBounds(currentBounds);
        }
    }
}
