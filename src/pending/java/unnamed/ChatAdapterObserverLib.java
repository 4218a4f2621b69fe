// Holds the kinds of ChatAdapterObserver that nothing in the tree starts (2 blocked users dialog, 3 chat contacts dialog); stays out of the build.
package unnamed;

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.fragment.app.Fragment;

import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;
import com.talnotor.iss_free.fragments.ShowChatContactsDialogFragment;

public final class ChatAdapterObserverLib extends AdapterDataObserver {
    public final int observerType;
    public final Fragment target;

    public ChatAdapterObserverLib(int index, Fragment target) {
        this.observerType = index;
        this.target = target;
    }

    @Override
    public final void onItemRangeInserted(int arg, int arg2) {
        switch (this.observerType) {
            case 2:
                ShowBlockedUsersDialogFragment showBlockedUsersDialogFragment = (ShowBlockedUsersDialogFragment) this.target;
                int findLastVisibleItemPosition3 = showBlockedUsersDialogFragment.layoutManager.findLastVisibleItemPosition();
                if (findLastVisibleItemPosition3 == -1 || findLastVisibleItemPosition3 == arg - 1 || findLastVisibleItemPosition3 == arg) {
                    // These dialogs scroll to the top, not to the insert position.
                    showBlockedUsersDialogFragment.recyclerView.scrollToPosition(0);
                    return;
                }
                return;
            case 3:
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                int findLastVisibleItemPosition4 = showChatContactsDialogFragment.layoutManager.findLastVisibleItemPosition();
                if (findLastVisibleItemPosition4 == -1 || findLastVisibleItemPosition4 == arg - 1 || findLastVisibleItemPosition4 == arg) {
                    showChatContactsDialogFragment.recyclerView.scrollToPosition(0);
                    return;
                }
                return;
        }
    }
}
