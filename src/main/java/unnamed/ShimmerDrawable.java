/*
 * Draws a light grey horizontal gradient over its bounds and drives a looping ValueAnimator for
 * it. The gradient is built lazily on the first draw with non-empty bounds, and that draw also
 * starts the animator sized to the current width. A bounds change stops the animator and drops the
 * gradient, so the next draw rebuilds both for the new size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable {
    public ValueAnimator animator;
    public LinearGradient gradient;
    public boolean running = false;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public final Matrix matrix = new Matrix();

    public final void startAnimation(int width) {
        // Stopping first keeps at most one animator alive, and a width of 0 or less leaves none
        // running.
        this.stopAnimation();
        if (width <= 0) {
            return;
        }
        // The animated value runs from one width left of the bounds to two widths right, e.g.
        // width 200 animates from -200 to 400, restarting every 1.5 s.
        float startX = -width;
        float endX = width * 2;
        try {
            this.animator = ValueAnimator.ofFloat(startX, endX);
            this.animator.setDuration(1500L);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
            this.animator.addUpdateListener(new UpdateListenerDispatcher(this, 1));
            this.running = true;
            this.animator.start();
        } catch (Exception e) {
            this.running = false;
        }
    }

    public final void stopAnimation() {
        this.running = false;
        if (this.animator != null) {
            this.animator.cancel();
            // Listeners are removed so the cancelled animator no longer calls back into this
            // drawable.
            this.animator.removeAllUpdateListeners();
            this.animator = null;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        // A null gradient marks a pending rebuild, either on the first draw or after
        // onBoundsChange.
        if (gradient == null) {
            int width = bounds.width();
            int height = bounds.height();
            if (width > 0 && height > 0) {
                try {
                    int startColor = 0xFFE0E0E0;
                    int midColor = 0xFFF5F5F5;
                    int endColor = 0xFFE0E0E0;

                    gradient = new LinearGradient(0, 0, width, 0, new int[]{startColor, midColor, endColor}, new float[]{0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);
                    startAnimation(width);
                } catch (Exception e) {
                    // If building fails, a solid fallback colour is set but gradient stays null,
                    // so nothing is drawn and the next draw tries again.
                    paint.setShader(null);
                    paint.setColor(0xFFE0E0E0);
                }
            }
        }

        if (gradient != null) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.stopAnimation();
        this.gradient = null;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }
}
