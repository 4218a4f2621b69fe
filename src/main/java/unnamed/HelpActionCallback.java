/*
 * Forwards a help card's action to AppSettingsOpener.openAppSettings with the stored HelpActivity;
 * the view holder argument is ignored.
 */
package unnamed;

import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.Help;

public final class HelpActionCallback implements Help.ActionCallback {
    public final HelpActivity activity;

    public HelpActionCallback(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public final void onAction(CardItemViewHolder cardItemViewHolder) {
        AppSettingsOpener.openAppSettings(this.activity);
    }
}
