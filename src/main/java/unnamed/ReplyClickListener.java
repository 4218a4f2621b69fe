package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

/** A message's "reply": the message becomes a reply target of the next message sent. */
public class ReplyClickListener implements View.OnClickListener {
    public final ChatFragment fragment;
    public final FriendlyMessage message;

    public ReplyClickListener(ChatFragment fragment, FriendlyMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new ActivityCallback(fragment).saveMessage(message, false);
        if (fragment.messageEditText != null) {
            fragment.messageEditText.requestFocus();
        }
    }
}
