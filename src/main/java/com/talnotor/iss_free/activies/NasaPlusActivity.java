/*
 * Drives a video browsing screen with a swipeable hero banner pager, a section list or grid, an
 * optional section navigation column, a search filter, an inline player and a fullscreen mode.
 * reloadContent bumps requestCounter, clears the shared load fields under stateLock and hands the
 * work to BackgroundExecutor; loadBrowseInBackground parses the cached JSON and the recent video
 * feed into a NasaPlusBrowseResult, caches it and posts it back with runOnUiThread.
 * showBrowseResult ignores any answer whose request id is no longer current, so only the newest
 * load can change the screen. browseResult is the unfiltered master copy, and showResult,
 * showSection, refreshBrowse and exitSubcategory each reapply filterText to it before drawing. The
 * inlinePlaying, fullscreen and subcategoryMode flags decide what back presses, configuration
 * changes and hero updates do.
 */
package com.talnotor.iss_free.activies;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ViewCompatHelper;
import unnamed.ColorMath;
import unnamed.AppPreferences;
import unnamed.PendingTask;
import unnamed.IssLiveUtils;
import unnamed.InterstitialAdManager;
import unnamed.NasaPlusBrowseCache;
import unnamed.OnNasaPlusCallback;
import unnamed.ButtonRevealCallback;
import unnamed.GestureTouchListener;
import unnamed.SelectableAdapter;
import unnamed.DispatchHolder;
import unnamed.InlinePlayStarter;
import unnamed.NasaPlusSorter;
import unnamed.HeroPageListener;
import unnamed.AdSizeHelper;
import unnamed.NasaPlusUtils;
import unnamed.StaticLayoutHelper;
import unnamed.SystemHelpers;
import unnamed.VideoPlayerListener;
import unnamed.NasaPlusRowAdapter;
import unnamed.NasaPlusRunnable;
import unnamed.ExtendedLinearLayoutParams;
import unnamed.HttpUtils;
import unnamed.ClickHandler4;
import unnamed.ContentInsetsListener;
import unnamed.GestureHandler;
import unnamed.ArtemisClickListener;
import unnamed.ConnectivityDiagnostics;
import unnamed.ErrorLogger;
import unnamed.BannerSequenceSelector;
import unnamed.VideoPlaybackControls;
import unnamed.MultiTypeAdapter3;
import unnamed.CallbackAdapter4;
import unnamed.BackgroundExecutor;
import unnamed.Analytics;
import unnamed.NasaPlusTask;
import unnamed.DispatchTask3;
import unnamed.ConnectionTimeoutRunnable;
import unnamed.WindowInsetsHelper;

/**
 * Implements OnNasaPlusCallback and keeps every view reference and screen flag in public fields
 * that helper classes built with this activity can read and change.
 */
public class NasaPlusActivity extends AppCompatActivity implements OnNasaPlusCallback {

    // --- Basic activity state ---
    public LinearLayout contentContainer;
    /**
     * Main content list; its layout manager and adapter are swapped by showResult, showSection and
     * showSubcategoryResults depending on the mode.
     */
    public RecyclerView recyclerView;
    /**
     * Layout manager most recently applied to recyclerView, either a vertical list or a grid.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Shared interstitial ad manager from InterstitialAdManager.getInstance(); used by
     * onBackPressed and released in onDestroy.
     */
    public InterstitialAdManager eventBus;
    /**
     * Adapter of the section navigation column; updateSectionNav replaces its items and sets its
     * selected position.
     */
    public SelectableAdapter sectionNavAdapter;
    /**
     * Section navigation column; it may be absent from the layout, and every use checks for null,
     * so when it is missing the screen shows one combined list.
     */
    public RecyclerView sectionNavRecycler;
    /**
     * Container shown in place of the content when a load yields no hero banners and no sections.
     */
    public LinearLayout noContentContainer;
    public FrameLayout fullscreenOverlay;
    /**
     * Frame holding the main content; its height sizes the video in fullscreen, and exitFullscreen
     * restores its background and scrolling behavior.
     */
    public View contentFrame;
    public ProgressBar progressBar;
    /**
     * Index of the section shown beside the navigation column; showSection and updateSectionNav
     * reset it to 0 when it falls outside the current filtered list.
     */
    public int selectedSection = 0;
    /**
     * Raw browse JSON for the current load; read by loadBrowseInBackground under stateLock and
     * cleared by reloadContent.
     */
    public volatile String cachedJson;
    /**
     * Key used to look up a saved section order; when null the sections keep their parsed order.
     */
    public volatile String sortKey;
    /**
     * Gate for loadBrowseInBackground: reloadContent resets it to false, and the background load
     * does nothing while it is false.
     */
    public volatile boolean loadPending;
    /**
     * Current search text; every rebuild passes it to NasaPlusUtils.filterBrowseResult, so an
     * empty string shows the content unfiltered.
     */
    public String filterText = "";
    public String queryText = "";
    /**
     * Main-thread handler; onDestroy removes all of its pending callbacks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NasaPlusTask refreshTask = new NasaPlusTask(this, 0);
    /**
     * Floating button shown once the content is scrolled; showSection hides it after jumping back
     * to the top.
     */
    public ImageButton scrollUpButton;
    /**
     * Drives onPrepareOptionsMenu: the search item is visible only while this is true, so
     * reloadContent clears it and showBrowseResult sets it.
     */
    public boolean hasContent = false;
    /**
     * Unfiltered result of the last background load, stored as a copy made by copyResult; null
     * until the first load completes.
     */
    public NasaPlusBrowseResult browseResult;
    /**
     * Combined-list adapter created by showResult when there is no navigation column or
     * subcategory mode is active; refreshBrowse swaps its items in place.
     */
    public MultiTypeAdapter3 browseAdapter;
    /**
     * Id of the newest load; reloadContent increments it, and a background result carrying any
     * other id is ignored, so only the latest request updates the screen.
     */
    public int requestCounter = 0;
    /**
     * Recent video feed JSON for the current load, parsed into an extra section placed first.
     */
    public volatile String recentJson;

    // --- Inline player views ---
    public View inlinePlayerPanel;
    /**
     * Title, date and description block under the inline video; playInline fades it out before new
     * text is set.
     */
    public View inlineVideoInfo;
    public FrameLayout inlineVideoContainer;
    public VideoView inlineVideoView;
    /**
     * Spinner shown from the start of playInline until setVideoVisible hides it.
     */
    public ProgressBar inlineVideoLoading;
    /**
     * Custom playback controls; in onCreate it is wrapped around the view with id
     * nasa_plus_video_playback_controls and pointed at inlineVideoView, and onDestroy clears it.
     */
    public VideoPlaybackControls playbackControls;
    public TextView inlineVideoTitle;
    public TextView inlineVideoDate;
    public LinearLayout inlineDescriptionRow;
    public TextView inlineDescriptionText;
    public MaterialButton inlineDescriptionToggle;
    /**
     * Whether the description shows in full; setDescription resets it to false on each new video.
     */
    public boolean descriptionExpanded;
    /**
     * True from playInline until stopInlinePlayer; while true, hero banner updates are skipped and
     * back presses stop the player first.
     */
    public boolean inlinePlaying;
    /**
     * True while the video is in fullscreen; only exitFullscreen clears it, and
     * updateInlineVideoHeight and onWindowFocusChanged act only while it is set.
     */
    public boolean fullscreen;

    // --- Subcategory & hero state ---
    public TextView subcategoryHeading;
    /**
     * True while a single subcategory list replaces the browse sections; the section navigation
     * column stays hidden and back leaves this mode.
     */
    public boolean subcategoryMode;
    public ViewPager2 heroPager;
    public FrameLayout heroContainer;
    public LinearLayout heroDotsContainer;
    /**
     * Number of hero banners on the pager; auto-advance is scheduled only when it is above 1.
     */
    public int heroCount;
    /**
     * Main-thread handler that runs heroAutoAdvance; playInline and updateHeroBanners remove
     * pending runs before anything else so no two are queued.
     */
    public final Handler inlineHandler = new Handler(Looper.getMainLooper());
    /**
     * Hero pager task that updateHeroBanners posts on inlineHandler 5 seconds after the banners
     * are set, and only when there is more than one.
     */
    public final NasaPlusTask heroAutoAdvance = new NasaPlusTask(this, 1);
    /**
     * Page change callback on the hero pager; kept so it can be unregistered before a new one is
     * added.
     */
    public HeroPageListener heroPageCallback;
    /**
     * Whether the subcategory heading should show once fullscreen ends; exitFullscreen reads it to
     * restore the heading.
     */
    public boolean subcategoryHeadingVisible;

