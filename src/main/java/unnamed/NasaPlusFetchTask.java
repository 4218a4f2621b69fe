/*
 * Loads NASA+ browse content for the TV screen off the UI thread and hands the results back
 * through runOnUiThread. Mode 0 first shows any cached browse result and skips the network if the
 * last refresh was under an hour ago. Otherwise it fetches three JSON feeds, merges them into
 * sections, caches a non-empty result and posts it. Any other mode fetches one page of the video
 * feed. The browse result is stored on the activity through setBrowseResult before
 * ActivityUiUpdate is posted, with 0 for the cached pass and 1 for the network pass.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NasaPlusFetchTask implements Runnable {
    /**
     * Selects the branch of run: 0 builds the full browse result, and any other value loads one
     * video page.
     */
    public final int mode;
    public final TvNasaPlusActivity activity;
    /**
     * Page number for the paging branch; values below 1 are raised to 1 before the request.
     */
    public final int page;

    public NasaPlusFetchTask(TvNasaPlusActivity activity, int page, int step) {
        this.mode = step;
        this.activity = activity;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TvNasaPlusActivity tvNasaPlusActivity = this.activity;
        switch (this.mode) {
            case 0:
                NasaPlusBrowseResult cached = NasaPlusBrowseCache.loadBrowseResult(tvNasaPlusActivity);
                // A cache counts only if it has at least one hero banner or section, so an empty
                // stored result is treated like no cache.
                boolean hasCache = cached != null && (!cached.getHeroBanners().isEmpty() || !cached.getSections().isEmpty());
                if (hasCache) {
                    NasaPlusBrowseResult displayCached = TvNasaPlusActivity.prepareCachedResult(cached);
                    TvNasaPlusActivity.setBrowseResult(tvNasaPlusActivity, displayCached);
                    tvNasaPlusActivity.runOnUiThread(new ActivityUiUpdate(this, displayCached, 0));
                }
                // Time of the last successful network refresh; 0 means none was stored, which
                // forces a fetch.
                long lastNetworkMs = AppPreferences.getLong(tvNasaPlusActivity, "nasa_plus_browse_last_network_refresh_ms", 0L);
                long nowMs = System.currentTimeMillis();
                // The network is skipped only when a usable cache was shown and the refresh is
                // under 3600000 ms old. For example, a refresh 20 minutes ago gives 1200000 <
                // 3600000, so TaskRunnable 24 is posted and the task ends.
                if (hasCache && lastNetworkMs > 0 && nowMs - lastNetworkMs < 3600000) {
                    tvNasaPlusActivity.runOnUiThread(new TaskRunnable(this, 24));
                    return;
                }
                String pagesJson = null;
                String missionsJson = null;
                String videoJson = null;
                // All three fetches share one try, so a failure in an earlier request leaves the
                // later strings null. The exception is reported and parsing continues with
                // whatever arrived.
                try {
                    pagesJson = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/pages/54");
                    missionsJson = HttpUtils.fetch("https://mobile.arc.nasa.gov/public/iexplore/missions/json/home.json");
                    videoJson = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/video?per_page=15&orderby=date&order=desc&_embed=1");
                    IssLiveUtils.logDebug("TvNasaPlusActivity", "NASA HTTP fetched for TV browse");
                } catch (Throwable e) {
                    CrashReporter.getInstance().recordException(e);
                }
                // A missing pages response is parsed as an empty object, so there is still a
                // result to build on.
                NasaPlusBrowseResult fromPages = NasaPlusUtils.parseBrowseResult(tvNasaPlusActivity, pagesJson != null ? pagesJson : "{}");
                ArrayList arrayList = new ArrayList(fromPages.getSections());
                ArrayList parsedVideos = NasaPlusUtils.parseWpVideoFeed(videoJson);
                // Drops feed videos whose URL already appears in the page sections or hero
                // banners; only a non-empty remainder becomes the news section.
                ArrayList parsedVideoSection = NasaPlusUtils.dedupeByUrl(parsedVideos, arrayList, fromPages.getHeroBanners());
                if (!parsedVideoSection.isEmpty()) {
                    String str2 = tvNasaPlusActivity.getString(R.string.nasa_plus_section_news);
                    arrayList.add(new NasaPlusBrowseSection(str2, parsedVideoSection));
                }
                if (missionsJson != null) {
                    List<NasaPlusBrowseSection> missions = BannerSequenceSelector.parseMissions(tvNasaPlusActivity, missionsJson);
                    // Mission sections go in at the current end of the list, after the page
                    // sections and the news section.
                    BannerSequenceSelector.insertSections(arrayList, missions, arrayList.size());
                }
                NasaPlusBrowseResult result = new NasaPlusBrowseResult(fromPages.getHeroBanners(), arrayList);
                // Fallback when nothing was parsed but the pages response exists. Items are
                // collected straight from the page JSON, sorted, and placed in a single section
                // with no hero banners. A JSON parse error leaves the list empty, and the empty
                // result stands.
                if (result.getHeroBanners().isEmpty() && arrayList.isEmpty() && pagesJson != null) {
                    ArrayList videos = new ArrayList();
                    try {
                        JSONObject page = new JSONObject(pagesJson);
                        BannerSequenceSelector.collectItems(videos, page);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    ArrayList fallbackItems = new ArrayList(videos);
                    NasaPlusSorter.sort(fallbackItems);
                    if (!fallbackItems.isEmpty()) {
                        ArrayList<NasaPlusData> emptyHeroes = new ArrayList<>();
                        String str3 = tvNasaPlusActivity.getString(R.string.video_quantity);
                        result = new NasaPlusBrowseResult(emptyHeroes, new ArrayList(Collections.singletonList(new NasaPlusBrowseSection(str3, fallbackItems))));
                    }
                }
                // Only a non-empty result is cached and timestamped, so a failed refresh neither
                // overwrites the stored content nor restarts the one-hour window.
                if (!result.getHeroBanners().isEmpty() || !result.getSections().isEmpty()) {
                    NasaPlusBrowseCache.saveBrowseResult(tvNasaPlusActivity, result);
                    AppPreferences.putLong(tvNasaPlusActivity, "nasa_plus_browse_last_network_refresh_ms", System.currentTimeMillis());
                }
                // setBrowseResult and the UI post happen even when the result is empty.
                TvNasaPlusActivity.setBrowseResult(tvNasaPlusActivity, result);
                tvNasaPlusActivity.runOnUiThread(new ActivityUiUpdate(this, result, 1));
                return;
            default:
                String json = null;
                try {
                    int safePage = Math.max(1, this.page);
                    // per_page evaluates to max(1, min(12, 100)) = 12, and safePage turns a page
                    // of 0 or below into 1.
                    json = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/video?per_page=" + Math.max(1, Math.min(12, 100)) + "&page=" + safePage + "&orderby=date&order=desc&_embed=1");
                } catch (Throwable e3) {
                    CrashReporter.getInstance().recordException(e3);
                }
                ArrayList parsed = NasaPlusUtils.parseWpVideoFeed(json);
                // Passes both the parsed list and whether it is empty. A failed fetch leaves json
                // null before parsing.
                tvNasaPlusActivity.runOnUiThread(new MultiTaskRunnable2(this, parsed.isEmpty(), parsed));
                return;
        }
    }
}
