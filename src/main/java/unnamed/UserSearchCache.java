/*
 * Keeps the user search's state and pages its results. fetchPage sets the offset and starts a
 * prefix read on usersRef, and AdBillingHelper handles the answer. deliverResults caches the full
 * list by query, replaces results, and sends the first page to the UserSearchHolder in callback.
 * cachedResults, results, usersRef and callback must be assigned before use.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chat user search's state: the current query, the results of each query searched so far,
 * the offset of the next page, and the callback that the results go to. Users are matched by a
 * prefix read of chat_users ordered by name (AdBillingHelper, mode 2, phase 0, then the query with
 * its first letter upper-cased as phase 1).
 */
public final class UserSearchCache {
    /**
     * Number of users per page, used by both getPage and the hasMore test.
     */
    public static final int PAGE_SIZE = 20;

    public Object results;
    public Object currentQuery;
    public int offset;
    public Object cachedResults;
    public Object lookupCache;
    public Object usersRef;
    public Object callback;

    public boolean isCached(String query) {
        // True once deliverResults or cacheResults has stored the query, even if the list was
        // empty.
        return ((HashMap) cachedResults).containsKey(query);
    }

    /** Up to one page of list, from offset. */
    public static ArrayList getPage(int offset, List list) {
        ArrayList page = new ArrayList();
        // For example, with 45 users, offset 20 gives items 20 to 39 and offset 40 gives 5 items;
        // an offset at or past the end gives an empty page.
        for (int i = offset; i < list.size() && i < offset + PAGE_SIZE; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /** Searches query from the start; collected holds users found by earlier tries. */
    public void fetchPage(int pageOffset, String query, ArrayList collected) {
        offset = pageOffset;
        searchPrefix(0, query, collected);
    }

    /** Reads the users whose name starts with prefix; phase tells the listener which try it is. */
    public void searchPrefix(int phase, String prefix, ArrayList collected) {
        ((DatabaseReference) usersRef).orderByChild("name").startAt(prefix).endAt(prefix + "\uf8ff")
                .addListenerForSingleValueEvent(new AdBillingHelper(this, phase, collected, prefix, 2));
    }

    /**
     * The list is copied, so later changes to the caller's list leave the cache unchanged.
     */
    public void cacheResults(String query, List list) {
        ((HashMap) cachedResults).put(query, new ArrayList(list));
    }

    /** The search for query found list: it is cached and its first page goes to the callback. */
    public void deliverResults(String query, List list) {
        // The result list is shown from its first page, so the offset returns to 0.
        cacheResults(query, list);
        ArrayList all = (ArrayList) results;
        all.clear();
        all.addAll(list);
        offset = 0;
        deliverPage(0, list);
    }

    /**
     * For example, 45 users from offset 0 gives 20 users and hasMore true; exactly 20 users gives
     * hasMore false. No callback means the page is dropped.
     */
    private void deliverPage(int pageOffset, List list) {
        UserSearchHolder holder = (UserSearchHolder) callback;
        if (holder != null) {
            holder.onResults(getPage(pageOffset, list), list.size() > pageOffset + PAGE_SIZE);
        }
    }
}
