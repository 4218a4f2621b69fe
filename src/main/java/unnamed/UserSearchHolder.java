/*
 * Carries pages of user search results from UserSearchCache to FullUserSearchFragment. It updates
 * the cache's offset and posts a ListUpdateRunnable with the page to the UI thread.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The user search dialog's link to its results: pages of found users go to the list on the UI
 * thread.
 */
public final class UserSearchHolder {
    public final FullUserSearchFragment fragment;

    public UserSearchHolder(FullUserSearchFragment fragment) {
        this.fragment = fragment;
    }

    /** A page of users; hasMore tells whether another page can be loaded. */
    public void onResults(List list, boolean hasMore) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity; the page is then dropped and the offset stays as it
        // was.
        if (activity == null) {
            return;
        }
        UserSearchCache cache = fragment.searchCache;
        // A page that is appended moves the offset on; a new result list starts after its first page.
        cache.offset = fragment.searchComplete ? cache.offset + list.size() : list.size();
        activity.runOnUiThread(new ListUpdateRunnable(fragment, list, hasMore, 0));
    }
}
