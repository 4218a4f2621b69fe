/*
 * Reacts to RecyclerView adapter changes for several chat-related fragments, choosing behaviour
 * from the integer given at construction and keeping all state in the target fragment's fields. On
 * inserts it compares the layout manager's last visible position with the insert start to decide
 * whether the list was showing its end and should follow the new items. For the main chat and the
 * unread list, each insert batch also bumps the fragment's counters and posts its refresh runnable
 * only while the fragment's flag is unset, setting the flag in the same step. For the violations
 * dialog, both change and insert callbacks set message visibility from whether the batch holds any
 * items.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.fragments.ShowBlockedUsersDialogFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;

/**
 * observerType picks the target fragment, and the target must be that subtype. Only type 1 changes
 * onItemRangeChanged; inserts handle types 0–3, and any other type expects an
 * UnreadMessagesFragment. Type 2 is the blocked users dialog; type 3, which nothing in the tree starts, is in ChatAdapterObserverLib.
 */
public final class ChatAdapterObserver extends AdapterDataObserver {
    /**
     * Selects the branch in both callbacks and never changes after construction.
     */
    public final int observerType;
    /**
     * Cast to a concrete fragment inside each branch, so a mismatched type and target fails with
     * ClassCastException on the first callback.
     */
    public final Fragment target;

    public ChatAdapterObserver(int index, Fragment target) {
        this.observerType = index;
        this.target = target;
    }

    @Override
    public void onItemRangeChanged(int arg, int arg2, Object arg3) {
        boolean z = false;
        switch (this.observerType) {
            case 1:
                super.onItemRangeChanged(arg, arg2, arg3);
                // Visibility follows the batch size, so a change reported with a count of 0 hides
                // the messages.
                if (arg2 > 0) {
                    z = true;
                }
                ChatViolationsDialogFragment.setMessagesVisible((ChatViolationsDialogFragment) this.target, z);
                return;
            default:
                break;
        }
        super.onItemRangeChanged(arg, arg2, arg3);
    }

