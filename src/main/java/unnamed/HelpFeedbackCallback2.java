/*
 * Help card action that sends a support email with the feedback subject from resources, then
 * records an analytics event for the black-screen report.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.Help;

public final class HelpFeedbackCallback2 implements Help.ActionCallback {
    public final HelpActivity activity;

    public HelpFeedbackCallback2(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    /**
     * The view holder argument is ignored, and the email is started before the event is tracked.
     */
    @Override
    public final void onAction(CardItemViewHolder cardItemViewHolder) {
        HelpActivity helpActivity = this.activity;
        HelpActivity.sendSupportEmail(helpActivity, helpActivity.getString(R.string.feedback_email_subject));
        HelpActivity.trackEvent(helpActivity, "Black screen report error");
    }
}
