/*
 * Routes RecyclerView scroll callbacks to one of several screens, chosen by the kind given at
 * construction, and acts directly on that screen's public fields. Scroll-state changes drive read
 * marking, deferred work and button updates when the list settles. Scroll deltas drive throttled
 * bookkeeping, button visibility and, for user search, loading the next page from a cache or from
 * Firebase. The target is cast to the type the kind expects on every callback, so a mismatched
 * pair fails with ClassCastException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import com.google.firebase.database.DatabaseReference;
import android.os.Handler;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.talnotor.iss_free.activies.EventsActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Scroll listener per screen, chosen by kind; kind 2, which nothing in the tree starts, is in ScrollDelegateLib. */
public final class ScrollDelegate extends OnScrollListener {
    /**
     * Selects the branch in both callbacks: 0 chat, 1 events, 3 user search, 4 passes, 5 unread
     * messages; any other value only gets the superclass behaviour or nothing.
     */
    public final int kind;
    /**
     * Screen instance the branches cast to; its runtime type must match kind.
     */
    public final Object target;

    public ScrollDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        switch (this.kind) {
            case 0:
                super.onScrollStateChanged(recyclerView, i);
                if (i != 0 && i != 1 && i != 2) {
                    new StringBuilder("state_").append(i);
                }
                recyclerView.canScrollVertically(1);
                ChatFragment chatFragment = (ChatFragment) this.target;
                // State 0 is RecyclerView's idle state, so read marking runs only once the list
                // has stopped, not during drags or flings.
                if (i == 0) {
                    chatFragment.markVisibleMessagesAsRead();
                }
                // Runs for every state change, idle or not, so the button also tracks drags and
                // flings.
                ChatFragment.updateScrollDownButton(chatFragment, recyclerView);
                return;
            case 1:
            case 2:
            case 3:
            default:
                super.onScrollStateChanged(recyclerView, i);
                return;
            case 4:
                super.onScrollStateChanged(recyclerView, i);
                IssLiveUtils.logDebug("ScrollStateDebug", "" + i);
                PassesActivity passesActivity = (PassesActivity) this.target;
                // On idle the flag is cleared and TaskRunnable5 is posted one second later on a
                // Handler bound to the calling thread's looper; any other state sets the flag
                // again, so scrolling within that second flips it back to true.
                if (i == 0) {
                    passesActivity.pendingRetrieval = false;
                    new Handler().postDelayed(new TaskRunnable5(passesActivity, 16), 1000L);
                    return;
                } else {
                    passesActivity.pendingRetrieval = true;
                    return;
                }
            case 5:
                // Unlike the other branches, this one does not call the superclass.
                if (i != 0 && i != 1 && i != 2) {
                    new StringBuilder("state_").append(i);
                }
                recyclerView.canScrollVertically(1);
                // The button is refreshed only on idle here, whereas the chat branch refreshes on
                // every state.
                if (i == 0) {
                    UnreadMessagesFragment.updateScrollDownButton((UnreadMessagesFragment) this.target);
                    return;
                }
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        switch (this.kind) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) this.target;
                if (i2 != 0) {
                    chatFragment.getClass();
                }
                // Throttle with a 400 ms window: a scroll at t=1000 records the time, one at
                // t=1300 is skipped, one at t=1450 records again; zero vertical deltas never
                // count.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (i2 != 0 && elapsedRealtime - chatFragment.lastMessageTime >= 400) {
                    chatFragment.lastMessageTime = elapsedRealtime;
                    FirebaseRecyclerAdapter firebaseRecyclerAdapter = chatFragment.messageAdapter;
                    if (firebaseRecyclerAdapter != null) {
                        firebaseRecyclerAdapter.getItemCount();
                    }
                }
                // Runs on every delta, outside the throttle, so the button follows each scroll
                // step.
                ChatFragment.updateScrollDownButton(chatFragment, recyclerView);
                return;
            case 1:
                EventsActivity eventsActivity = (EventsActivity) this.target;
                // A dy above 10 px counts as a deliberate downward scroll. The button then appears
                // unless a pull-to-refresh is running, and a missing refresh layout counts as not
                // refreshing.
                if (i2 > 10) {
                    SwipeRefreshLayout swipeRefreshLayout = eventsActivity.refreshLayout;
                    if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                        // 0 is View.VISIBLE and 8 is View.GONE.
                        eventsActivity.scrollTopButton.setVisibility(0);
                        return;
                    }
                    return;
                } else if (i2 >= 0 || recyclerView.canScrollVertically(-1)) {
                    return;
                } else {
                    eventsActivity.scrollTopButton.setVisibility(8);
                    return;
                }
            case 3:
                FullUserSearchFragment fullUserSearchFragment = (FullUserSearchFragment) this.target;
                int p = fullUserSearchFragment.layoutManager.findFirstVisibleItemPosition();
                int itemCount = fullUserSearchFragment.layoutManager.getItemCount();
                // The scroll-down button shows once there are more than six items and the first
                // visible row is past position 0.
                if (itemCount > 6 && p > 0) {
                    fullUserSearchFragment.scrollDownButton.setVisibility(0);
                } else {
                    fullUserSearchFragment.scrollDownButton.setVisibility(8);
                }
                // Wall-clock throttle: the paging check below runs at most once per 100 ms of
                // scroll events.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - fullUserSearchFragment.lastSearchTime < 100) {
                    return;
                }
                fullUserSearchFragment.lastSearchTime = currentTimeMillis;
                // searchComplete doubles as an in-flight guard set below, so no second request
                // starts while it is true; nothing loads before the first results arrive.
                if (fullUserSearchFragment.searchComplete || !fullUserSearchFragment.resultsLoaded) {
                    return;
                }
                int childCount = fullUserSearchFragment.layoutManager.getChildCount();
                int itemCount2 = fullUserSearchFragment.layoutManager.getItemCount();
                // Prefetch when the last visible row is within five of the end: with 25 items,
                // first visible 18 and 3 children, 21 >= 20 triggers a load; an empty lastQuery
                // never does.
                if (fullUserSearchFragment.layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount2 - 5 && !fullUserSearchFragment.searchComplete && fullUserSearchFragment.resultsLoaded && !fullUserSearchFragment.lastQuery.isEmpty()) {
                    // Set before the request starts, so overlapping scroll events leave at the
                    // guard above.
                    fullUserSearchFragment.searchComplete = true;
                    fullUserSearchFragment.setProgressVisible(true);
                    fullUserSearchFragment.resultsAdapter.getClass();
                    UserSearchCache userSearchCache = fullUserSearchFragment.searchCache;
                    // Paging uses the cache's own currentQuery, not lastQuery, and stops if that
                    // is empty.
                    String str = (String) userSearchCache.currentQuery;
                    if (str.isEmpty()) {
                        return;
                    }
                    int i6 = userSearchCache.offset;
                    // A cached list longer than the offset is served locally: with offset 20 and
                    // 45 cached names, the slice from 20 is delivered and hasMore is true because
                    // 45 > 40; with no callback the page is dropped.
                    if (userSearchCache.isCached(str)) {
                        List list = (List) ((HashMap) userSearchCache.cachedResults).get(str);
                        if (list != null && list.size() > i6) {
                            ArrayList sliceFrom = UserSearchCache.getPage(i6, list);
                            boolean z2 = list.size() > 20 + i6;
                            UserSearchHolder userSearchHolder = (UserSearchHolder) userSearchCache.callback;
                            if (userSearchHolder != null) {
                                userSearchHolder.onResults(sliceFrom, z2);
                                return;
                            }
                            return;
                        }
                    }
                    ((DatabaseReference) userSearchCache.usersRef).orderByChild("name").startAt(str).endAt(str + "\uf8ff").limitToFirst(30 + i6).addListenerForSingleValueEvent(new DetectionRequest(i6, userSearchCache, str));
                    return;
                }
                return;
            case 5:
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                UnreadMessagesFragment unreadMessagesFragment = (UnreadMessagesFragment) this.target;
                // Same 400 ms throttle as the chat branch, keyed on lastUpdateTime; the button
                // update below runs regardless.
                if (i2 != 0 && elapsedRealtime2 - unreadMessagesFragment.lastUpdateTime >= 400) {
                    unreadMessagesFragment.lastUpdateTime = elapsedRealtime2;
                    FirebaseRecyclerAdapter firebaseRecyclerAdapter2 = unreadMessagesFragment.messageAdapter;
                    if (firebaseRecyclerAdapter2 != null) {
                        firebaseRecyclerAdapter2.getItemCount();
                    }
                }
                UnreadMessagesFragment.updateScrollDownButton(unreadMessagesFragment);
                return;
            default:
                return;
        }
    }
}