    // --- Scroll container and loading state ---
    public NestedScrollView nestedScroll;
    public static final int INITIAL_STATE = 0;
    /**
     * Guards the four load fields as a group so loadBrowseInBackground reads values that
     * reloadContent or other writers set together.
     */
    public final Object stateLock = new Object();
    /**
     * Pull-to-refresh layout; onCreate disables it and only uses it for its background color.
     */
    public SwipeRefreshLayout swipeRefresh;

    // =====================================================================
    // Fullscreen sizing
    // =====================================================================

    public static void updateInlineVideoHeight(NasaPlusActivity activity) {
        // Resizes the video container to fill the content area in fullscreen, using the content
        // frame's height and falling back to the window's decor view when the frame has not been
        // measured yet; with no height available nothing changes.
        if (!activity.fullscreen || activity.inlineVideoContainer == null) return;
        int h = activity.contentFrame != null ? activity.contentFrame.getHeight() : 0;
        if (h <= 0) h = activity.getWindow().getDecorView().getHeight();
        if (h > 0) {
            ViewGroup.LayoutParams lpc = activity.inlineVideoContainer.getLayoutParams();
            // Layout params are applied only when the height actually changes, so repeated posts
            // after rotation do not trigger needless layout passes; width is set to MATCH_PARENT
            // (-1).
            if (lpc != null && lpc.height != h) {
                lpc.width = -1;
                lpc.height = h;
                activity.inlineVideoContainer.setLayoutParams(lpc);
            }
        }
    }

    // =====================================================================
    // Results display
    // =====================================================================

    public static void showBrowseResult(NasaPlusActivity activity, NasaPlusBrowseResult result, int requestId,
            boolean loadFinished) {
        // Results of an outdated request are dropped.
        if (requestId != activity.requestCounter) return;
        // A load with no hero banners and no sections shows the no-content container; the search
        // item is still enabled because hasContent is set true in both branches.
        if (result.getHeroBanners().isEmpty() && result.getSections().isEmpty()) {
            activity.updateHeroBanners(result);
            activity.contentContainer.setVisibility(View.GONE);
            activity.noContentContainer.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.hasContent = true;
            activity.invalidateOptionsMenu();
            if (loadFinished) {
                activity.setProgressVisible(false);
                Toolbar toolbar = activity.findViewById(R.id.toolbar);
                toolbar.setSubtitle(activity.getString(R.string.loading_nasa_plus));
            }
        } else {
            // Non-empty results go through showResult, which picks the navigation or combined
            // layout, and then hero banners are rebuilt and the loading subtitle cleared.
            activity.showResult(result);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.updateHeroBanners(result);
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            toolbar.setSubtitle(null);
            activity.contentContainer.setVisibility(View.VISIBLE);
            activity.noContentContainer.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.hasContent = true;
            activity.invalidateOptionsMenu();
            if (loadFinished) {
                activity.setProgressVisible(false);
                // Collects hero banners first and then each section's items in order, so the saved
                // list favors banners.
                ArrayList<NasaPlusData> itemsForCache = new ArrayList<>();
                itemsForCache.addAll(result.getHeroBanners());
                for (NasaPlusBrowseSection sec : result.getSections()) {
                    itemsForCache.addAll(sec.getItems());
                }
                if (!itemsForCache.isEmpty()) {
                    // At most the first 10 items are saved; for example 3 banners and sections of
                    // 5 and 8 items give 16 candidates, and the 3 banners, all 5 of the first
                    // section and 2 of the second are written.
                    int size = Math.min(itemsForCache.size(), 10);
                    ArrayList<NasaPlusData> smallList = new ArrayList<>(itemsForCache.subList(0, size));
                    ConnectivityDiagnostics.saveListToFile(activity, "NASA_PLUS_ONDEMAND", new ArrayList<>(smallList));
                }
            }
        }
    }

    public static void refreshBrowse(NasaPlusActivity activity) {
        // Reapplies the current filter to the already loaded result without starting a new load;
        // does nothing before the first load.
        if (activity.browseResult == null) return;
        NasaPlusBrowseResult filtered = NasaPlusUtils.filterBrowseResult(activity.browseResult, activity.filterText);
        // Leaves subcategory mode first, so a new filter always shows the full section view rather
        // than the subcategory list.
        if (activity.subcategoryMode) {
            activity.exitSubcategory();
        }
        // With a navigation column the section list and the selected section are rebuilt;
        // otherwise the existing combined adapter gets the filtered items and is refreshed in
        // place.
        if (activity.sectionNavRecycler != null) {
            activity.updateSectionNav(filtered);
        } else if (activity.browseAdapter != null) {
            activity.browseAdapter.items = filtered;
            activity.browseAdapter.notifyDataSetChanged();
        }
        activity.updateHeroBanners(filtered);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setSubtitle(null);
    }

    // =====================================================================
    // Background loading
    // =====================================================================

    public static void loadBrowseInBackground(NasaPlusActivity activity, int requestId) {
        // Checks the request id before and after reading the shared fields, so a reload that
        // starts during the read stops this run early.
        if (requestId != activity.requestCounter) return;
        boolean myLoadPending;
        String cached;
        String key;
        String recent;
        // The four fields are copied together under the lock, and all later work uses these local
        // copies rather than the volatile fields.
        synchronized (activity.stateLock) {
            myLoadPending = activity.loadPending;
            cached = activity.cachedJson;
            key = activity.sortKey;
            recent = activity.recentJson;
        }
        // Nothing is done until loadPending is true; reloadContent sets it false when a new load
        // starts.
        if (!myLoadPending) return;
        if (requestId != activity.requestCounter) return;
        // A missing cached JSON is parsed as an empty object, which gives a result with no banners
        // or sections rather than an exception here.
        NasaPlusBrowseResult parsed = NasaPlusUtils.parseBrowseResult(activity, cached != null ? cached : "{}");
        List<NasaPlusBrowseSection> orderedSections = parsed.getSections();
        // The parsed section list is copied so the news section can be inserted and the order
        // changed without touching the parsed result.
        ArrayList<NasaPlusBrowseSection> sectionsCopy = new ArrayList<>(orderedSections);
        ArrayList<NasaPlusData> news = NasaPlusUtils.parseWpVideoFeed(recent);
        // Feed entries whose URLs already appear in the sections or hero banners are dropped; the
        // debug log below reports counts when nothing is left.
        ArrayList<NasaPlusData> news2 = NasaPlusUtils.dedupeByUrl(news, sectionsCopy, parsed.getHeroBanners());
        if (news2.isEmpty()) {
            IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ news row empty: wpVideoCandidates=" + news.size() +
                    " recentJsonChars=" + (recent != null ? recent.length() : -1));
        }
        boolean newsEmpty = news2.isEmpty();
        boolean newsAvailable = !newsEmpty;
        // When news items remain they are added as a section at index 0, and newsAvailable tells
        // the sorter that this first section is present.
        if (!newsEmpty) {
            String sectionTitle = activity.getString(R.string.nasa_plus_section_news);
            NasaPlusBrowseSection newsSection = new NasaPlusBrowseSection(sectionTitle, news2);
            sectionsCopy.add(0, newsSection);
        }
        // Sections are reordered by the order saved for sortKey; without a key they stay in parsed
        // order with news first.
        if (key != null) {
            int savedOrder = BannerSequenceSelector.loadSortOrder(activity, key);
            BannerSequenceSelector.sortSections(sectionsCopy, savedOrder, newsAvailable);
        }
        NasaPlusBrowseResult result = new NasaPlusBrowseResult(parsed.getHeroBanners(), sectionsCopy);
        // Fallback when parsing produced nothing: every item found anywhere in the raw JSON goes
        // into one date-sorted section with no hero banners; a JSON error leaves the list empty
        // and the empty result stands.
        if (result.getHeroBanners().isEmpty() && sectionsCopy.isEmpty() && cached != null) {
            ArrayList<NasaPlusData> flat = new ArrayList<>();
            try {
                org.json.JSONObject obj = new org.json.JSONObject(cached);
                BannerSequenceSelector.collectItems(flat, obj);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            ArrayList<NasaPlusData> copy = new ArrayList<>(flat);
            NasaPlusSorter.sortByDate(copy);
            if (!copy.isEmpty()) {
                List<NasaPlusData> heroEmpty = new ArrayList<>();
                String sectionTitle = activity.getString(R.string.video_quantity);
                List<NasaPlusBrowseSection> sectionsList = Collections.singletonList(new NasaPlusBrowseSection(sectionTitle, copy));
                ArrayList<NasaPlusBrowseSection> sections = new ArrayList<>(sectionsList);
                result = new NasaPlusBrowseResult(heroEmpty, sections);
            }
        }
        // Stores a copy whose lists are separate from the ones built above, so later filtering and
        // adapters never share these list instances.
        activity.browseResult = copyResult(result);
        NasaPlusBrowseResult filtered = NasaPlusUtils.filterBrowseResult(activity.browseResult, activity.filterText);
        if (filtered.getHeroBanners().isEmpty() && filtered.getSections().isEmpty()) {
        }
        // The unfiltered result is cached and the time of this network refresh is saved as epoch
        // milliseconds under nasa_plus_browse_last_network_refresh_ms.
        NasaPlusBrowseCache.saveBrowseResult(activity, activity.browseResult);
        AppPreferences.setLongPreference(activity, "nasa_plus_browse_last_network_refresh_ms", System.currentTimeMillis());
        NasaPlusBrowseResult finalFiltered = filtered;
        // The filtered result goes back to the main thread with the same request id, so a newer
        // reload can still cause it to be ignored.
        activity.runOnUiThread(new ConnectionTimeoutRunnable(activity, finalFiltered, requestId, 5, false));
    }

