/*
 * Supplies the clearing end icon for a TextInputLayout. initialize sets the icon (mtrl_ic_cancel
 * unless customEndIcon is nonzero), its description and click handler, registers the attached and
 * icon-changed handlers, and builds the animators. animateEndIcon plays those animators, so it
 * must not run before initialize. hasFocusedText reports focus on the field or the icon together
 * with non-empty text.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talnotor.iss_free.R;

import java.util.AbstractCollection;

public final class ClearTextEndIconDelegate
  extends EndIconHandler {
  public ValueAnimator hideAnimator;
  public AnimatorSet showAnimator;
  public final FocusChangeHandler focusChangeListener = new FocusChangeHandler(this, 2);
  public final ClearTextWatcher textWatcher = new ClearTextWatcher(this, 0);
  public final EditTextAttachedHandler editTextAttachedListener = new EditTextAttachedHandler(this, 0);
  public final EndIconChangedHandler endIconChangedListener = new EndIconChangedHandler(this, 0);

  public ClearTextEndIconDelegate(TextInputLayout textInputLayout, int i) {
    super(textInputLayout, i);
  }

  // True when the edit text or the end icon has focus and the field is not empty.
  public static boolean hasFocusedText(ClearTextEndIconDelegate clearTextEndIconDelegate) {
    EditText editText = clearTextEndIconDelegate.textInputLayout.getEditText();
    return editText != null
        && (editText.hasFocus() || clearTextEndIconDelegate.endIconView.hasFocus())
        && editText.getText().length() > 0;
  }

  @Override
  public final void initialize() {
    int i;
    TextInputLayout layout = textInputLayout;
    layout.setEndIconDrawable((i = customEndIcon) == 0 ? R.drawable.mtrl_ic_cancel : i);
    layout.setEndIconContentDescription(layout.getResources().getText(R.string.clear_text_end_icon_content_description));
    layout.setEndIconOnClickListener(new ClickHandler4Lib(this, 8));
    AbstractCollection attachedListeners = layout.g0;
    attachedListeners.add(editTextAttachedListener);
    // When layout.f is already set, the attached handler also runs once right away, besides being
    // registered above.
    if (layout.f != null) {
      editTextAttachedListener.onEditTextAttached(layout);
    }
    layout.k0.add(endIconChangedListener);
    // Show set: an animator from 0.8 to 1 over 150 ms with SCALE_IN and one from 0 to 1 over 100
    // ms, linear, played together, each with its own IconAnimationUpdater mode.
    ValueAnimator localValueAnimator1 = ValueAnimator.ofFloat(new float[] {0.8F, 1.0F});
    localValueAnimator1.setInterpolator(Interpolators.SCALE_IN);
    localValueAnimator1.setDuration(150L);
    localValueAnimator1.addUpdateListener(new IconAnimationUpdater(this, 1));
    final ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[] {0.0F, 1.0F});
    LinearInterpolator linearInterpolator = Interpolators.LINEAR;
    valueAnimator.setInterpolator(linearInterpolator);
    valueAnimator.setDuration(100L);
    valueAnimator.addUpdateListener(new IconAnimationUpdater(this, 0));
    this.showAnimator = new AnimatorSet();
    this.showAnimator.playTogether(new Animator[] {localValueAnimator1, valueAnimator});
    this.showAnimator.addListener(new IconAnimatorListener(this, 0));
    // The hide animator reuses this local variable: 1 to 0 over 100 ms, linear, with listener mode
    // 1 instead of 0.
    localValueAnimator1 = ValueAnimator.ofFloat(new float[] {1.0F, 0.0F});
    localValueAnimator1.setInterpolator(linearInterpolator);
    localValueAnimator1.setDuration(100L);
    localValueAnimator1.addUpdateListener(new IconAnimationUpdater(this, 0));
    this.hideAnimator = localValueAnimator1;
    localValueAnimator1.addListener(new IconAnimatorListener(this, 1));
  }
  
  @Override
  public final void onSuffixVisibilityChanged(boolean bool) {
    // Does nothing while the layout has no suffix text.
    if (this.textInputLayout.getSuffixText() == null) {
      return;
    }
    this.animateEndIcon(bool);
  }

  /**
   * Showing starts the show set only if it is not already running, and cancels any hide. Hiding
   * cancels the show and starts the hide. When the request equals textInputLayout.g(), the started
   * animation is ended at once, jumping to its final value. Example: a show request while the show
   * set runs changes nothing.
   */
  public final void animateEndIcon(boolean bool) {
    boolean bool3 = textInputLayout.g() == bool;
    if ((bool) && (!(this.showAnimator.isRunning()))) {
      this.hideAnimator.cancel();
      this.showAnimator.start();
      if (bool3) {
        this.showAnimator.end();
      }
    } else if (!bool) {
      this.showAnimator.cancel();
      this.hideAnimator.start();
      if (bool3) {
        this.hideAnimator.end();
      }
    }
  }
}
