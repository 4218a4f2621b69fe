/*
 * Reacts to a help card action by finishing the given HelpActivity and then recording a "Timelapse
 * helpful" event for it; the card view holder passed in is not used.
 */
package unnamed;

import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.Help;

public final class HelpFeedbackCallback implements Help.ActionCallback {
  public final HelpActivity activity;

  public HelpFeedbackCallback(HelpActivity paramHelpActivity) {
    this.activity = paramHelpActivity;
  }

  @Override
  public final void onAction(CardItemViewHolder paramCardItemViewHolder) {
    HelpActivity helpActivity = this.activity;
    HelpActivity.finishActivity(helpActivity);
    HelpActivity.trackEvent(helpActivity, "Timelapse helpful");
  }
}