    /**
     * Copies the result's structure: new lists for the hero banners, for the sections and for each
     * section's items. The NasaPlusData objects and section titles are shared with the input, not
     * copied.
     */
    public static NasaPlusBrowseResult copyResult(NasaPlusBrowseResult results) {
        ArrayList<NasaPlusData> hero = new ArrayList<>(results.getHeroBanners());
        ArrayList<NasaPlusBrowseSection> sections = new ArrayList<>();
        for (NasaPlusBrowseSection section : results.getSections()) {
            ArrayList<NasaPlusData> items = new ArrayList<>(section.getItems());
            NasaPlusBrowseSection copy = new NasaPlusBrowseSection(section.getTitle(), items);
            sections.add(copy);
        }
        return new NasaPlusBrowseResult(hero, sections);
    }

    // =====================================================================
    // Visibility helpers
    // =====================================================================

    /**
     * Enables the app bar's scroll flags, or clears them so the bar stays in place while a video plays inline.
     */
    public final void setAppBarScrollFlags(boolean scrollEnabled) {
        // The app bar container must carry ExtendedLinearLayoutParams; with any other params type,
        // or with no container, nothing changes.
        FrameLayout appBarContainer = findViewById(R.id.app_bar_container);
        if (appBarContainer == null) return;
        ViewGroup.LayoutParams lp = appBarContainer.getLayoutParams();
        if (lp instanceof ExtendedLinearLayoutParams) {
            ExtendedLinearLayoutParams params = (ExtendedLinearLayoutParams) lp;
            if (scrollEnabled) {
                params.index = 5;
            } else {
                params.index = 0;
            }
            // The params are applied again so the changed value takes effect in the parent layout.
            appBarContainer.setLayoutParams(params);
        }
    }

