// Holds the kind of ChatAdapterObserver that nothing in the tree starts (3 chat contacts dialog); stays out of the build.
package unnamed;

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.fragment.app.Fragment;

import com.talnotor.iss_free.fragments.ShowChatContactsDialogFragment;

public final class ChatAdapterObserverLib extends AdapterDataObserver {
    public final int observerType;
    public final Fragment target;

    public ChatAdapterObserverLib(int index, Fragment target) {
        this.observerType = index;
        this.target = target;
    }

    /**
     * Only observerType 3 acts, and it then requires target to be a
     * ShowChatContactsDialogFragment; every other type ignores the insert.
     */
    @Override
    public final void onItemRangeInserted(int arg, int arg2) {
        switch (this.observerType) {
            case 3:
                ShowChatContactsDialogFragment showChatContactsDialogFragment = (ShowChatContactsDialogFragment) this.target;
                int findLastVisibleItemPosition4 = showChatContactsDialogFragment.layoutManager.findLastVisibleItemPosition();
                // Scrolls to the top when nothing is visible (-1) or the last visible position is
                // arg or arg - 1. Example: with arg 3, a last visible position of 2 or 3 scrolls,
                // but 5 leaves the list where it is.
                if (findLastVisibleItemPosition4 == -1 || findLastVisibleItemPosition4 == arg - 1 || findLastVisibleItemPosition4 == arg) {
                    showChatContactsDialogFragment.recyclerView.scrollToPosition(0);
                    return;
                }
                return;
        }
    }
}
