/*
 * Measures a frame to the size that BannerSequenceSelector.fitSize derives from a stored intrinsic
 * size and the available space, then hands that size to FrameLayout as exact specs.
 */
package com.talnotor.iss_free.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.BannerSequenceSelector;

public class ChatInlineImageContainer extends FrameLayout {

    /**
     * Both values stay 0 until set from outside, and while either is 0, measuring falls back to
     * plain FrameLayout behaviour.
     */
    public int intrinsicWidth;
    public int intrinsicHeight;
    
    public ChatInlineImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified spec carries no usable size, so the intrinsic size stands in; with an
        // unbounded height and intrinsic 300 by 200, heightSize is 200.
        int widthSize = widthMode == MeasureSpec.UNSPECIFIED
                ? intrinsicWidth
                : MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = heightMode == MeasureSpec.UNSPECIFIED
                ? intrinsicHeight
                : MeasureSpec.getSize(heightMeasureSpec);

        int[] dimen = BannerSequenceSelector.fitSize(intrinsicWidth, intrinsicHeight, widthSize, heightSize);
        
        // resolveSize lets an EXACTLY parent spec override the fitted size and an AT_MOST spec cap
        // it before it is forced as exact.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(resolveSize(dimen[0], widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(dimen[1], heightMeasureSpec), MeasureSpec.EXACTLY)
        );
    }
}
