/*
 * Lays out a chat message bubble whose width follows its content, and decides when a drag on it is
 * taken away from its children. onMeasure lets LinearLayout measure first and then derives a
 * bubble width. It lays out the message text at a width that leaves room for the timestamp, uses
 * the full text width when that text wraps and the content's natural width otherwise, then
 * measures content and action buttons at that one exact width and sums their heights.
 * onInterceptTouchEvent claims clearly horizontal drags that start outside the quoted chips and
 * action buttons, and static helpers build matching text layouts and test view containment.
 */
package com.talnotor.iss_free.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotor.iss_free.R;

import unnamed.ApiCompat;
import unnamed.StaticLayoutHelper;

public class ChatSwipeInterceptLinearLayout extends LinearLayout {

    /**
     * System touch slop in pixels; a drag must pass this on an axis before it counts as horizontal
     * or vertical.
     */
    public final int touchSlop;
    public float downX;
    public float downY;
    /**
     * Set on down when the touch lands on the quoted chips or action buttons, and kept until up or
     * cancel so the whole gesture stays with those children.
     */
    public boolean ignoreSwipe;
    /**
     * Latched once a drag turns vertical, so a later sideways move in the same gesture is never
     * claimed as a swipe.
     */
    public boolean verticalScroll;
    /**
     * These references are filled once in onFinishInflate, and any of them is null when the
     * inflated layout lacks that id.
     */
    public View quotedChipsContainer;
    public View quotedChipsAccentBar;
    public LinearLayout quotedChipsLayout;
    public View messageContent;
    public View actionButtonsContainer;
    public TextView messageTextView;

    public ChatSwipeInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // We need to keep references to these child views so that we can interact with them
        quotedChipsContainer = findViewById(R.id.quotedMessageChipsContainer);
        quotedChipsAccentBar = findViewById(R.id.quotedMessageChipsAccentBar);
        quotedChipsLayout = findViewById(R.id.quotedMessageChipsLayout);
        messageContent = findViewById(R.id.message_content);
        actionButtonsContainer = findViewById(R.id.action_buttons_container);
        messageTextView = findViewById(R.id.messageTextView);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This base measurement stands when the content view is missing or gone, or when the
        // derived width below is not positive.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View msg = messageContent;
        if(msg == null || msg.getVisibility() == View.GONE) {
            return;
        }
        