    /**
     * Shows or hides the navigation column together with the view that follows it in the same
     * parent, but only when that next view has no id, so any sibling that has an id is left alone.
     */
    public final void setNavVisible(boolean visible) {
        if (sectionNavRecycler != null) {
            sectionNavRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
            ViewParent parent = sectionNavRecycler.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) parent;
                int index = vg.indexOfChild(sectionNavRecycler);
                if (index >= 0 && index + 1 < vg.getChildCount()) {
                    View divider = vg.getChildAt(index + 1);
                    if (divider != null && divider.getId() == View.NO_ID) {
                        int vis = visible ? View.VISIBLE : View.GONE;
                        divider.setVisibility(vis);
                    }
                }
            }
        }
    }

    /**
     * Toggles the loading bar; safe to call before onCreate has found the view since null is
     * ignored.
     */
    public final void setProgressVisible(boolean visible) {
        if (progressBar == null) return;
        int vis = visible ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(vis);
    }

    // =====================================================================
    // Description row
    // =====================================================================

    public final void setDescription(String description, NasaPlusRunnable onDone) {
        // Without a description view nothing is laid out, but onDone still runs so the caller's
        // sequence continues.
        if (inlineDescriptionText == null) {
            if (onDone != null) onDone.run();
            return;
        }
        String desc = description == null ? "" : description;
        descriptionExpanded = false;
        // Blank or null text hides the whole row and resets the toggle to its collapsed "more"
        // label, disabled and gone.
        if (desc.trim().isEmpty()) {
            if (inlineDescriptionRow != null) {
                inlineDescriptionRow.setVisibility(View.GONE);
            }
            inlineDescriptionText.setVisibility(View.GONE);
            if (inlineDescriptionToggle != null) {
                inlineDescriptionToggle.setText(R.string.nasa_plus_description_more);
                inlineDescriptionToggle.setContentDescription(getString(R.string.nasa_plus_description_more));
                inlineDescriptionToggle.setEnabled(false);
                inlineDescriptionToggle.setVisibility(View.GONE);
            }
            if (onDone != null) onDone.run();
            return;
        }
        if (inlineDescriptionRow != null) {
            inlineDescriptionRow.setVisibility(View.VISIBLE);
        }
        inlineDescriptionText.setVisibility(View.VISIBLE);
        if (inlineDescriptionToggle != null) {
            inlineDescriptionToggle.setVisibility(View.GONE);
        }
        // The row is made horizontal with a one-line ellipsized text before measuring, so the
        // measurement below matches how the text is actually drawn.
        configureDescriptionRow();
        inlineDescriptionText.setText(desc);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Starting width is the screen width minus 24dp; for example 1080px at density 2.625 gives
        // 1080 - 63 = 1017px. Once the info block has been laid out, its own width minus padding
        // replaces this estimate.
        int width = Math.max(1, displayMetrics.widthPixels - (int) (displayMetrics.density * 24.0f));
        if (inlineVideoInfo != null) {
            int infoWidth = inlineVideoInfo.getWidth();
            if (infoWidth > 0) {
                int paddingLeft = inlineVideoInfo.getPaddingLeft();
                int paddingRight = inlineVideoInfo.getPaddingRight();
                width = Math.max(1, infoWidth - paddingLeft - paddingRight);
            }
        }
        int desiredWidth = width;
        int lines;
        // The "more" toggle is needed when the text wraps at full width or beside the toggle.
        if (desc.length() != 0 && desiredWidth > 1) {
            TextPaint paint = inlineDescriptionText.getPaint();
            float lineSpacingMultiplier = inlineDescriptionText.getLineSpacingMultiplier();
            float lineSpacingExtra = inlineDescriptionText.getLineSpacingExtra();
            boolean includeFontPadding = inlineDescriptionText.getIncludeFontPadding();
            // First the text is measured at the full width; if it already needs more than one line
            // the toggle is required.
            int lines1 = countTextLines(desc, paint, desiredWidth, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding);
            if (lines1 > 1) {
                lines = 1;
            } else {
                // If it fits on one line at full width, it is measured again with 80dp less, the
                // room taken by the toggle; at density 2.625 that is 1017 - 210 = 807px. Text that
                // wraps only at this narrower width still gets the toggle.
                int availableWidth = Math.max(1, desiredWidth - (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80.0f, getResources().getDisplayMetrics()));
                int lines2 = countTextLines(desc, paint, availableWidth, lineSpacingMultiplier, lineSpacingExtra, includeFontPadding);
                lines = lines2 > 1 ? 1 : 0;
            }
        } else {
            lines = 0;
        }
        // Non-zero means the text is truncated, so the toggle is enabled and shown with the "more"
        // label; zero hides and disables it.
        int hasOverflow = lines;
        if (inlineDescriptionToggle != null) {
            if (hasOverflow != 0) {
                inlineDescriptionToggle.setEnabled(true);
                inlineDescriptionToggle.setVisibility(View.VISIBLE);
                inlineDescriptionToggle.setText(R.string.nasa_plus_description_more);
                inlineDescriptionToggle.setContentDescription(getString(R.string.nasa_plus_description_more));
            } else {
                inlineDescriptionToggle.setEnabled(false);
                inlineDescriptionToggle.setVisibility(View.GONE);
            }
        }
        // onDone runs last, after the text and toggle state are final.
        if (onDone != null) {
            onDone.run();
        }
    }

    // =====================================================================
    // Inline player
    // =====================================================================

    public final void playInline(String videoUrl, String title, String description, String dateText) {
        boolean needHeight;
        // A missing view or a blank URL aborts before any state changes, so the screen stays as it
        // was.
        if (inlineVideoView == null || videoUrl == null || videoUrl.trim().isEmpty()) {
            IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ inline: abort (null view or empty url)");
            return;
        }
        String trimmedUrl = videoUrl.trim();
        IssLiveUtils.logDebug("DebugNasaPlusActivity", "NASA+ inline: open url length=" + trimmedUrl.length());
        // URLs on youtube.com or youtu.be are handed to AdSizeHelper.openExternal and never reach
        // the inline player or its state.
        if (trimmedUrl.contains("youtube.com") || trimmedUrl.contains("youtu.be")) {
            AdSizeHelper.openExternal(this, trimmedUrl);
            return;
        }
        if (!subcategoryMode) {
            subcategoryHeadingVisible = false;
        }
        // Marks inline playback, stops the app bar from scrolling, keeps the screen on, hides the
        // hero pager and cancels its auto-advance; updateHeroBanners skips its work until
        // stopInlinePlayer clears the flag.
        inlinePlaying = true;
        setAppBarScrollFlags(false);
        if (inlineVideoContainer != null) {
            inlineVideoContainer.setKeepScreenOn(true);
        }
        if (heroContainer != null) {
            heroContainer.setVisibility(View.GONE);
        }
        inlineHandler.removeCallbacks(heroAutoAdvance);
        // When the panel was not visible before, the info block starts fully transparent and its
        // text is set at once instead of fading out first.
        if (inlinePlayerPanel == null || inlinePlayerPanel.getVisibility() != View.VISIBLE) {
            needHeight = true;
        } else {
            needHeight = false;
        }
        if (inlineVideoInfo != null) {
            inlineVideoInfo.animate().cancel();
            if (needHeight) {
                inlineVideoInfo.setAlpha(0.0f);
            }
        }
        if (inlinePlayerPanel != null) {
            inlinePlayerPanel.setVisibility(View.VISIBLE);
        }
        // The previous stream is stopped and the player reset in separate try blocks, so a failure
        // in one is logged and the other still runs.
        try {
            inlineVideoView.stopPlayback(true);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("NASA+ inline stop before switch: "), "DebugNasaPlusActivity");
        }
        try {
            inlineVideoView.reset();
        } catch (Exception e2) {
            ErrorLogger.logError(e2, new StringBuilder("NASA+ inline reset before switch: "), "DebugNasaPlusActivity");
        }
        // The video is kept invisible and the spinner shown until the player reports readiness.
        inlineVideoView.setVisibility(View.INVISIBLE);
        if (inlineVideoLoading != null) {
            inlineVideoLoading.setVisibility(View.VISIBLE);
        }
        // Controls are shown, attached to the player and given the fullscreen or exit button that
        // matches the current mode.
        if (playbackControls != null) {
            playbackControls.show();
            playbackControls.scheduleAutoHide();
            playbackControls.setVideoView(inlineVideoView);
            VideoPlaybackControls playbackControls = this.playbackControls;
            boolean fullscreen = this.fullscreen;
            if (playbackControls.fullscreenButton != null) {
                playbackControls.fullscreenButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            }
            if (playbackControls.fullscreenExitButton != null) {
                playbackControls.fullscreenExitButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            }
        }
        NasaPlusRunnable applyVideo = new NasaPlusRunnable(this, 2);
        InlinePlayStarter onFadeOut = new InlinePlayStarter(this, title, dateText, description, applyVideo, 2);
        // New title, date and description go in through InlinePlayStarter: at once when the info
        // block is missing, hidden or nearly transparent, otherwise after a 120 ms fade-out.
        if (inlineVideoInfo == null) {
            new InlinePlayStarter(this, title, dateText, description, null, 2).run();
        } else {
            inlineVideoInfo.animate().cancel();
            if (needHeight || inlineVideoInfo.getAlpha() < 0.01f) {
                onFadeOut.run();
            } else {
                inlineVideoInfo.animate().alpha(0.0f).setDuration(120L).setInterpolator(new DecelerateInterpolator())
                        .withEndAction(onFadeOut).start();
            }
        }
        // Both the prepared and error callbacks are set on VideoPlayerListener instances before
        // the URL is applied.
        inlineVideoView.setOnPreparedListener(new VideoPlayerListener(this));
        inlineVideoView.setOnErrorListener(new VideoPlayerListener(this));
        String playUrl = trimmedUrl;
        // The URL itself is applied in a task posted to the video view, so it runs after the view
        // changes made above.
        inlineVideoView.post(new PendingTask(21, this, playUrl));
    }

    // =====================================================================
    // Subcategory
    // =====================================================================

    public final void showSubcategoryResults(String title, List<NasaPlusData> items) {
        // An empty list is ignored, leaving the current screen unchanged.
        if (recyclerView == null || items.isEmpty()) return;
        // subcategoryMode is set before createLayoutManager is called, so the list gets the
        // subcategory layout: two columns in landscape, otherwise a vertical list.
        subcategoryMode = true;
        subcategoryHeadingVisible = true;
        if (subcategoryHeading != null) {
            String headingText = title == null ? "" : title;
            subcategoryHeading.setText(headingText);
            subcategoryHeading.setVisibility(View.VISIBLE);
        }
        if (sectionNavRecycler != null) {
            sectionNavRecycler.setVisibility(View.GONE);
        }
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MultiTypeAdapter3(this, items, 5));
        recyclerView.scrollToPosition(0);
    }

    /**
     * Shows one section of the filtered result as a grid next to the navigation column; nothing
     * happens before the first load or when the filter leaves no sections.
     */
    public final void showSection(int index) {
        if (browseResult == null) return;
        if (recyclerView == null) return;
        NasaPlusBrowseResult filtered = NasaPlusUtils.filterBrowseResult(browseResult, filterText);
        List<NasaPlusBrowseSection> sections = filtered.getSections();
        if (sections == null || sections.isEmpty()) return;
        int safeIndex = index;
        // An out-of-range index falls back to the first section; for example index 4 with 3
        // filtered sections shows section 0.
        if (safeIndex < 0 || safeIndex >= sections.size()) {
            safeIndex = 0;
        }
        selectedSection = safeIndex;
        NasaPlusBrowseSection section = sections.get(safeIndex);
        List<NasaPlusData> items = section.getItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        // The grid gets a fresh span count each time, so it follows the current screen width and
        // navigation width.
        int spanCount = computeGridSpanCount();
        GridLayoutManager layout = new GridLayoutManager(this, spanCount);
        layoutManager = layout;
        // Nested scrolling is turned off so the outer NestedScrollView handles scrolling, and both
        // it and the list return to the top.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(new NasaPlusRowAdapter(this, items, true));
        recyclerView.scrollToPosition(0);
        if (nestedScroll != null) {
            nestedScroll.scrollTo(0, 0);
        }
        if (scrollUpButton != null) {
            scrollUpButton.setVisibility(View.GONE);
        }
    }

    // =====================================================================
    // Inline video sizing
    // =====================================================================

    public final void updateInlineVideoSize() {
        // Sizes the inline video box; does nothing in fullscreen, where updateInlineVideoHeight
        // takes over.
        int availableWidth;
        if (inlineVideoContainer == null || fullscreen) return;
        int w = inlineVideoContainer.getWidth();
        // Width is taken from the container, then from the panel, and if neither has been measured
        // from the screen width minus the visible navigation column and 1 more pixel.
        if (w <= 0 && inlinePlayerPanel != null) {
            w = inlinePlayerPanel.getWidth();
        }
        if (w <= 0) {
            w = getResources().getDisplayMetrics().widthPixels;
            if (sectionNavRecycler != null) {
                int visible = sectionNavRecycler.getVisibility();
                if (visible == View.VISIBLE) {
                    int navW = sectionNavRecycler.getWidth();
                    if (navW <= 0) {
                        // An unmeasured navigation column is counted at the nasa_plus_nav_width
                        // dimension.
                        navW = getResources().getDimensionPixelSize(R.dimen.nasa_plus_nav_width);
                    }
                    availableWidth = navW;
                    w -= availableWidth;
                    w = Math.max(1, w - 1);
                }
            }
        }
        // 16:9 box, capped at 52% of the screen height.
        int ideal = Math.max(1, w * 9 / 16);
        // Portrait example: 1080px wide and 1920px high gives 1080 * 9 / 16 = 607 and a cap of
        // 998, so 607px. Landscape 2400 x 1080 gives 1350 against a cap of 562, so 562px.
        int max = Math.max(1, Math.round(0.52f * getResources().getDisplayMetrics().heightPixels));
        int height = Math.min(ideal, max);
        ViewGroup.LayoutParams lp = inlineVideoContainer.getLayoutParams();
        // Without existing params new LinearLayout params are created, which assumes the container
        // sits in a LinearLayout.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(-1, height);
        } else {
            lp.width = -1;
            lp.height = height;
        }
        inlineVideoContainer.setLayoutParams(lp);
        if (inlineVideoView != null) {
            // Fit the stream entirely with letterbox/pillarbox bars (no crop), centered.
            inlineVideoView.setScaleType(ScaleType.FIT_CENTER);
            inlineVideoView.setMeasureBasedOnAspectRatioEnabled(true);
            inlineVideoView.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
            inlineVideoView.setLayoutParams(playerLp);
            inlineVideoView.requestLayout();
        }
    }

    /**
     * With a navigation column and outside subcategory mode, the result is shown as the navigation
     * plus one section; otherwise every section goes into a single adapter.
     */
    public final void showResult(NasaPlusBrowseResult results) {
        if (sectionNavRecycler != null && !subcategoryMode) {
            updateSectionNav(results);
            return;
        }
        if (sectionNavRecycler != null) {
            sectionNavRecycler.setVisibility(View.GONE);
        }
        layoutManager = createLayoutManager();
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is kept in browseAdapter so refreshBrowse can later swap its items without
        // rebuilding the list.
        browseAdapter = new MultiTypeAdapter3(this, results, 3);
        recyclerView.setAdapter(browseAdapter);
    }

    // =====================================================================
    // Description text line counting
    // =====================================================================

    public static int countTextLines(String text, TextPaint paint, int widthPx,
                                      float spacingMultiplier, float spacingAdd, boolean includePad) {
        // A width of 1px or less returns 999, which callers treat as more than one line, so the
        // text counts as overflowing.
        if (widthPx <= 1) return 999;
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and newer the builder is used; its setLineSpacing takes the extra spacing
            // first and the multiplier second, while the older constructor below takes them the
            // other way round.
            StaticLayout.Builder b = SystemHelpers.obtainStaticLayoutBuilder(text, text.length(), paint, widthPx);
            StaticLayout layout = StaticLayoutHelper.applyOptions(b)
                    .setLineSpacing(spacingAdd, spacingMultiplier)
                    .setIncludePad(includePad)
                    .build();
            return layout.getLineCount();
        }
        StaticLayout sl = new StaticLayout(text, paint, widthPx, Layout.Alignment.ALIGN_NORMAL,
                spacingMultiplier, spacingAdd, includePad);
        return sl.getLineCount();
    }

    /**
     * Puts the description text and its toggle side by side: the text gets width 0 and weight 1 so
     * it fills what the toggle leaves, and it is cut to one line with an ellipsis.
     */
    public final void configureDescriptionRow() {
        if (inlineDescriptionRow == null || inlineDescriptionText == null) return;
        inlineDescriptionRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) inlineDescriptionText.getLayoutParams();
        if (textLp != null) {
            textLp.width = 0;
            textLp.weight = 1f;
            inlineDescriptionText.setLayoutParams(textLp);
        }
        inlineDescriptionText.setMaxLines(1);
        inlineDescriptionText.setEllipsize(TextUtils.TruncateAt.END);
        if (inlineDescriptionToggle != null) {
            LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) inlineDescriptionToggle.getLayoutParams();
            if (btnLp != null) {
                btnLp.gravity = Gravity.CENTER_VERTICAL;
                inlineDescriptionToggle.setLayoutParams(btnLp);
            }
        }
    }

    // =====================================================================
    // Navigation and lifecycle
    // =====================================================================

    @Override
    public final void onBackPressed() {
        // Back works in stages: fullscreen is left first, then inline playback stops, then
        // subcategory mode ends, and only after that does the activity close or show an ad.
        if (fullscreen) {
            exitFullscreen();
        } else if (!inlinePlaying) {
            if (subcategoryMode) {
                exitSubcategory();
            } else {
                try {
                    // On leaving, an interstitial is shown if one has not been shown yet and is
                    // ready; otherwise, or if the ad manager throws, the default back action runs.
                    if (!eventBus.wasShown2(this) && eventBus.isAdReady()) {
                        eventBus.showAd();
                    } else {
                        super.onBackPressed();
                    }
                } catch (Exception e) {
                    super.onBackPressed();
                }
            }
        } else {
            // After stopping playback outside subcategory mode the hero banners are rebuilt, since
            // updateHeroBanners did nothing while the player was active.
            if (subcategoryMode) {
                stopInlinePlayer();
            } else {
                stopInlinePlayer();
                NasaPlusBrowseResult filteredBack = browseResult;
                if (filteredBack != null) {
                    filteredBack = NasaPlusUtils.filterBrowseResult(filteredBack, filterText);
                    updateHeroBanners(filteredBack);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // While a video plays, only its size is updated by tasks posted to the resized views, so
        // they run after the new layout; otherwise all content is rebuilt for the new orientation
        // and reloaded.
        super.onConfigurationChanged(config);
        if (inlinePlaying) {
            if (fullscreen) {
                if (contentFrame != null) {
                    View frame = contentFrame;
                    frame.post(new NasaPlusRunnable(this, 0));
                }
            } else if (inlineVideoContainer != null) {
                View container = inlineVideoContainer;
                container.post(new NasaPlusRunnable(this, 1));
            }
        } else {
            reloadContent(config.orientation);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Builds the screen in steps: toolbar and insets, lookup of every view, navigation
        // adapter, player controls and touch handling, theme colors, the scroll-up button, ad
        // setup, and finally the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nasa_plus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_nasa_plus));
        toolbar.setSubtitle(getString(R.string.loading_nasa_plus));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Applies the app's inset handling for the app bar and the generic recycler view before
        // views are looked up.
        HttpUtils.applyScrollingInsets(this, R.id.app_bar_layout, 0, R.id.recycler_view_generic, true);
        recyclerView = findViewById(R.id.recycler_view_generic);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.nasa_pluse_progress_bar);
        contentContainer = findViewById(R.id.nasa_plus_container);
        noContentContainer = findViewById(R.id.nasa_plus_no_content_container);
        heroContainer = findViewById(R.id.nasa_plus_fixed_hero_container);
        heroPager = findViewById(R.id.nasa_plus_hero_pager_fixed);
        heroDotsContainer = findViewById(R.id.nasa_plus_hero_dots);
        nestedScroll = findViewById(R.id.nasa_plus_nested_scroll);
        sectionNavRecycler = findViewById(R.id.nasa_plus_section_nav);
        // The navigation column exists only in some layouts; its adapter gets a
        // VideoPlayerListener and a vertical list layout manager.
        if (sectionNavRecycler != null) {
            sectionNavAdapter = new SelectableAdapter(0);
            sectionNavAdapter.listener = new VideoPlayerListener(this);
            sectionNavRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
            sectionNavRecycler.setAdapter(sectionNavAdapter);
        }
        progressBar.setVisibility(View.GONE);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is disabled; its layout is kept only for its background color.
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(false);
        }
        inlinePlayerPanel = findViewById(R.id.nasa_plus_inline_player_panel);
        inlineVideoInfo = findViewById(R.id.nasa_plus_inline_video_info);
        inlineVideoContainer = findViewById(R.id.nasa_plus_inline_video_container);
        inlineVideoView = findViewById(R.id.nasa_plus_inline_video_view);
        inlineVideoLoading = findViewById(R.id.nasa_plus_inline_video_loading);
        inlineVideoTitle = findViewById(R.id.nasa_plus_inline_video_title);
        inlineVideoDate = findViewById(R.id.nasa_plus_inline_video_date);
        inlineDescriptionRow = findViewById(R.id.nasa_plus_inline_description_row);
        inlineDescriptionText = findViewById(R.id.nasa_plus_inline_video_description);
        inlineDescriptionToggle = findViewById(R.id.nasa_plus_inline_description_toggle);
        if (inlineDescriptionToggle != null) {
            inlineDescriptionToggle.setOnClickListener(new ArtemisClickListener(this, 9));
            inlineDescriptionToggle.setText(R.string.nasa_plus_description_more);
        }
        fullscreenOverlay = findViewById(R.id.nasa_plus_fullscreen_overlay);
        contentFrame = findViewById(R.id.nasa_plus_content_frame);
        // Custom playback controls overlaid on the inline video.
        View playbackControlsView = findViewById(R.id.nasa_plus_video_playback_controls);
        // Controls are set up only when their view exists, with auto-hide turned on and the
        // play/pause button synced before first display.
        if (playbackControlsView != null) {
            playbackControls = new VideoPlaybackControls(playbackControlsView);
            playbackControls.playerListener = new CallbackAdapter4(this);
            playbackControls.setVideoView(inlineVideoView);
            playbackControls.autoHideEnabled = true;
            playbackControls.updatePlayPauseButton();
            playbackControls.scheduleAutoHide();
        }
        // Gestures on the video container are sent through a GestureDetector using GestureHandler.
        if (inlineVideoContainer != null) {
            GestureDetector inlineGestureDetector = new GestureDetector(this,
                    new GestureHandler(this, 1));
            inlineVideoContainer.setOnTouchListener(new GestureTouchListener(inlineGestureDetector, 4));
        }
        // The player is set to fit the whole frame centered with black bars, the same setup
        // updateInlineVideoSize applies again later.
        if (inlineVideoView != null) {
            inlineVideoView.setScaleType(ScaleType.FIT_CENTER);
            inlineVideoView.setMeasureBasedOnAspectRatioEnabled(true);
            inlineVideoView.setBackgroundColor(Color.BLACK);
            FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
            inlineVideoView.setLayoutParams(playerLp);
        }
        subcategoryHeading = findViewById(R.id.nasa_plus_subcategory_heading_bottom);
        // Night mode comes from the UI mode mask in the current configuration and selects the feed
        // background applied to every content layer below.
        boolean isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int bgColRes = isDarkMode ? R.color.nasa_plus_feed_bg : R.color.colorGray50;
        int bgCol = ContextCompat.getColor(this, bgColRes);
        View mainContent = findViewById(R.id.mainContent);
        if (mainContent != null) {
            mainContent.setBackgroundColor(bgCol);
        }
        View contentFrameBg = findViewById(R.id.nasa_plus_content_frame);
        if (contentFrameBg != null) {
            contentFrameBg.setBackgroundColor(bgCol);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setBackgroundColor(bgCol);
        }
        if (recyclerView != null) {
            recyclerView.setBackgroundColor(bgCol);
        }
        if (contentContainer != null) {
            contentContainer.setBackgroundColor(bgCol);
        }
        if (heroContainer != null) {
            heroContainer.setBackgroundColor(bgCol);
        }
        View appBarContainer = findViewById(R.id.app_bar_container);
        if (appBarContainer != null) {
            appBarContainer.setBackgroundResource(R.drawable.toolbar_brand_gradient);
        }
        Toolbar toolbarFinal = findViewById(R.id.toolbar);
        if (toolbarFinal != null) {
            int titleColor;
            if (isDarkMode) {
                titleColor = ContextCompat.getColor(this, R.color.nasa_plus_text_primary);
            } else {
                titleColor = ContextCompat.getColor(this, android.R.color.white);
            }
            toolbarFinal.setTitleTextColor(titleColor);
            // The subtitle uses the title color at alpha 175 of 255, about 69% opacity.
            int subtitleColor = ColorMath.withAlpha(titleColor, 175);
            toolbarFinal.setSubtitleTextColor(subtitleColor);
        }
        if (noContentContainer != null && noContentContainer.getChildCount() > 0) {
            View firstChild = noContentContainer.getChildAt(0);
            if (firstChild instanceof TextView) {
                TextView noContentText = (TextView) firstChild;
                int textColor;
                if (isDarkMode) {
                    textColor = ContextCompat.getColor(this, R.color.nasa_plus_text_secondary);
                } else {
                    textColor = ContextCompat.getColor(this, R.color.secondaryTextAsGray);
                }
                noContentText.setTextColor(textColor);
            }
        }
        scrollUpButton = findViewById(R.id.scrollUpButton);
        scrollUpButton.setVisibility(View.GONE);
        if (scrollUpButton != null) {
            // The button gets 8dp top and right margins, for example 21px at density 2.625 after
            // truncation, and ContentInsetsListener receives the same margin for inset handling.
            float density = getResources().getDisplayMetrics().density;
            int margin = (int) (density * 8.0f);
            ViewGroup.LayoutParams buttonLp = scrollUpButton.getLayoutParams();
            if (buttonLp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) buttonLp;
                mlp.topMargin = margin;
                mlp.rightMargin = margin;
                scrollUpButton.setLayoutParams(mlp);
            }
            ImageButton target = scrollUpButton;
            ContentInsetsListener callback = new ContentInsetsListener(margin);
            ViewCompatHelper.setWindowInsetsListener(target, callback);
            WindowInsetsHelper.requestApplyInsets(scrollUpButton);
        }
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
        }
        if (nestedScroll != null) {
            nestedScroll.setOnScrollChangeListener(new VideoPlayerListener(this));
        }
        scrollUpButton.setOnClickListener(new ClickHandler4(this, 22));
        // An interstitial is requested in advance only if the manager reports none shown for this
        // context, so one is ready for the first back press.
        eventBus = InterstitialAdManager.getInstance();
        if (!eventBus.wasShown2(this)) {
            eventBus.requestInterstitial(this);
        }
        // The close listener holds the activity through a WeakReference, so the shared ad manager
        // does not keep the activity reachable through it.
        DispatchHolder closeCb = new DispatchHolder(10);
        closeCb.target = new WeakReference<>(this);
        eventBus.closeListener = closeCb;
        int orientation = getResources().getConfiguration().orientation;
        // Starts the first load for the current orientation and records that this screen has been
        // opened.
        reloadContent(orientation);
        AppPreferences.setBooleanPreference(this, "has_watched_nasa_plus", true);
    }

    // =====================================================================
    // Menu
    // =====================================================================

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the browse menu and wires the search view's query listener; the search item's
        // visibility is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_nasa_plus_browse, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search_nasa_plus);
        if (searchItem != null) {
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                searchView.setQueryHint(getString(R.string.nasa_plus_search_hint));
                searchView.setOnQueryTextListener(new ButtonRevealCallback(this, 10));
            }
        }
        return true;
    }

    // =====================================================================
    // Lifecycle
    // =====================================================================

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, including the hero auto-advance
        // and any posted resize tasks.
        inlineHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);

        // The hero callback is unregistered inside a try so an exception there does not stop the
        // rest of the teardown.
        if (heroPager != null) {
            if (heroPageCallback != null) {
                try {
                    heroPager.unregisterOnPageChangeCallback(heroPageCallback);
                } catch (Exception ignored) {
                }
                heroPageCallback = null;
            }
            heroPager.setAdapter(null);
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.setAdapter(null);
        }
        View videoInfo = inlineVideoInfo;
        if (videoInfo != null) {
            videoInfo.animate().cancel();
        }

        // The controls lose their refresh callback, player reference and listeners before the
        // field is cleared, so no posted update reaches a released player.
        VideoPlaybackControls pc = playbackControls;
        if (pc != null) {
            pc.hide();
            pc.handler.removeCallbacks(pc.updateRunnable);
            pc.videoHolder = null;
            pc.playerListener = null;
            pc.progressListener = null;
            pc.stateListener = null;
            playbackControls = null;
        }
        // Listeners are removed before stopping and releasing the player; any exception is
        // swallowed so teardown continues.
        if (inlineVideoView != null) {
            try {
                inlineVideoView.setOnPreparedListener(null);
                inlineVideoView.setOnErrorListener(null);
                inlineVideoView.stopPlayback(true);
                inlineVideoView.release();
            } catch (Exception ignored) {
            }
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh.setOnChildScrollUpCallback(null);
        }
        if (scrollUpButton != null) {
            scrollUpButton.setOnClickListener(null);
            ViewCompatHelper.setWindowInsetsListener(scrollUpButton, null);
        }
        if (inlineDescriptionToggle != null) {
            inlineDescriptionToggle.setOnClickListener(null);
        }
        // The search view's query listener is cleared through the toolbar menu, since no reference
        // to it is kept.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && toolbar.getMenu() != null) {
            MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search_nasa_plus);
            if (searchItem != null) {
                View actionView = searchItem.getActionView();
                if (actionView instanceof SearchView) {
                    SearchView searchView = (SearchView) actionView;
                    searchView.setOnQueryTextListener(null);
                }
            }
        }
        // Listeners on the shared ad manager are removed and it is told this activity is gone
        // before super.onDestroy runs.
        if (eventBus != null) {
            eventBus.removeListeners();
        }
        InterstitialAdManager.getInstance().onActivityDestroyed(this);

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button follows the same staged back logic as the system back button.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Pauses only inline playback; nothing here restarts it when the activity returns.
        if (inlineVideoView != null && inlinePlaying) {
            inlineVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu call and shows the search item only once content
        // has arrived.
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem filterItem = menu.findItem(R.id.action_search_nasa_plus);
        if (filterItem != null) {
            filterItem.setVisible(hasContent);
        }
        return result;
    }

    @Override
    public final void onStart() {
        // Logs a screen view to analytics each time the activity starts.
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "NASA Plus Activity");
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // On regaining focus in fullscreen the immersive-sticky flags are applied again, since
        // focus changes such as a dialog closing can bring back the system bars.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && fullscreen) {
            View decor = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decor.setSystemUiVisibility(flags);
        }
    }

    // =====================================================================
    // Section navigation and hero banners
    // =====================================================================

    public final void updateSectionNav(NasaPlusBrowseResult results) {
        // The navigation column is made visible first; with no sections the main list's adapter is
        // cleared and the column is left empty.
        List<NasaPlusBrowseSection> sections = results.getSections();
        if (sectionNavRecycler != null) {
            sectionNavRecycler.setVisibility(View.VISIBLE);
        }
        if (sections == null || sections.isEmpty()) {
            recyclerView.setAdapter(null);
            return;
        }
        // A selection beyond the new list falls back to 0, then the nav adapter's list is replaced
        // and its selected position clamped to 0..size-1 before the chosen section is shown.
        if (selectedSection >= sections.size()) {
            selectedSection = 0;
        }
        if (sectionNavAdapter != null) {
            int selected = selectedSection;
            ArrayList navItems = sectionNavAdapter.items;
            navItems.clear();
            navItems.addAll(sections);
            if (navItems.isEmpty()) {
                sectionNavAdapter.selectedPosition = 0;
            } else {
                sectionNavAdapter.selectedPosition = Math.max(0, Math.min(selected, navItems.size() - 1));
            }
            sectionNavAdapter.notifyDataSetChanged();
        }
        showSection(selectedSection);
    }

    /**
     * Returns at once while inline playback is active, leaving the pager hidden; otherwise the old
     * auto-advance and page callback are removed before new ones are added.
     */
    public final void updateHeroBanners(NasaPlusBrowseResult results) {
        if (heroContainer == null || heroPager == null) return;
        if (inlinePlaying) return;
        inlineHandler.removeCallbacks(heroAutoAdvance);
        if (heroPageCallback != null) {
            ViewPager2 pager = heroPager;
            pager.unregisterOnPageChangeCallback(heroPageCallback);
            heroPageCallback = null;
        }
        List<NasaPlusData> heroes = results.getHeroBanners();
        // No banners hides the pager, clears its adapter and the dots, and sets heroCount to 0, so
        // auto-advance is not scheduled.
        if (heroes == null || heroes.isEmpty()) {
            heroContainer.setVisibility(View.GONE);
            heroPager.setAdapter(null);
            heroCount = 0;
            if (heroDotsContainer != null) {
                heroDotsContainer.removeAllViews();
                heroDotsContainer.setVisibility(View.GONE);
            }
            return;
        }
        heroContainer.setVisibility(View.VISIBLE);
        heroCount = heroes.size();
        heroPager.setAdapter(new MultiTypeAdapter3(this, heroes, 4));
        View pager = heroPager;
        // A NasaPlusRunnable is posted to the pager so it runs after the new adapter is attached.
        pager.post(new NasaPlusRunnable(this, 3));
        int count = heroes.size();
        if (heroDotsContainer != null) {
            heroDotsContainer.removeAllViews();
            // Dots appear only for two or more banners: each is 6dp square with 3dp on each side,
            // for example 18px dots with 9px gaps at density 3, and only the first is fully
            // opaque, the rest at 35%.
            if (count <= 1) {
                heroDotsContainer.setVisibility(View.GONE);
            } else {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int dp6 = Math.round(6.0f * dm.density);
                int gap = Math.round(3.0f * dm.density);
                for (int i = 0; i < count; i++) {
                    View dot = new View(this);
                    LinearLayout.MarginLayoutParams lp =
                            new LinearLayout.LayoutParams(dp6, dp6);
                    lp.setMargins(gap, 0, gap, 0);
                    dot.setLayoutParams(lp);
                    dot.setBackgroundResource(R.drawable.nasa_plus_hero_dot);
                    dot.setAlpha(i == 0 ? 1.0f : 0.35f);
                    heroDotsContainer.addView(dot);
                }
                heroDotsContainer.setVisibility(View.VISIBLE);
            }
        }
        heroPageCallback = new HeroPageListener(this, 2);
        heroPager.registerOnPageChangeCallback(heroPageCallback);
        // Pending auto-advance runs are removed again just before the 5000 ms post, so only one is
        // ever queued.
        inlineHandler.removeCallbacks(heroAutoAdvance);
        if (heroCount > 1) {
            inlineHandler.postDelayed(heroAutoAdvance, 5000L);
        }
    }

    // =====================================================================
    // Layout helpers
    // =====================================================================

    public final int computeGridSpanCount() {
        // Available width is the screen width minus the navigation column, which counts as the
        // nasa_plus_nav_width dimension until it is measured.
        int dm = getResources().getDisplayMetrics().widthPixels;
        int availW = dm;
        if (sectionNavRecycler != null) {
            int navW = sectionNavRecycler.getWidth();
            if (navW <= 0) {
                navW = getResources().getDimensionPixelSize(R.dimen.nasa_plus_nav_width);
            }
            availW = dm - navW;
        }
        // One column per 300dp of available width, between 2 and 5 columns.
        int targetCardW = Math.max(1, Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, getResources().getDisplayMetrics())));
        // Example at density 2.625: 300dp is 788px; 2400px minus a 600px column leaves 1800, and
        // 1800 / 788 = 2 columns. A 1080px phone without a column gets 1, raised to 2 by the
        // clamp.
        int columns = availW / targetCardW;
        return Math.max(2, Math.min(5, columns));
    }

    /**
     * Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE: subcategory lists get two
     * columns in landscape and a vertical list otherwise, as does every screen without a
     * navigation column; with one, a grid sized by computeGridSpanCount is used.
     */
    public final LinearLayoutManager createLayoutManager() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == 2;
        if (subcategoryMode && isLandscape) {
            return new GridLayoutManager(this, 2);
        }
        if (sectionNavRecycler == null || subcategoryMode) {
            return new LinearLayoutManager(this, 1, false);
        }
        int spanCount = computeGridSpanCount();
        return new GridLayoutManager(this, spanCount);
    }

    /**
     * Called when playback is ready or fails; the spinner is hidden either way and the video shown
     * or kept invisible.
     */
    public final void setVideoVisible(boolean visible) {
        if (inlineVideoLoading != null) {
            inlineVideoLoading.setVisibility(View.GONE);
        }
        if (inlineVideoView != null) {
            inlineVideoView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns at once when not in fullscreen; otherwise it clears the flag first, then restores
     * the system bars, the app bar, the info block, the list and the heading.
     */
    public final void exitFullscreen() {
        if (!fullscreen) return;
        fullscreen = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        HttpUtils.restoreSystemBars(this);

        View appBarLayout = findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.VISIBLE);
        }
        if (inlineVideoInfo != null) {
            inlineVideoInfo.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (subcategoryHeading != null) {
            int subHeadVis = subcategoryHeadingVisible ? View.VISIBLE : View.GONE;
            subcategoryHeading.setVisibility(subHeadVis);
        }
        // The navigation column and its divider come back only when the column exists and
        // subcategory mode is off.
        boolean shouldShowNav = sectionNavRecycler != null && !subcategoryMode;
        setNavVisible(shouldShowNav);
        if (nestedScroll != null) {
            nestedScroll.setOnTouchListener(null);
        }
        // The content frame gets its theme background back and the app bar scrolling behavior
        // again; its params must be CoordinatorLayout params, or the cast throws.
        if (contentFrame != null) {
            boolean dark = (getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            int bgColRes = dark ? R.color.nasa_plus_feed_bg : R.color.colorGray50;
            int bgCol = ContextCompat.getColor(this, bgColRes);
            contentFrame.setBackgroundColor(bgCol);
            ((CoordinatorLayout.LayoutParams) contentFrame.getLayoutParams()).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
        if (fullscreenOverlay != null) {
            fullscreenOverlay.setVisibility(View.GONE);
        }
        if (inlineVideoContainer != null) {
            inlineVideoContainer.setBackgroundColor(Color.BLACK);
            View container = inlineVideoContainer;
            // The normal inline size is recomputed in a posted task so it uses measurements taken
            // after the layout changes above.
            container.post(new NasaPlusRunnable(this, 1));
        }
        if (playbackControls != null) {
            playbackControls.setVideoView(inlineVideoView);
            playbackControls.updateProgress();
        }

        // fullscreen was set false at the top of this method, so the fullscreen button ends up
        // visible and the exit button gone.
        boolean fullscreenActive = fullscreen;
        if (playbackControls != null) {
            if (playbackControls.fullscreenButton != null) {
                playbackControls.fullscreenButton.setVisibility(fullscreenActive ? View.GONE : View.VISIBLE);
            }
            if (playbackControls.fullscreenExitButton != null) {
                playbackControls.fullscreenExitButton.setVisibility(fullscreenActive ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Clears subcategory mode and its heading, then rebuilds the browse view from the filtered
     * master result; hero banners are rebuilt only when no video is playing.
     */
    public final void exitSubcategory() {
        subcategoryMode = false;
        subcategoryHeadingVisible = false;
        if (subcategoryHeading != null) {
            subcategoryHeading.setVisibility(View.GONE);
        }
        if (browseResult == null) return;
        NasaPlusBrowseResult filtered = NasaPlusUtils.filterBrowseResult(browseResult, filterText);
        showResult(filtered);
        if (inlinePlaying) return;
        updateHeroBanners(filtered);
    }

    /**
     * Leaves fullscreen first so the fullscreen layout is undone before the panel is hidden, then
     * lets the app bar scroll again and allows the screen to sleep.
     */
    public final void stopInlinePlayer() {
        if (fullscreen) {
            exitFullscreen();
        }
        inlinePlaying = false;
        setAppBarScrollFlags(true);
        if (inlineVideoContainer != null) {
            inlineVideoContainer.setKeepScreenOn(false);
        }
        if (inlineVideoView != null) {
            try {
                inlineVideoView.stopPlayback(true);
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("NASA+ inline stopPlayback: "), "DebugNasaPlusActivity");
            }
        }
        // The panel height goes back to WRAP_CONTENT before it is hidden, so the next playInline
        // starts from its natural size.
        if (inlinePlayerPanel != null) {
            ViewGroup.LayoutParams lp = inlinePlayerPanel.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                inlinePlayerPanel.setLayoutParams(lp);
            }
            inlinePlayerPanel.setVisibility(View.GONE);
        }
        // Any running fade is cancelled and the info block made fully opaque and visible again,
        // for the next video.
        if (inlineVideoInfo != null) {
            inlineVideoInfo.animate().cancel();
            inlineVideoInfo.setAlpha(1.0f);
            inlineVideoInfo.setVisibility(View.VISIBLE);
        }
        if (playbackControls != null) {
            playbackControls.show();
            playbackControls.scheduleAutoHide();
        }
        if (inlineVideoLoading != null) {
            inlineVideoLoading.setVisibility(View.GONE);
        }
        if (inlineVideoView != null) {
            inlineVideoView.setVisibility(View.VISIBLE);
        }
        // fullscreen is already false here, so the controls show the fullscreen button and hide
        // the exit button.
        boolean fullscreen = this.fullscreen;
        if (playbackControls != null) {
            if (playbackControls.fullscreenButton != null) {
                playbackControls.fullscreenButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            }
            if (playbackControls.fullscreenExitButton != null) {
                playbackControls.fullscreenExitButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resets the view for a fresh load: subcategory mode ends, playback stops and any loaded
     * result is redrawn right away so it stays visible during the reload.
     */
    public final void reloadContent(int orientation) {
        if (subcategoryMode) {
            subcategoryMode = false;
            subcategoryHeadingVisible = false;
            if (subcategoryHeading != null) {
                subcategoryHeading.setVisibility(View.GONE);
            }
        }
        stopInlinePlayer();
        if (browseResult != null) {
            NasaPlusBrowseResult filtered = NasaPlusUtils.filterBrowseResult(browseResult, filterText);
            showResult(filtered);
            updateHeroBanners(filtered);
        }
        // The search item is hidden and the progress bar shown until showBrowseResult handles the
        // new result.
        hasContent = false;
        invalidateOptionsMenu();
        setProgressVisible(true);
        // Incrementing the counter makes any older background load's result stale, and the shared
        // fields are cleared under the lock before the new task is queued.
        int currentId = ++requestCounter;
        synchronized (stateLock) {
            cachedJson = null;
            sortKey = null;
            loadPending = false;
            recentJson = null;
        }
        // DispatchTask3 receives the new request id and the orientation and is run on
        // BackgroundExecutor.
        BackgroundExecutor.execute(new DispatchTask3(this, currentId, orientation));
    }
}
