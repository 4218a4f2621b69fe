package com.talnotor.iss_free.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose children show a moving light band while content loads ("shimmer"), drawn over
 * them; the band's direction is set with {@link #setAngle}.
 */
public class ShimmerFrameLayout extends FrameLayout {
    /** The direction in which the band moves. */
    public enum MaskAngle { CW_0, CW_90, CW_180, CW_270 }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private MaskAngle angle = MaskAngle.CW_0;
    private ValueAnimator animator;
    private float progress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setAngle(MaskAngle angle) {
        this.angle = angle;
        invalidate();
    }

    public void startShimmerAnimation() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    public void stopShimmer() {
        stopShimmerAnimation();
    }

    /** Stops the band, as {@link #stopShimmer}. */
    public void e() {
        stopShimmerAnimation();
    }

    public boolean isShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean vertical = angle == MaskAngle.CW_90 || angle == MaskAngle.CW_270;
        float length = vertical ? getHeight() : getWidth();
        float band = length / 3f;
        float pos = (angle == MaskAngle.CW_180 || angle == MaskAngle.CW_270 ? 1f - progress : progress) * (length + band) - band;
        LinearGradient gradient = vertical
                ? new LinearGradient(0, 0, 0, band, new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, 0, band, 0, new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        matrix.reset();
        if (vertical) {
            matrix.setTranslate(0, pos);
        } else {
            matrix.setTranslate(pos, 0);
        }
        gradient.setLocalMatrix(matrix);
        maskPaint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
    }
}
