package unnamed;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.List;

/** Shows the chat user's unread replies and mentions on the chat's unread-mentions menu item. */
public class ReadStatusListener {
    public final ChatFragment fragment;

    public ReadStatusListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onUnreadLoaded(List<FriendlyMessage> unread) {
        fragment.mentionMessages.clear();
        fragment.mentionMessages.addAll(unread);
        fragment.setupUnreadMentionsItem(fragment.unreadMentionsMenuItem);
    }
}
