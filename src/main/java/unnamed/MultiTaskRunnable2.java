/*
 * Applies one job's result, chosen by kind. Kind 0 logs whether the host named in payload was
 * reachable and stores the answer as a crash-report key. It records a NetworkRestrictedException
 * at most once per activity. Page results, built by the NasaPlusFetchTask constructor, are merged
 * into the TV NASA+ activity. Repeat items are dropped, the next page number or end of paging is
 * set, and new items are appended as shuffled sections to the activity and its rows adapter.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.exceptions.NetworkRestrictedException;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One Runnable serving jobs chosen by kind: 0 ad reachability report, any other value NASA+ page
 * results. Kinds 1 and 2 (lifecycle event, swipe-dismiss settling) are in MultiTaskRunnable2Lib.
 */
public final class MultiTaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;
    /**
     * For kind 0 this is the reachability outcome. For page results, true means no more pages: the
     * activity is marked finished and payload is not read.
     */
    public boolean flag;

    public MultiTaskRunnable2(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Kind 3 falls into the default branch. items is the raw page list before de-duplication.
     */
    public MultiTaskRunnable2(NasaPlusFetchTask nasaPlusFetchTask, boolean flag, ArrayList items) {
        this.kind = 3;
        this.target = nasaPlusFetchTask;
        this.flag = flag;
        this.payload = items;
    }

    @Override
    public final void run() {
        int i = 0;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                MainActivityAction mainActivityAction = (MainActivityAction) target;
                LinearLayout limitedNetworkMessage = (LinearLayout) mainActivityAction.activity.findViewById(R.id.messageLimitedNetwork);
                CrashReporter.getInstance().log(((String) payload) + " accessible: " + this.flag);
                // An unreachable result acts only while the limited-network message is not VISIBLE
                // (0). Later runs find networkRestrictedException already set, so the exception is
                // created and recorded once.
                if (!this.flag) {
                    if (limitedNetworkMessage.getVisibility() != 0) {
                        IssLiveUtils.logDebug("DoubleClickAccessible", "false");
                        if (mainActivityAction.activity.networkRestrictedException == null) {
                            CrashReporter.getInstance().setCustomKey("canAccessAds", false);
                            mainActivityAction.activity.networkRestrictedException = new NetworkRestrictedException();
                            CrashReporter.getInstance().recordException(mainActivityAction.activity.networkRestrictedException);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // A reachable result records true unless the message is GONE (8). Neither branch
                // changes the message's visibility.
                if (limitedNetworkMessage.getVisibility() != 8) {
                    IssLiveUtils.logDebug("DoubleClickAccessible", "true");
                    CrashReporter.getInstance().setCustomKey("canAccessAds", true);
                    return;
                }
                return;
            default:
                NasaPlusFetchTask nasaPlusFetchTask = (NasaPlusFetchTask) target;
                TvNasaPlusActivity tvNasaPlusActivity = nasaPlusFetchTask.activity;
                int defaultFlag = TvNasaPlusActivity.DEFAULT_FLAG;
                // Results arriving after the activity stopped being active are ignored entirely,
                // so loadingMore also keeps its value.
                if (tvNasaPlusActivity.isActive()) {
                    // Cleared before any outcome so another page can be requested.
                    tvNasaPlusActivity.loadingMore = false;
                    if (this.flag) {
                        tvNasaPlusActivity.endReached = true;
                        return;
                    }
                    ArrayList freshItems = new ArrayList();
                    Iterator it = ((ArrayList) payload).iterator();
                    while (it.hasNext()) {
                        NasaPlusData nasaPlusData = (NasaPlusData) it.next();
                        // Items whose key is null are dropped. seenItemKeys spans all pages, so an
                        // item repeated on a later page is shown once.
                        String dedupKey = TvNasaPlusActivity.itemKey(nasaPlusData);
                        if (dedupKey != null && !tvNasaPlusActivity.seenItemKeys.contains(dedupKey)) {
                            tvNasaPlusActivity.seenItemKeys.add(dedupKey);
                            freshItems.add(nasaPlusData);
                        }
                    }
                    // A page that adds nothing still advances nextPage. Once that would pass 30,
                    // paging stops: for example, an empty page 30 sets nextPage to 31 and
                    // endReached.
                    if (freshItems.isEmpty()) {
                        int page = nasaPlusFetchTask.page;
                        tvNasaPlusActivity.nextPage = page + 1;
                        if (page + 1 > 30) {
                            tvNasaPlusActivity.endReached = true;
                            return;
                        }
                        return;
                    }
                    int currentPage = nasaPlusFetchTask.page;
                    tvNasaPlusActivity.nextPage = currentPage + 1;
                    Collections.shuffle(freshItems);
                    ArrayList newSections = new ArrayList();
                    // Chunk size is the fresh item count clamped to 6..10. So 3 items make one
                    // section of 3, 8 make one of 8, and 25 make sections of 10, 10 and 5.
                    int max = Math.max(6, Math.min(10, freshItems.size()));
                    while (i < freshItems.size()) {
                        int min = Math.min(i + max, freshItems.size());
                        ArrayList chunk = new ArrayList(freshItems.subList(i, min));
                        // Only the first chunk of pages 0 to 2 gets the news title. Later chunks
                        // and later pages get the more-description title.
                        NasaPlusBrowseSection section = new NasaPlusBrowseSection((currentPage > 2 || i != 0) ? tvNasaPlusActivity.getString(R.string.nasa_plus_description_more) : tvNasaPlusActivity.getString(R.string.nasa_plus_section_news), chunk);
                        // extraSections collects every new section, even when the adapter below is
                        // not updated.
                        tvNasaPlusActivity.extraSections.add(section);
                        newSections.add(section);
                        i = min;
                    }
                    // The rows adapter is updated only when selectedCategory is negative, meaning
                    // no category is selected.
                    if (tvNasaPlusActivity.selectedCategory < 0) {
                        MultiTypeAdapter2 adapter = tvNasaPlusActivity.rowsAdapter;
                        if (adapter == null || newSections.isEmpty()) {
                            return;
                        }
                        if (adapter.context == null) {
                            adapter.context = new NasaPlusBrowseResult(new ArrayList(), new ArrayList());
                        }
                        List sections = ((NasaPlusBrowseResult) adapter.context).getSections();
                        // A result without a section list is replaced by one holding a new list,
                        // keeping the existing hero banners or else an empty list.
                        if (sections == null) {
                            sections = new ArrayList();
                            adapter.context = new NasaPlusBrowseResult(((NasaPlusBrowseResult) adapter.context).getHeroBanners() != null ? ((NasaPlusBrowseResult) adapter.context).getHeroBanners() : new ArrayList(), sections);
                        }
                        // The size before addAll is the insert position, so the notification
                        // covers exactly the appended sections.
                        int size = sections.size();
                        sections.addAll(newSections);
                        adapter.notifyItemRangeInserted(size, newSections.size());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
