package unnamed;

import android.view.View;

import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.List;

/** Shows the count of unread replies and mentions on the chat's unread button. */
public class MentionTrackerListener {
    public final ChatFragment fragment;

    public MentionTrackerListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    public void onMentionsChanged(List<FriendlyMessage> mentions) {
        fragment.unreadMessages.clear();
        fragment.unreadMessages.addAll(mentions);
        if (fragment.unreadMessagesFab != null) {
            fragment.unreadMessagesFab.setCount(mentions.size());
            fragment.unreadMessagesFab.setVisibility(mentions.isEmpty() ? View.GONE : View.VISIBLE);
        }
        fragment.markVisibleMessagesAsRead();
    }
}
