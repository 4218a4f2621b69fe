/*
 * Click listener for an info card's second button: it fetches the message's second action callback
 * at click time and runs it with the card's view holder as context.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.VisiblePassMessageInfo;

/** Runs the second action of an info card. */
public final class SecondPassMessageClickListener implements View.OnClickListener {
    public final CardViewHolder actionContext;
    public final VisiblePassMessageInfo message;

    public SecondPassMessageClickListener(VisiblePassMessageInfo visiblePassMessageInfo, CardViewHolder cardViewHolder) {
        this.message = visiblePassMessageInfo;
        this.actionContext = cardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.message.getSecondActionCallback().onAction(this.actionContext);
    }
}
