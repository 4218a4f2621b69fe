/*
 * Manages the caption row under a Material TextInputLayout: an error view and a helper view, which
 * share one horizontal container. addCaptionView builds that container and an error frame on first
 * use and counts the views added; removeCaptionView reverses this. States are ints that
 * getCaptionView maps as 1 to the error view, 2 to the helper view, and anything else to no view.
 * setCaptionState moves from currentState to a target state, either animated through the shared
 * animatorSet or at once, and then asks the input layout to refresh its background, label and box.
 * refreshState cancels any running animation before it starts a new transition.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talnotor.iss_free.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class HelperTextController {
    public AnimatorSet animatorSet;
    public int captionAppearance;
    /**
     * Counts the caption views currently added; removeCaptionView hides the container when this
     * count returns to 0.
     */
    public int captionCount;
    public ColorStateList captionColors;
    public LinearLayout captionContainer;
    /**
     * How far above its resting place an incoming caption starts its slide, read from a dimension
     * resource.
     */
    public final float captionTranslationY;
    public final Context context;
    public int currentState;
    public FrameLayout errorFrame;
    public CaptionTextView errorView;
    public CharSequence helperText;
    public boolean isErrorEnabled;
    public boolean isPlaceholderEnabled;
    public final TextInputLayout inputLayout;
    public int helperTextAppearance;
    public ColorStateList helperTextColors;
    public CaptionTextView helperTextView;
    public CharSequence placeholderText;
    public int pendingState;
    public CharSequence errorText;
    public Typeface captionTypeface;

    public HelperTextController(TextInputLayout textInputLayout) {
        this.context = textInputLayout.getContext();
        this.inputLayout = textInputLayout;
        this.captionTranslationY = this.context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    public final void addCaptionView(CaptionTextView textView, int i) {
        // The container and the error frame are always created together, so testing either field
        // would give the same answer.
        if (this.captionContainer == null && this.errorFrame == null) {
            Context context = this.context;
            LinearLayout linearLayout = new LinearLayout(context);
            this.captionContainer = linearLayout;
            linearLayout.setOrientation(0);
            this.inputLayout.addView(this.captionContainer, -1, -2);
            this.errorFrame = new FrameLayout(context);
            // Width 0 with weight 1 lets the error frame take all the width that the wrapped views
            // beside it leave free.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            this.captionContainer.addView(this.errorFrame, layoutParams);
            // Padding is copied from the edit text, so it is only set up here when an edit text
            // already exists.
            if (this.inputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }
        // Indices 0 and 1 are stacked inside the error frame; any other index is placed beside it
        // in the container at wrap-content size.
        if (i == 0 || i == 1) {
            this.errorFrame.setVisibility(0);
            this.errorFrame.addView(textView);
        } else {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            this.captionContainer.addView(textView, layoutParams2);
        }
        this.captionContainer.setVisibility(0);
        this.captionCount++;
    }

    /**
     * Aligns the captions with the edit text by copying its start and end padding. When the font
     * scale is large, fixed dimension resources replace both horizontal paddings and the default
     * top padding. Bottom padding is always 0.
     */
    public final void updateCaptionPadding() {
        if (this.captionContainer != null) {
            TextInputLayout textInputLayout = this.inputLayout;
            if (textInputLayout.getEditText() != null) {
                View editText = textInputLayout.getEditText();
                Context context = this.context;
                boolean zY = Preconditions.isFontScaleLarge(context);
                LinearLayout linearLayout = this.captionContainer;
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                int paddingStart = editText.getPaddingStart();
                if (zY) {

                    paddingStart = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);

                }

                int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
                int dimensionPixelSize3 = dimensionPixelSize2;
                if (zY) {

                    dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);

                }

                int paddingEnd = editText.getPaddingEnd();
                if (zY) {

                    paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);

                }

                linearLayout.setPaddingRelative(paddingStart, dimensionPixelSize3, paddingEnd, 0);
            }
        }
    }

    public final void cancelAnimator() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * i is the caption index of this view, i2 the state being left and i3 the target state.
     * Nothing is added when the view is missing or its feature is off.
     */
    public final void addCaptionAnimators(ArrayList arrayList, boolean z, CaptionTextView textView, int i, int i2, int i3) {
        if (textView == null || !z) {
            return;
        }

        boolean z2;
        if (i3 == i || i3 == i2) {
            z2 = true;
        } else {
            z2 = false;

        }
        if (z2) {
            // Example: going from 0 to 1 for the error view (index 1) adds a 167 ms fade to alpha
            // 1 and a 217 ms slide from -captionTranslationY to 0. For the helper view (index 2),
            // the same transition matches neither i nor i2, so it adds nothing.
            float f = i3 == i ? 1.0f : 0.0f;
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(textView, View.ALPHA, f);
            objectAnimatorOfFloat.setDuration(167L);
            objectAnimatorOfFloat.setInterpolator(Interpolators.FADE_INTERPOLATOR);
            arrayList.add(objectAnimatorOfFloat);
            if (i3 == i) {
                ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, -this.captionTranslationY, 0.0f);
                objectAnimatorOfFloat2.setDuration(217L);
                objectAnimatorOfFloat2.setInterpolator(Interpolators.SLIDE_INTERPOLATOR);
                arrayList.add(objectAnimatorOfFloat2);
            }
        }
    }

    public final boolean isErrorShowing() {
        // True only when the target state is the error state, the error view exists, and errorText
        // is not empty.
        return (this.pendingState != 1 || this.errorView == null || TextUtils.isEmpty(this.errorText)) ? false : true;
    }

    public final TextView getCaptionView(int i) {
        if (i != 1) {
            if (i != 2) {
                return null;
            }
            return this.helperTextView;
        }
        return this.errorView;
    }

    /**
     * Clears the error text. If the error is currently shown, the target becomes the helper state
     * when the placeholder is enabled with non-empty text, and 0 otherwise. In every other state
     * the pending state stays as it was.
     */
    public final void refreshState() {
        this.errorText = null;
        cancelAnimator();
        if (this.currentState == 1) {
            if (this.isPlaceholderEnabled && !TextUtils.isEmpty(this.placeholderText)) {
                this.pendingState = 2;
            } else {
                this.pendingState = 0;
            }
        }
        // The animation check compares the error view's text with null, so a view that still shows
        // text counts as changed.
        setCaptionState(this.currentState, this.pendingState, shouldAnimate(this.errorView, null));
    }

    public final void removeCaptionView(CaptionTextView textView, int i) {
        FrameLayout frameLayout;
        LinearLayout linearLayout = this.captionContainer;
        // Nothing has been added while the container is null, so the count is left alone.
        if (linearLayout == null) {
            return;
        }
        // Indices 0 and 1 are removed from the error frame when it exists; otherwise the view is
        // removed from the container itself.
        if ((i == 0 || i == 1) && (frameLayout = this.errorFrame) != null) {
            frameLayout.removeView(textView);
        } else {
            linearLayout.removeView(textView);
        }
        int i2 = this.captionCount - 1;
        this.captionCount = i2;
        LinearLayout linearLayout2 = this.captionContainer;
        // 8 is View.GONE. For example, after two adds and two removes the count is 0 and the row
        // stops taking up space.
        if (i2 == 0) {
            linearLayout2.setVisibility(8);
        }
    }

    public final boolean shouldAnimate(CaptionTextView textView, CharSequence charSequence) {
        WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        TextInputLayout textInputLayout = this.inputLayout;
        // The change animates only once the layout has been laid out and is enabled, and then only
        // when the state changes, there is no view, or the view's text differs from the given
        // text.
        return textInputLayout.isLaidOut() && textInputLayout.isEnabled()
                && (this.pendingState != this.currentState || textView == null
                || !TextUtils.equals(textView.getText(), charSequence));
    }

    public final void setCaptionState(int i, int i2, boolean z) {

        // Equal states do nothing at all, and that includes skipping the input layout refresh
        // below.
        if (i != i2) {
            if (z) {
                AnimatorSet animatorSet = new AnimatorSet();
                // The set is kept in animatorSet so that cancelAnimator can stop it if the state
                // is refreshed again mid-transition.
                this.animatorSet = animatorSet;
                ArrayList arrayList = new ArrayList();
                addCaptionAnimators(arrayList, this.isPlaceholderEnabled, this.helperTextView, 2, i, i2);
                addCaptionAnimators(arrayList, this.isErrorEnabled, this.errorView, 1, i, i2);
                Preconditions2.appendToList(animatorSet, arrayList);
                TextView captionView = getCaptionView(i);
                TextView captionView2 = getCaptionView(i2);
                // The listener receives the target state and the views for both states.
                // currentState is not updated in this branch.
                animatorSet.addListener(new CaptionListenerAdapter(this, i2, captionView, i, captionView2));
                animatorSet.start();
            } else if (i != i2) {
                if (i2 != 0) {
                    View captionView3 = getCaptionView(i2);
                    if (captionView3 != null) {
                        // 0 is View.VISIBLE. The target view is shown at full alpha without any
                        // animation.
                        captionView3.setVisibility(0);
                        captionView3.setAlpha(1.0f);
                    }
                }
                if (i != 0) {
                    TextView captionView4 = getCaptionView(i);
                    if (captionView4 != null) {
                        // 4 is View.INVISIBLE, which keeps the view's space in the layout. Leaving
                        // the error state also clears the error view's text.
                        captionView4.setVisibility(4);
                        if (i == 1) {
                            captionView4.setText(null);
                        }
                    }
                }
                // In the instant path the state switches right away.
                this.currentState = i2;
            }
            // Both paths end by letting the input layout update its background, label and box to
            // the new caption state.
            TextInputLayout textInputLayout = this.inputLayout;
            textInputLayout.updateEditTextBackground();
            textInputLayout.updateLabelState(z, false);
            textInputLayout.updateTextInputBoxState();
        }
    }
}
