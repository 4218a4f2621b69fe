/*
 * Listener for the chat rules action of the message-refusal snackbars. Each click builds a fresh
 * ColorQuantizer on the chat fragment's current activity and shows the rules dialog, whichever
 * kind it was built with.
 */
package unnamed;

import android.view.View;

/**
 * The "chat rules" action of the snackbars that refuse a message (kind 0: too many symbols, kind 1:
 * blocked words): both open the chat rules over the chat's activity.
 */
public final class ClickHandler2 implements View.OnClickListener {
    public final ChatActionClickListener owner;
    public final int kind;

    public ClickHandler2(ChatActionClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        new ColorQuantizer(owner.chatFragment.getActivity()).showChatRules();
    }
}
