package com.talnotor.iss_free.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talnotor.iss_free.R;

/**
 * Custom layout for chat bubbles that places a trailing timestamp at the bottom-right of the
 * message text and switches to a below-the-text placement when the message is multi-line.
 *
 * <p>Implementation details:
 * - The message body is expected to be a single child TextView (the first child). The time
 *   view is an optional second child.
 * - Single-line messages: the TextView gets extra end padding (via setPaddingRelative)
 *   so the last line leaves room for the timestamp.
 * - Multi-line messages: the timestamp is placed below the text by adding bottom padding
 *   to the TextView.
 */
public class TextAndDateLayout extends FrameLayout {
    /**
     * Extra end padding applied to {@link #getMessageTextView()} when the timestamp
     * occupies reserved space at the line end. Integer.MIN_VALUE means "unset", in which
     * case the padding state is reinitialized.
     */
    public int timeEndPadding = Integer.MIN_VALUE;

    /**
     * Extra bottom padding applied to {@link #getMessageTextView()} when the timestamp
     * is placed below the text (multi-line messages).
     */
    public int timeBottomPadding = Integer.MIN_VALUE;

    /**
     * Only the two-argument constructor exists, so this layout is inflated from XML; code that
     * builds it directly has to pass attributes.
     */
    public TextAndDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the message TextView (first child) or null if none.
     */
    @Nullable
    private TextView getMessageTextView() {
        View view = getChildAt(0);
        // A first child that is not a TextView yields null, and then no space is reserved for the
        // time in onMeasure.
        if (view instanceof TextView) return (TextView) view;
        return null;
    }

    /**
     * Returns the time/time-meta view (second child) or null if absent.
     */
    @Nullable
    private View getTimeView() {
        // Only the second child is treated as the time view; any further children are ignored.
        View view = getChildCount() > 1 ? getChildAt(1) : null;
        return view;
    }

