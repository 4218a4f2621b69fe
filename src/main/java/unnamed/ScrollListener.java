/*
 * Scroll listener for the chat list: every scroll step refreshes the fragment's scroll-down
 * button, and when scrolling settles the fragment marks the visible messages read.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.fragments.ChatFragment;

/** Keeps the chat's scroll-down button in step with the list, and marks read what comes to rest in view. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ChatFragment fragment;

    public ScrollListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ChatFragment.updateScrollDownButton(fragment, recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so messages that are flung past are not marked while the
        // list is still moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.markVisibleMessagesAsRead();
        }
    }
}
