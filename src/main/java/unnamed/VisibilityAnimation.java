/*
 * Alpha animation that is its own listener. It runs for 300 ms from alpha 0 to 1 or from 1 to 0,
 * makes the view visible as it starts, and leaves it VISIBLE or GONE at the end.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a controls view in or out and sets its visibility when done. kind names the view
 * (0 the controls container, 1 the text container); both fade the same way.
 */
public final class VisibilityAnimation extends AlphaAnimation implements Animation.AnimationListener {
  public final View view;
  public final int kind;
  public final boolean show;

  public VisibilityAnimation(View view, int kind, boolean show) {
    // show picks the direction: true fades from 0 to 1, false from 1 to 0.
    super(show ? 0.0F : 1.0F, show ? 1.0F : 0.0F);
    this.view = view;
    this.kind = kind;
    this.show = show;
    setDuration(300L);
    // Registering itself keeps the visibility steps tied to the animation; a later
    // setAnimationListener call on it would replace them.
    setAnimationListener(this);
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // The view is made visible at the start even for a fade-out, so the fade can be seen on a view
    // that was not showing.
    this.view.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE after a fade-out, so the hidden view also frees its layout space.
    this.view.setVisibility(this.show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
