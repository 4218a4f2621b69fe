/*
 * Click handler that runs the first action callback of one pass message, handing it the card view
 * holder captured at construction.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.VisiblePassMessageInfo;

public final class PassMessageClickListener implements View.OnClickListener {
    public final CardViewHolder actionContext;
    public final VisiblePassMessageInfo message;

    public PassMessageClickListener(VisiblePassMessageInfo visiblePassMessageInfo, CardViewHolder cardViewHolder) {
        this.message = visiblePassMessageInfo;
        this.actionContext = cardViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is fetched from the message on each click rather than stored when the
        // listener is built.
        this.message.getFirstActionCallback().onAction(this.actionContext);
    }
}
