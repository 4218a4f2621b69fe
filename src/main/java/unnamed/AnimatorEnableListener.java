/*
 * Keeps the owner fragment's rotate button from being pressed during an animation by disabling it
 * when the animation starts and enabling it when it ends.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorEnableListener implements Animator.AnimatorListener {
  public final VideoStreamFragment owner;

  public void onAnimationCancel(Animator animation) {
  }

  /**
   * A cancelled Animator also reports end, so the button is enabled again after a cancel too.
   */
  public void onAnimationEnd(Animator animation) {
    this.owner.rotateButton.setEnabled(true);
  }

  public void onAnimationRepeat(Animator animation) {
  }

  public void onAnimationStart(Animator animation) {
    this.owner.rotateButton.setEnabled(false);
  }

  public AnimatorEnableListener(VideoStreamFragment owner) {
    this.owner = owner;
  }
}