        int extraWidth = getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_stamp_extra_width);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        // An unspecified width imposes no limit, so the caps then come only from the bubble
        // dimensions.
        int parentLimit = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingWidth);
        int screenCap = getResources().getDimensionPixelSize(R.dimen.chat_bubble_max_width);
        int bubbleMaxWidth = Math.max(0, screenCap - paddingWidth);
        // This is the widest the bubble's inner area may be: for a 1000 px parent, a 900 px bubble
        // cap and 40 px padding, it is min(960, 860) = 860.
        int maxMsgWidth = Math.min(parentLimit, bubbleMaxWidth);
        int configuredTextMax = getResources().getDimensionPixelSize(R.dimen.chat_bubble_text_max_width);
        int maxTextWidth = Math.min(configuredTextMax, Math.max(1, maxMsgWidth));

        // Find the timestamp width
        int timeMaxWidth = getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_max_width);
        int timeGap = getResources().getDimensionPixelSize(R.dimen.chat_bubble_time_text_gap);
        // The text width leaves room for the timestamp and its gap, so with a 600 px text maximum,
        // a 120 px timestamp and an 8 px gap, the text gets 472 px.
        int targetSpace = Math.max(1, maxTextWidth - (timeMaxWidth + timeGap));

        // If the text will wrap, expand to the max chat bubble
        boolean expand = false;
        View textView = messageTextView;
        if (textView != null && textView.getVisibility() != GONE
                && !TextUtils.isEmpty(messageTextView.getText())) {
            Layout textLayout = createTextLayout(messageTextView, targetSpace);
            int lineCount = textLayout != null ? textLayout.getLineCount() : 0;
            // Wrapping at this reduced width is what switches the bubble from its natural width to
            // the computed full width.
            expand = lineCount > 1;
        }
        
        // Width the message content needs for the text at its widest line
        int msgContentWidthPadding = msg.getPaddingLeft() + msg.getPaddingRight();
        int contentDesiredWidth = 0;
        if (messageTextView != null && messageTextView.getVisibility() != GONE
                && !TextUtils.isEmpty(messageTextView.getText())) {
            // This second layout uses the whole inner width minus content padding, so its widest
            // line is the width the text needs once it may span the full bubble.
            int contentTextWidth = Math.max(1, Math.min(configuredTextMax, maxMsgWidth - msgContentWidthPadding));
            Layout layout = createTextLayout(messageTextView, contentTextWidth);
            float maxLineWidth = 0f;
            if (layout != null) {
                for (int i = 0; i < layout.getLineCount(); ++i) {
                    maxLineWidth = Math.max(maxLineWidth, layout.getLineWidth(i));
                }
            }
            int textPaddingWidth = messageTextView.getCompoundPaddingLeft() + messageTextView.getCompoundPaddingRight();
            // Rounding up keeps a fractional line width from being cut short by the int
            // conversion.
            contentDesiredWidth = msgContentWidthPadding + (int) Math.ceil(maxLineWidth) + textPaddingWidth;
        }

        int maxChipsWidth = 0;
        if (quotedChipsContainer != null && quotedChipsContainer.getVisibility() == VISIBLE) {
            if (quotedChipsLayout != null) {
                // Chips are measured unbounded for their natural width, and the accent bar plus
                // its end margin are added, so a wrapped bubble is at least as wide as the quoted
                // row.
                quotedChipsLayout.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxChipsWidth = quotedChipsLayout.getMeasuredWidth();
                if (quotedChipsAccentBar != null) {
                    quotedChipsAccentBar.measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    maxChipsWidth += quotedChipsAccentBar.getMeasuredWidth();
                    maxChipsWidth += (quotedChipsAccentBar.getLayoutParams() instanceof MarginLayoutParams)
                            ? ((MarginLayoutParams) quotedChipsAccentBar.getLayoutParams()).getMarginEnd()
                            : 0;
                }
            }
        }
        
        // Find the widest child view. The TextView's width is changed, so we compute manually
        int maxWidth = 0;
        if (msg instanceof ViewGroup) {
            ViewGroup msgVG = (ViewGroup) msg;
            for (int msgIndex = 0; msgIndex < msgVG.getChildCount(); ++msgIndex) {
                View msgChild = msgVG.getChildAt(msgIndex);
                if(msgChild.getVisibility() == GONE) {
                    continue;
                }
                // For the child holding the text, the text's width comes from contentDesiredWidth,
                // and only the siblings inside that child are measured unbounded.
                if(messageTextView != null && containsView(msgChild, messageTextView)) {
                    int childPadding = msgChild.getPaddingLeft() + msgChild.getPaddingRight();
                    int contentWidth = contentDesiredWidth + childPadding;
                    if (msgChild instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) msgChild;
                        for (int itemIndex = 0; itemIndex < parent.getChildCount(); ++itemIndex) {
                            View innerChild = parent.getChildAt(itemIndex);
                            if(innerChild.getVisibility() == GONE) {
                                continue;
                            }
                            // This skips the text view itself and any wrapper around it, since
                            // both are already counted through contentDesiredWidth.
                            if(innerChild == messageTextView || containsView(innerChild, messageTextView)) {
                                continue;
                            }
                            innerChild.measure(
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                            contentWidth = Math.max(contentWidth, innerChild.getMeasuredWidth() + childPadding);
                        }
                    }
                    maxWidth = Math.max(maxWidth, contentWidth);
                } else {
                    msgChild.measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    maxWidth = Math.max(maxWidth, msgChild.getMeasuredWidth());
                }
            }
        }

        int msgWidth;
        // When the text fits on one line, the content's own unbounded width is used; only wrapped
        // text takes the widest of text, chips and children.
        if (!expand) {
            msg.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            msgWidth = msg.getMeasuredWidth();
        } else {
            msgWidth = Math.max(contentDesiredWidth, Math.max(maxChipsWidth, maxWidth));
        }

        int buttonsWidth = 0;
        if (actionButtonsContainer != null && actionButtonsContainer.getVisibility() != GONE) {
            actionButtonsContainer.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Buttons may widen the bubble, but never past maxMsgWidth.
            buttonsWidth = Math.min(actionButtonsContainer.getMeasuredWidth(), maxMsgWidth);
        }

        int minWidth = Math.max(0, getMinimumWidth() - paddingWidth);
        // extraWidth is added to the wider of content and buttons, then the result is raised to
        // the minimum width and finally capped, so the cap wins on conflict: with content 300,
        // buttons 200, extra 20 and cap 280, the width is 280.
        int newWidth = Math.max(msgWidth, buttonsWidth) + extraWidth;
        newWidth = Math.max(newWidth, minWidth);
        newWidth = Math.min(newWidth, maxMsgWidth);

        // If the cap leaves no positive width, the base measurement from super.onMeasure stands.
        if (newWidth > 0) {

            // Measure content (message group) and action buttons using a single fixed width
            LayoutParams msgLp = (LayoutParams) msg.getLayoutParams();
            LayoutParams buttonsLp = actionButtonsContainer != null ? (LayoutParams) actionButtonsContainer.getLayoutParams() : null;

            // Content and buttons share this one exact width so their edges line up.
            int specWidth = MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY);
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            // The content's height spec subtracts padding and its vertical margins from the parent
            // spec, while honouring the content's own height parameter.
            int specHeight = ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec,
                    msgLp.topMargin + verticalPadding + msgLp.bottomMargin,
                    msgLp.height); 

            msg.measure(specWidth, specHeight);
            int total = msg.getMeasuredHeight() + msgLp.topMargin + msgLp.bottomMargin + verticalPadding;

            if (actionButtonsContainer != null && actionButtonsContainer.getVisibility() != GONE && buttonsLp != null) {
                // The buttons' spec also subtracts the height the content already used, so under
                // an AT_MOST parent they only get what remains.
                int specHeight2 = ViewGroup.getChildMeasureSpec(
                        heightMeasureSpec,
                        buttonsLp.topMargin + total + buttonsLp.bottomMargin,
                        buttonsLp.height);
                actionButtonsContainer.measure(specWidth, specHeight2);
                total += actionButtonsContainer.getMeasuredHeight() + buttonsLp.topMargin + buttonsLp.bottomMargin;
            }

            int measuredWidth = msg.getMeasuredWidth();
            int msgLpWidth = 0;
            if (msg.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams)msg.getLayoutParams();
                msgLpWidth += layoutParams.getMarginStart();
                msgLpWidth += layoutParams.getMarginEnd();
            }

            // The final width comes from what the children actually measured plus their margins,
            // not from newWidth, so a child that ignored the exact spec still sets the bubble
            // width.
            msgWidth = msgLpWidth + measuredWidth;
            if(actionButtonsContainer != null && actionButtonsContainer.getVisibility() != GONE) {
                int measuredWidth1 = actionButtonsContainer.getMeasuredWidth();
                int actionBtnLpWidth = 0;
                if (actionButtonsContainer.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) actionButtonsContainer.getLayoutParams();
                    actionBtnLpWidth += layoutParams.getMarginStart();
                    actionBtnLpWidth += layoutParams.getMarginEnd();
                }

                msgWidth = Math.max(msgWidth, measuredWidth1 + actionBtnLpWidth);
            }
            msgWidth += getPaddingLeft() + getPaddingRight();
            // An exact parent spec overrides these sizes and an AT_MOST spec caps them.
            setMeasuredDimension(
                    resolveSize(msgWidth, widthMeasureSpec),
                    resolveSize(total, heightMeasureSpec));
        }
    }    
    
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Swipes that start on the chips or buttons are left to those views for the rest
                // of the gesture.
                ignoreSwipe = isTouchInside(event, quotedChipsContainer, this) || isTouchInside(event, actionButtonsContainer, this);
                verticalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ignoreSwipe) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                float absX = Math.abs(dx);
                float absY = Math.abs(dy);
                // Vertical wins once the y distance passes slop and exceeds x, and from then on
                // the gesture is never claimed.
                if (absY > touchSlop && absY > absX) {
                    verticalScroll = true;
                }
                // A swipe needs x past slop and at least 1.85 times y: 40 px across with 20 px
                // down qualifies, but 40 across with 25 down does not, since 25 * 1.85 = 46.25.
                // Returning true takes the gesture from the children.
                if (!verticalScroll && absX > touchSlop && absX >= absY * 1.85f) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // These are reset so the next gesture starts without the previous gesture's
                // latches.
                ignoreSwipe = false;
                verticalScroll = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Tests whether an event whose coordinates are relative to owner falls inside target, with
     * exclusive right and bottom edges; an invisible or zero-size target never matches.
     */
    public static boolean isTouchInside(MotionEvent event, View target, ChatSwipeInterceptLinearLayout owner) {
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        int[] parentLoc = new int[2];
        int[] childLoc = new int[2];
        owner.getLocationOnScreen(parentLoc);
        target.getLocationOnScreen(childLoc);
        float localX = event.getX();
        float localY = event.getY();
        // Subtracting screen positions gives target's offset in owner's frame at any nesting
        // depth.
        int left = childLoc[0] - parentLoc[0];
        int top = childLoc[1] - parentLoc[1];
        return localX >= left && localX < left + w && localY >= top && localY < top + h;
    }
    
    /**
     * Builds a StaticLayout of the TextView's text at the given width, using its paint, line
     * spacing and font padding, and returns null for empty text; widths below 1 become 1. From API
     * 23 on, it also copies break strategy and hyphenation, and from API 28 it calls
     * ApiCompat.enableFallbackLineSpacing.
     */
    public static StaticLayout createTextLayout(TextView textView, int width) {
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        int inputWidth = Math.max(1, width);
        TextPaint textPaint = textView.getPaint();
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayoutHelper.newBuilder(
                    text,
                    text.length(),
                    textPaint,
                    inputWidth);

            StaticLayout.Builder configured = StaticLayoutHelper.withDefaults(builder)
                    .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                    .setIncludePad(textView.getIncludeFontPadding())
                    .setBreakStrategy(textView.getBreakStrategy())
                    .setHyphenationFrequency(textView.getHyphenationFrequency());
            if (Build.VERSION.SDK_INT >= 28) {
                ApiCompat.enableFallbackLineSpacing(configured);
            }
            return configured.build();
        } else {
            return new StaticLayout(
                    text, textPaint, inputWidth,
                    alignment, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                    textView.getIncludeFontPadding()
            );
        }
    }

    /**
     * Depth-first search that is true when child is parent itself or any descendant of it; a view
     * that is not a group only matches itself.
     */
    public static boolean containsView(View parent, View child) {
        if (parent == child) {
            return true;
        }
        if (!(parent instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); ++i) {
            if (containsView(group.getChildAt(i), child)) {
                return true;
            }
        }
        return false;
    }
}