    /**
     * Final, so subclasses cannot change the reservation logic. The dimensions are read again on
     * every measure pass.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Detect match-parent width so our custom width fitting logic should be skipped.
        boolean matchingWidth = getLayoutParams() != null && getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        // MeasureSpec state from incoming widthMeasureSpec
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        TextView messageText = getMessageTextView();
        View timeView = getTimeView();
        int timeGapPx = getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_text_gap);
        int multiLineVerticalGapPx = getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_multi_line_bottom_pad);

        // If we have both message text and a visible time view, try to reserve space for the time.
        if (messageText != null && timeView != null && timeView.getVisibility() != GONE) {
            // Measure without reserved space first. Multi-line text gets bottom padding for the
            // time; single-line text gets end padding unless that makes it wrap, in which case
            // it falls back to bottom padding.

            // Reset in-line padding set by previous measures. We preserve start padding and
            // ensure end padding temporarily is 0 so measurement computes line wraps correctly.
            int messageStartPadding = messageText.getPaddingStart();
            // End and bottom padding are zeroed so the line count below reflects the text alone,
            // not a reservation left over from a previous bind. Start and top padding are kept.
            messageText.setPaddingRelative(messageStartPadding, messageText.getPaddingTop(), 0, 0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Layout lastLayout = messageText.getLayout();
            // With no layout yet, the count is 0 and the text is handled like a single line.
            int lineCount = lastLayout != null ? lastLayout.getLineCount() : 0;

            // Compute the width of the time + margins that we will attempt to reserve at the end.
            int effectiveTimeWidth;
            // The reserved block is margins + gap + min(measured width, max width). For example,
            // with margins 8, gap 4, measured width 60 and max 48, it is 8 + 4 + 48 = 60.
            ViewGroup.LayoutParams lps = timeView.getLayoutParams();
            if (lps instanceof MarginLayoutParams) {
                MarginLayoutParams mlps = (MarginLayoutParams) lps;
                effectiveTimeWidth = mlps.getMarginStart() + mlps.getMarginEnd();
            } else {
                effectiveTimeWidth = 0;
            }
            // Effective time block = measured width + margins + gap,
            // clamped to the maximum time width.
            effectiveTimeWidth = Math.min(effectiveTimeWidth + timeView.getMeasuredWidth() + timeGapPx, getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_max_width) + effectiveTimeWidth + timeGapPx);

            // Try reserving end-aligned space: if the last line currently fits with a block-end
            // reservation, keep this padding. Otherwise convert the reservation to bottom-space.
            if (lineCount > 1) {
                // Prefer placing time below the text for multi-line messages.
                messageText.setPaddingRelative(messageText.getPaddingStart(), messageText.getPaddingTop(), 0, multiLineVerticalGapPx);
                // Measured again so the measured height includes the bottom gap.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Recorded so later passes can tell a reservation is in place.
                timeEndPadding = 0;
                timeBottomPadding = multiLineVerticalGapPx;
            } else {
                // Attempt block-end reservation
                messageText.setPaddingRelative(messageText.getPaddingStart(), messageText.getPaddingTop(), effectiveTimeWidth, 0);
                // Measured with the end reservation to check whether the text still fits on one
                // line.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                Layout tempLayout = messageText.getLayout();
                int newLineCount = tempLayout != null ? tempLayout.getLineCount() : 0;
                // A count of 0 (no layout) is also accepted as fitting.
                if (newLineCount <= 1) {
                    // Block-end reservation fits single line ==> keep timeEndPadding.
                    timeEndPadding = effectiveTimeWidth;
                    timeBottomPadding = 0;
                } else {
                    // Block-end reservation wraps; fall back to bottom placement.
                    messageText.setPaddingRelative(messageText.getPaddingStart(), messageText.getPaddingTop(), 0, multiLineVerticalGapPx);
                    // Measured again without the end reservation, so the single line is not
                    // wrapped by space the time no longer uses.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    timeEndPadding = 0;
                    timeBottomPadding = multiLineVerticalGapPx;
                }
            }
        } else {
            // If our message was previously configured with padding reservation (or it is still
            // unset) but now there's no visible time view, clear it.
            if (messageText != null && (timeEndPadding != 0 || timeBottomPadding != 0 || timeEndPadding == Integer.MIN_VALUE)) {
                // MIN_VALUE also passes the check above, so the first measure without a time view
                // resets the padding too.
                timeEndPadding = 0;
                timeBottomPadding = 0;
                messageText.setPaddingRelative(messageText.getPaddingStart(), messageText.getPaddingTop(), 0, 0);
            }
            // This layout's own end padding is also dropped while no time view is shown.
            if (getPaddingEnd() != 0)
                setPaddingRelative(getPaddingStart(), getPaddingTop(), 0, getPaddingBottom());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // Adjust this layout's measured size to the message text and the time view.
        if (messageText != null) {
            Layout layout = messageText.getLayout();
            // Width and height adjustments only apply with a visible time view and a layout that
            // has at least one line.
            if (timeView != null && timeView.getVisibility() != GONE && layout != null && layout.getLineCount() != 0) {
                int timeViewMeasuredWidth = timeView.getMeasuredWidth();
                ViewGroup.LayoutParams lp = timeView.getLayoutParams();
                int timeViewTotalWidth;
                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    timeViewTotalWidth = timeViewMeasuredWidth + mlp.getMarginStart() + mlp.getMarginEnd();
                } else {
                    timeViewTotalWidth = timeViewMeasuredWidth;
                }

                // Shrink a wrap-content bubble to fit the text plus the time view.
                if (!matchingWidth && widthMode == MeasureSpec.AT_MOST) {
                    // Only an AT_MOST (wrap-content) spec that is not MATCH_PARENT is narrowed.
                    int measuredWidth = getMeasuredWidth();
                    int selfRequestedWidth = 0;
                    if (layout.getLineCount() <= 1) {
                        // For single-line messages, try to measure the actual rendered text width
                        // so the padding reserved for the time does not prevent the bubble from
                        // shrinking to fit the text.
                        int lastLineNumber = Math.max(0, layout.getLineCount() - 1);
                        // With at most one line, this index is 0.
                        float lastLineVisibleWidth = layout.getLineWidth(lastLineNumber);

                        // Text of the last line; on API 31+ it is read from the layout,
                        // earlier versions use the TextView's text.
                        CharSequence layoutText;
                        // The source of the line text depends on the API level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            layoutText = layout.getText();
                        else layoutText = messageText.getText();


                        int ls = layout.getLineStart(lastLineNumber);
                        int le = layout.getLineEnd(lastLineNumber);
                        // An empty line (end not after start) falls back to the layout's own line
                        // width.
                        if (layoutText != null && le > ls) {
                            CharSequence lastLineText = layoutText.subSequence(ls, le);
                            // The text's natural width is used, not the padded TextView width, so
                            // the end reservation is not counted twice. For example, 120.3 px
                            // becomes 121; with compound padding 24, layout padding 16 and a time
                            // width of 60, the request is 221.
                            int ceiledTextWidth = (int) Math.ceil(Layout.getDesiredWidth(lastLineText, messageText.getPaint()));
                            int paddings = messageText.getCompoundPaddingLeft() + messageText.getCompoundPaddingRight();
                            selfRequestedWidth = ceiledTextWidth + paddings + getPaddingLeft() + timeViewTotalWidth + getPaddingRight();
                        } else {
                            selfRequestedWidth = getPaddingLeft() + (int) Math.ceil(lastLineVisibleWidth) + messageText.getCompoundPaddingLeft() + messageText.getCompoundPaddingRight() + timeViewTotalWidth + getPaddingRight();
                        }
                    } else {
                        // Multi-line text already fills its measured width, and the time sits
                        // below it, so the time width is not added.
                        selfRequestedWidth = messageText.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
                    }
                    // Only change bubble width if it reduces width and still fits constraint.
                    if (selfRequestedWidth < measuredWidth && selfRequestedWidth <= widthSize) {
                        // The width is only ever reduced, and it never exceeds the spec size.
                        setMeasuredDimension(selfRequestedWidth, getMeasuredHeight());
                    }
                }
                if (timeView.getVisibility() != GONE) {
                    // Despite the name, this starts as the sum of vertical padding and becomes the
                    // required height.
                    int textTop = getPaddingTop() + getPaddingBottom();
                    int measuredTimeViewHeight = timeView.getMeasuredHeight();
                    ViewGroup.LayoutParams lp2 = timeView.getLayoutParams();
                    int timeVerticalMargins = 0;
                    // Only the bottom margin is counted; a top margin is not.
                    if (lp2 instanceof MarginLayoutParams)
                        timeVerticalMargins = ((MarginLayoutParams) lp2).bottomMargin;

                    // Compute the message text's rendered height in full vertical pixels.
                    int textHeight = messageText.getMeasuredHeight();
                    if (layout != null) {
                        int layoutHeight = (int) Math.ceil(layout.getHeight());
                        // The larger of the measured and laid-out text heights is taken.
                        textHeight = Math.max(textHeight, layoutHeight);
                    }
                    // Grow the height so both the text and the time view fit.
                    textTop = Math.max(textHeight, measuredTimeViewHeight + timeVerticalMargins) + textTop;
                    // The height only grows. For example, padding 16, text 40, and time 14 +
                    // margin 4 give max(40, 18) + 16 = 56.
                    if (getMeasuredHeight() < textTop)
                        setMeasuredDimension(getMeasuredWidth(), textTop);

                }
            }
        }
    }
}
