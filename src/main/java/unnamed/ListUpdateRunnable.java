/*
 * Applies a page of user search results to the search fragment in two passes. A runnable built
 * with mode 0 ends the searching state, hides the progress indicator and posts a mode 1 copy with
 * the same items and flag to the results list, so the adapter update runs later on that view's
 * queue. Mode 1 either appends the page or replaces the results, then stores hasMore in
 * resultsLoaded and toggles the no-results and instruction views.
 */
package unnamed;

import java.util.List;

public final class ListUpdateRunnable implements Runnable {
    public final boolean hasMore;
    public final int mode;

    public final FullUserSearchFragment fragment;
    public final List items;

    public ListUpdateRunnable(FullUserSearchFragment fullUserSearchFragment, List list, boolean z, int i) {
        this.mode = i;
        this.fragment = fullUserSearchFragment;
        this.items = list;
        this.hasMore = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                FullUserSearchFragment fullUserSearchFragment = this.fragment;
                fullUserSearchFragment.searching = false;
                fullUserSearchFragment.setProgressVisible(false);
                fullUserSearchFragment.resultsRecycler.post(new ListUpdateRunnable(fullUserSearchFragment, this.items, this.hasMore, 1));
                return;
            default:
                FullUserSearchFragment fullUserSearchFragment2 = this.fragment;
                List list = this.items;
                // Appends the new page to the current results, or replaces them entirely.
                if (fullUserSearchFragment2.searchComplete) {
                    list.size();
                    FragmentHolder fragmentHolder = fullUserSearchFragment2.resultsAdapter;
                    // The old size is read before addAll so the insert notice starts at the
                    // previous end: with 20 items shown and a page of 10, positions 20 to 29 are
                    // reported as inserted.
                    int size = ((List) fragmentHolder.items).size();
                    ((List) fragmentHolder.items).addAll(list);
                    fragmentHolder.notifyItemRangeInserted(size, list.size());
                    fullUserSearchFragment2.searchComplete = false;
                } else {
                    list.size();
                    FragmentHolder fragmentHolder2 = fullUserSearchFragment2.resultsAdapter;
                    // The page list itself becomes the adapter's list, not a copy of it.
                    fragmentHolder2.items = list;
                    fragmentHolder2.notifyDataSetChanged();
                    if (!list.isEmpty()) {
                        fullUserSearchFragment2.resultsRecycler.scrollToPosition(0);
                    }
                }
                fullUserSearchFragment2.resultsLoaded = this.hasMore;
                // Both branches leave searchComplete false by this point, so the outcome depends
                // only on whether this page is empty; the instruction view is hidden either way.
                if (list.isEmpty() && !fullUserSearchFragment2.searchComplete) {
                    fullUserSearchFragment2.setNoResultsVisible(true);
                    fullUserSearchFragment2.setInstructionVisible(false);
                    return;
                } else {
                    fullUserSearchFragment2.setNoResultsVisible(false);
                    fullUserSearchFragment2.setInstructionVisible(false);
                    return;
                }
        }
    }
}