    @Override
    public final void onItemRangeInserted(int arg, int arg2) {
        switch (this.observerType) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.target;
                int itemCount = chatFragment.messageAdapter.getItemCount();
                int findLastVisibleItemPosition = chatFragment.layoutManager.findLastVisibleItemPosition();
                // When no item is reported visible, the completely visible position is tried next;
                // a result still at -1 means nothing is laid out.
                if (findLastVisibleItemPosition == -1) {
                    findLastVisibleItemPosition = chatFragment.layoutManager.findLastCompletelyVisibleItemPosition();
                }
                IssLiveUtils.logDebug("ChatFragment", "---------- New Message ----------");
                IssLiveUtils.logDebug("ChatFragment", "Message positions: " + (itemCount - 1));
                IssLiveUtils.logDebug("ChatFragment", "last visible position " + findLastVisibleItemPosition);
                IssLiveUtils.logDebug("ChatFragment", "position start " + arg);
                // The scroll position grows by one per insert batch while the message count base
                // grows by the batch size, so inserting 3 items adds 1 and 3.
                chatFragment.scrollPosition++;
                chatFragment.messageCountBase += arg2;
                View view = chatFragment.messageRecyclerView;
                // The fragment's flag makes only the first insert post the refresh runnable until
                // something resets the flag.
                if (view != null && !chatFragment.adapterRebuilt) {
                    chatFragment.adapterRebuilt = true;
                    view.post(chatFragment.refreshRunnable);
                }
                // The list counts as following its end when nothing is laid out, or when the last
                // visible item is the one just before or at the insert start; with items 0..9
                // shown and last visible 9, an insert at 10 gives 9 == arg - 1.
                if (findLastVisibleItemPosition == -1 || findLastVisibleItemPosition == arg - 1 || findLastVisibleItemPosition == arg) {
                    // With the scrolledToBottom flag set the list jumps to the new item; otherwise
                    // the scroll-down button is shown unless the sign-in promo is VISIBLE (0) or
                    // the button is already at full scale 1.0.
                    if (chatFragment.scrolledToBottom) {
                        chatFragment.messageRecyclerView.scrollToPosition(arg);
                    } else {
                        View view2 = chatFragment.signInPromoView;
                        if ((view2 == null || view2.getVisibility() != 0) && chatFragment.scrollDownButton.getScaleX() != 1.0f) {
                            chatFragment.showScrollButton(chatFragment.scrollDownButton);
                        }
                    }
                    IssLiveUtils.logDebug("ChatFragment", "scroll to position " + arg);
                    // With nothing laid out there is no read state to update, so the method stops
                    // after the scroll step.
                    if (findLastVisibleItemPosition == -1) {
                        return;
                    }
                    // Only while the app is muted and in the foreground is a new reply to the
                    // current user marked read and written to the tracker under the encoded email
                    // key; the bounds check keeps getItem within the adapter.
                    if (AppPreferences.isAppMuted(chatFragment.getContext()) && IssHdLiveApplication.isInForeground()) {
                        if (arg < chatFragment.messageAdapter.getItemCount()) {
                            FriendlyMessage friendlyMessage = (FriendlyMessage) chatFragment.messageAdapter.getItem(arg);
                            if (friendlyMessage.isReplyFor(chatFragment.userEmail)) {
                                friendlyMessage.setUnread(Boolean.FALSE);
                                chatFragment.unreadMessagesTracker.updateMessage(friendlyMessage, ChatFragment.encodeEmailKey(chatFragment.userEmail));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ShowBlockedUsersDialogFragment showBlockedUsersDialogFragment = (ShowBlockedUsersDialogFragment) this.target;
                int findLastVisibleItemPosition3 = showBlockedUsersDialogFragment.layoutManager.findLastVisibleItemPosition();
                // Uses the same end-of-list test as the chat branch.
                if (findLastVisibleItemPosition3 == -1 || findLastVisibleItemPosition3 == arg - 1 || findLastVisibleItemPosition3 == arg) {
                    // This dialog scrolls to the top, not to the insert position.
                    showBlockedUsersDialogFragment.recyclerView.scrollToPosition(0);
                    return;
                }
                return;
            case 1:
                ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) this.target;
                int itemCount2 = chatViolationsDialogFragment.flaggedAdapter.getItemCount();
                int findLastVisibleItemPosition2 = chatViolationsDialogFragment.layoutManager.findLastVisibleItemPosition();
                IssLiveUtils.logDebug("UnreadMessagesDialog", "---------- New Message ----------");
                IssLiveUtils.logDebug("UnreadMessagesDialog", "Message positions: " + (itemCount2 - 1));
                IssLiveUtils.logDebug("UnreadMessagesDialog", "last visible position " + findLastVisibleItemPosition2);
                IssLiveUtils.logDebug("UnreadMessagesDialog", "position start " + arg);
                // Same end-of-list test, but here a -1 position still scrolls and only skips the
                // muted check that follows.
                if (findLastVisibleItemPosition2 == -1 || findLastVisibleItemPosition2 == arg - 1 || findLastVisibleItemPosition2 == arg) {
                    chatViolationsDialogFragment.messageRecyclerView.scrollToPosition(arg);
                    IssLiveUtils.logDebug("UnreadMessagesDialog", "scroll to position " + arg);
                    if (findLastVisibleItemPosition2 != -1) {
                        if (AppPreferences.isAppMuted(chatViolationsDialogFragment.getContext()) && IssHdLiveApplication.isInForeground()) {
                            if (arg < chatViolationsDialogFragment.flaggedAdapter.getItemCount()) {
                                ((FlaggedMessagesValue) chatViolationsDialogFragment.flaggedAdapter.getItem(arg)).getMessage().isReplyFor(chatViolationsDialogFragment.userEmail);
                            }
                        }
                    }
                }
                // Runs whether or not the list scrolled, so an empty insert batch hides the
                // messages.
                ChatViolationsDialogFragment.setMessagesVisible(chatViolationsDialogFragment, arg2 > 0);
                return;
            default:
                // Any type other than 0, 1 or 2 lands here and the target must be an
                // UnreadMessagesFragment.
                UnreadMessagesFragment unreadMessagesFragment = (UnreadMessagesFragment) this.target;
                int findLastVisibleItemPosition5 = unreadMessagesFragment.layoutManager.findLastVisibleItemPosition();
                // Each batch moves firstVisibleIndex by one and lastVisibleIndex by the number of
                // inserted items.
                unreadMessagesFragment.firstVisibleIndex++;
                unreadMessagesFragment.lastVisibleIndex += arg2;
                View view3 = unreadMessagesFragment.messageRecyclerView;
                // The same one-shot post pattern as the chat branch, guarded by isRefreshing
                // instead.
                if (view3 != null && !unreadMessagesFragment.isRefreshing) {
                    unreadMessagesFragment.isRefreshing = true;
                    view3.post(unreadMessagesFragment.layoutRunnable);
                }
                // Unlike the chat branch, this scrolls to the insert start with no button or
                // read-state handling.
                if (findLastVisibleItemPosition5 == -1 || findLastVisibleItemPosition5 == arg - 1 || findLastVisibleItemPosition5 == arg) {
                    unreadMessagesFragment.messageRecyclerView.scrollToPosition(arg);
                    return;
                }
                return;
        }
    }
}
