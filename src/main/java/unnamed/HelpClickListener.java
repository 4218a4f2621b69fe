/*
 * Click handler that forwards every click to the Help item's second action callback, passing the
 * card view holder captured at construction.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.Help;

public final class HelpClickListener implements View.OnClickListener {
    public final Help help;
    public final CardItemViewHolder callbackArg;

    public HelpClickListener(Help help, CardItemViewHolder callbackArg) {
        this.help = help;
        this.callbackArg = callbackArg;
    }

    @Override
    public final void onClick(View view) {
        this.help.getSecondActionCallback().onAction(this.callbackArg);
    }
}
