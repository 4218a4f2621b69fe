/*
 * Answers a Help action callback for one HelpActivity: each onAction first shows the activity's
 * thanks snackbar, then tracks the "Stars helpful" event.
 */
package unnamed;

import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.Help;

public final class HelpActionHandler implements Help.ActionCallback {
  public final HelpActivity activity;

  public HelpActionHandler(HelpActivity helpActivity) {
    this.activity = helpActivity;
  }

  @Override
  public final void onAction(CardItemViewHolder item) {
    HelpActivity.showThanksSnackbar(this.activity);
    HelpActivity.trackEvent(this.activity, "Stars helpful");
  }
}
