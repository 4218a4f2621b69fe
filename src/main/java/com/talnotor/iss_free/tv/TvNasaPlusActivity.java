/*
 * Builds an Android TV browse screen for NASA+ content. onCreate finds the views, sets up the
 * adapters and starts a background fetch tagged with a load generation. Static helpers then
 * reorder, record and display the fetched result in a hero area and a vertical list of rows. The
 * hero crossfades between two stacked image views. D-pad and remote keys open a categories panel
 * or a search panel, and opening one hides the other. browseResult feeds the rows, the categories
 * list, the filtered search list and buildDisplayedResult, while seenItemKeys collects keys of
 * items already recorded.
 */
package com.talnotor.iss_free.tv;

import android.os.Build;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.TvNasaPlusRunnable;
import unnamed.BackdropImageListener;
import unnamed.BackgroundExecutor;
import unnamed.CallbackAdapter;
import unnamed.CallbackAdapter3;
import unnamed.FocusHighlighter;
import unnamed.FragmentHolder;
import unnamed.HttpUtils;
import unnamed.MetaFormatter;
import unnamed.MiscDelegate;
import unnamed.MultiCallbackHandler;
import unnamed.MultiTypeAdapter2;
import unnamed.MultiTypeCallback;
import unnamed.NasaPlusFetchTask;
import unnamed.NasaPlusUtils;
import unnamed.NtpClock;
import unnamed.Preconditions;
import unnamed.RowLayoutManager;
import unnamed.SelectableAdapter;
import unnamed.TextWatcherEnabler;
import unnamed.TvControlClickListener;
import unnamed.Analytics;

/**
 * Android TV NASA+ home screen: hero banner, content rows, a categories panel and a search panel.
 */
public class TvNasaPlusActivity extends AppCompatActivity {

    // ── Hero ──────────────────────────────────────────────────────────────────
    public ImageView heroImageA, heroImageB;
    // true while image A is the one on screen; the next image loads into B
    public boolean heroImageAShown = true;
    /**
     * Incremented for each new hero image and handed to its BackdropImageListener, so a listener
     * holding an older id no longer matches this field once a newer image has started.
     */
    public int heroImageRequest;
    /**
     * URL of the most recent hero image request; showHero skips loading when the same URL comes
     * again.
     */
    public String heroImageUrl;
    public TextView heroTitle, heroMeta, heroDescription;

    // ── Nav ───────────────────────────────────────────────────────────────────
    public TextView navCategories, navSearch;

    // ── Rows ──────────────────────────────────────────────────────────────────
    public ProgressBar progressBar;
    /**
     * Shown instead of the rows when a result has neither banners nor sections.
     */
    public TextView emptyView;
    public RecyclerView rowsRecycler;
    /**
     * Starts with an empty result in onCreate; showBrowseResult later swaps the displayed result
     * in through its context field.
     */
    public MultiTypeAdapter2 rowsAdapter;

    // ── Categories panel ──────────────────────────────────────────────────────
    public View categoriesPanel;
    public RecyclerView categoriesList;
    /**
     * Its items are refilled from browseResult's sections on every updateCategories call, and
     * selectedPosition mirrors selectedCategory.
     */
    public SelectableAdapter categoriesAdapter;

    // ── Search panel ──────────────────────────────────────────────────────────
    public View searchPanel;
    public EditText searchInput;
    public RecyclerView searchResults;
    /**
     * Their visibility is decided together in updateSearchResults from the query and the number of
     * hits.
     */
    public TextView searchEmpty, searchResultsLabel;

    // ── Data ──────────────────────────────────────────────────────────────────
    public NasaPlusBrowseResult browseResult = new NasaPlusBrowseResult(new ArrayList<>(), new ArrayList<>());
    /**
     * Raw list of NasaPlusBrowseSection, appended after the main sections only when no category is
     * selected (see buildDisplayedResult).
     */
    public final java.util.ArrayList extraSections = new java.util.ArrayList();
    /**
     * Holds strings built by itemKey, such as "id:42" or "url:...", so the same item is counted
     * once however many times it arrives.
     */
    public final java.util.HashSet seenItemKeys = new java.util.HashSet();

    /**
     * Page number handed to the next loadNextPage fetch; it starts at 2 because onCreate already
     * fetches the first batch.
     */
    public int nextPage = 2;
    /**
     * Set before a page fetch is queued, so further loadNextPage calls return early until it is
     * cleared again.
     */
    public boolean loadingMore;
    public boolean endReached;
    /**
     * -1, or any index outside the sections list, means every section is shown; a valid index
     * narrows the rows to that one section.
     */
    public int selectedCategory = -1;
    /**
     * Text used to filter in updateSearchResults; blank or whitespace-only text counts as no
     * query.
     */
    public String searchQuery = "";
    /**
     * onCreate increments this and passes the new value to the fetch task, and onDestroy
     * increments it again, so a value taken earlier no longer equals this field.
     */
    public int loadGeneration;
    /**
     * Bound to the main looper so posted UI work runs on the UI thread; onDestroy clears
     * everything still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TvNasaPlusRunnable searchUpdateRunnable = new TvNasaPlusRunnable(this, 3);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode;
        View currentFocus;
        // LEFT on the categories button or on the first card of a horizontal row opens the categories panel
        if (keyEvent.getAction() == 0 && (keyCode = keyEvent.getKeyCode()) == 21 && !isSearchPanelVisible() && !isCategoriesPanelVisible() && (currentFocus = getCurrentFocus()) != null) {
            // Key code 21 is D-pad LEFT and action 0 is key down; the check runs only when neither
            // panel is open and some view has focus.
            boolean openCategories = false;
            // LEFT on the categories button always opens the panel; a match by id covers a focused
            // view that is not this exact reference.
            if (currentFocus != this.navCategories && currentFocus.getId() != R.id.tv_nasa_plus_nav_categories) {
                View view = currentFocus;
                // Walks up from the focused view to the nearest ancestor RecyclerView that has a
                // horizontal LinearLayoutManager; vertical lists along the way are passed over.
                while (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if ((layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                            View child = view;
                            // Climbs to the direct child of that horizontal list, since
                            // getChildAdapterPosition only accepts direct children.
                            while (child != null && child.getParent() != recyclerView && (child.getParent() instanceof View)) {
                                child = (View) child.getParent();
                            }
                            // Only the card at adapter position 0 opens the panel; a LEFT press on
                            // any later card falls through to normal focus movement.
                            if ((child != null ? recyclerView.getChildAdapterPosition(child) : -1) == 0) {
                                openCategories = true;
                            }
                            // Stops at the first horizontal list found, whether or not its first
                            // card was focused.
                            break;
                        }
                    }
                    view = parent instanceof View ? (View) parent : null;
                }
            } else {
                openCategories = true;
            }
            if (openCategories) {
                backPressHandler.backPressTime = 0L;
                showCategoriesPanel();
                return true;
            }
        }
        // Key code 22 is D-pad RIGHT; with the categories panel open it closes the panel and moves
        // focus to the rows.
        if (keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 22 && isCategoriesPanelVisible()) {
            hideCategoriesPanel();
            backPressHandler.backPressTime = 0L;
            // Runs after hideCategoriesPanel, which has just focused the categories button, so
            // focus moves to the first card when one is laid out and stays on the button
            // otherwise.
            focusFirstRowItem();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void finish() {
        super.finish();
        // Applied right after super.finish() so the activity closes with the fast fade animations.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    public final void showHero(NasaPlusData nasaPlusData) {
        // With no item the hero falls back to the generic NASA+ title and description strings and
        // clears the meta line.
        if (nasaPlusData == null) {
            heroTitle.setText(R.string.navigation_nasa_plus);
            heroMeta.setText("");
            heroDescription.setText(R.string.watch_nasa_plus);
            return;
        }
        heroTitle.setText(nasaPlusData.getTitle() != null ? nasaPlusData.getTitle() : "");
        heroMeta.setText(MetaFormatter.format(this, nasaPlusData));
        TextView textView = this.heroDescription;
        String content = nasaPlusData.getContent();
        // Turns the HTML content into plain text (HtmlCompat on API 24 and later, Html otherwise),
        // then replaces every newline with a space and trims, so the description reads as one
        // paragraph.
        textView.setText(!TextUtils.isEmpty(content) ? (Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(content)).toString().replace('\n', ' ').trim() : "");
        String image = nasaPlusData.getImage();
        // Skips the image load when the activity is finishing or destroyed, when there is no
        // image, or when the URL equals the last one requested; the text above is still updated.
        if (!isActive() || TextUtils.isEmpty(image) || TextUtils.equals(image, heroImageUrl)) {
            return;
        }
        heroImageUrl = image;
        int requestId = heroImageRequest + 1;
        heroImageRequest = requestId;
        // Double buffering: if A is on screen the new image loads into B, and the reverse. The
        // flag flips at once, so a second call before this load ends targets the other view.
        boolean aShown = heroImageAShown;
        ImageView target = aShown ? this.heroImageB : heroImageA;
        ImageView previous = aShown ? heroImageA : this.heroImageB;
        heroImageAShown = !aShown;
        // Cancels any running fade on the target and makes it fully transparent, so the new image
        // starts hidden.
        target.animate().cancel();
        target.setAlpha(0.0f);
        // Disk caching is turned off for hero images, so each new URL is downloaded instead of
        // read from Glide's disk cache.
        RequestBuilder<Drawable> request = Glide.with(this).load(image).diskCacheStrategy(DiskCacheStrategy.NONE);
        request.listener(new BackdropImageListener(this, requestId, target, previous));
        request.into(target);
    }

    public final void hideCategoriesPanel() {
        // 8 is View.GONE; focus goes back to the categories button so it does not stay on a hidden
        // view.
        this.categoriesPanel.setVisibility(8);
        this.navCategories.requestFocus();
    }

    @Override
    public final void onBackPressed() {
        // An open search panel takes the first back press: it is hidden, its pending search
        // refresh is cancelled and focus returns to the search button, and the activity stays
        // open.
        if (isSearchPanelVisible()) {
            this.searchPanel.setVisibility(8);
            this.handler.removeCallbacks(this.searchUpdateRunnable);
            this.navSearch.requestFocus();
            backPressHandler.backPressTime = 0L;
            return;
        }
        backPressHandler.handleBackPress(this, backPressListener, new TvNasaPlusRunnable(this, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Called before super.onCreate, ahead of any view or fetch setup in this method.
        HttpUtils.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_tv_nasa_plus);
        // 128 is FLAG_KEEP_SCREEN_ON and 6 is sensor landscape, the same values the episodes
        // screen sets by name.
        getWindow().addFlags(128);
        setRequestedOrientation(6);
        IssHdLiveApplication.isFullscreenActive = true;
        this.heroImageA = (ImageView) findViewById(R.id.tv_nasa_plus_hero_image_a);
        this.heroImageB = (ImageView) findViewById(R.id.tv_nasa_plus_hero_image_b);
        this.heroTitle = (TextView) findViewById(R.id.tv_nasa_plus_hero_title);
        this.heroMeta = (TextView) findViewById(R.id.tv_nasa_plus_hero_meta);
        this.heroDescription = (TextView) findViewById(R.id.tv_nasa_plus_hero_description);
        this.navCategories = (TextView) findViewById(R.id.tv_nasa_plus_nav_categories);
        this.navSearch = (TextView) findViewById(R.id.tv_nasa_plus_nav_search);
        this.progressBar = (ProgressBar) findViewById(R.id.tv_nasa_plus_progress);
        this.emptyView = (TextView) findViewById(R.id.tv_nasa_plus_empty);
        this.rowsRecycler = (RecyclerView) findViewById(R.id.tv_nasa_plus_rows);
        this.categoriesPanel = findViewById(R.id.tv_nasa_plus_categories_panel);
        this.categoriesList = (RecyclerView) findViewById(R.id.tv_nasa_plus_categories_list);
        this.searchPanel = findViewById(R.id.tv_nasa_plus_search_panel);
        this.searchInput = (EditText) findViewById(R.id.tv_nasa_plus_search_input);
        this.searchResults = (RecyclerView) findViewById(R.id.tv_nasa_plus_search_results);
        this.searchEmpty = (TextView) findViewById(R.id.tv_nasa_plus_search_empty);
        this.searchResultsLabel = (TextView) findViewById(R.id.tv_nasa_plus_search_results_label);
        MultiTypeAdapter2 multiTypeAdapter2 = new MultiTypeAdapter2(this, new NasaPlusBrowseResult(new ArrayList<>(), new ArrayList<>()), this.itemHandler);
        this.rowsAdapter = multiTypeAdapter2;
        multiTypeAdapter2.translatedIds = new MultiTypeCallback(this);
        this.rowsRecycler.setLayoutManager(new RowLayoutManager(1));
        this.rowsRecycler.setHasFixedSize(false);
        this.rowsRecycler.setAdapter(this.rowsAdapter);
        this.rowsRecycler.setClipChildren(true);
        this.rowsRecycler.setClipToPadding(false);
        // 2 is OVER_SCROLL_NEVER, so the rows list draws no overscroll glow at its ends.
        this.rowsRecycler.setOverScrollMode(2);
        SelectableAdapter selectableAdapter = new SelectableAdapter(1);
        this.categoriesAdapter = selectableAdapter;
        selectableAdapter.listener = new CallbackAdapter3(this);
        this.categoriesList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.categoriesList.setAdapter(this.categoriesAdapter);
        // Search hits appear as one horizontal strip; updateSearchResults gives it a new adapter
        // each time.
        this.searchResults.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.searchResults.setHasFixedSize(true);
        this.navCategories.setOnFocusChangeListener(new FocusHighlighter());
        this.navSearch.setOnFocusChangeListener(new FocusHighlighter());
        this.navCategories.setOnClickListener(new TvControlClickListener(this, 0));
        this.navSearch.setOnClickListener(new TvControlClickListener(this, 1));
        // Watches the search box text as it is typed.
        this.searchInput.addTextChangedListener(new TextWatcherEnabler(this, 6));
        // The spinner stays up until showBrowseResult hides it, whether the result is empty or
        // not.
        setLoading(true);
        int generation = this.loadGeneration + 1;
        this.loadGeneration = generation;
        BackgroundExecutor.execute(new NasaPlusFetchTask(this, generation, 0));
    }

    @Override
    public final void onDestroy() {
        // Makes the generation passed to the last fetch stale before the activity goes away.
        this.loadGeneration++;
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is BACK; it goes through onBackPressed so the search panel and the back-press handler
        // behave the same for remote keys.
        if (keyCode == 4) {
            onBackPressed();
            return true;
        }
        // 82 is MENU; it opens the categories panel only when no panel is already showing.
        if (keyCode == 82 && !isSearchPanelVisible() && !isCategoriesPanelVisible()) {
            backPressHandler.backPressTime = 0L;
            showCategoriesPanel();
            return true;
        }
        // 84 is SEARCH: the categories panel is hidden first, then the search box takes focus and
        // the results are refreshed for the current query.
        if (keyCode == 84 && !isSearchPanelVisible()) {
            backPressHandler.backPressTime = 0L;
            hideCategoriesPanel();
            this.searchPanel.setVisibility(0);
            this.searchInput.requestFocus();
            updateSearchResults();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onPause() {
        IssHdLiveApplication.activityPaused("TvNasaPlusActivity");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IssHdLiveApplication.activityResumed("TvNasaPlusActivity");
        IssHdLiveApplication.isFullscreenActive = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "TV NASA Plus Activity");
    }

    public final void focusFirstRowItem() {
        if (this.rowsRecycler.getChildCount() > 0) {
            // Looks only at the first row currently attached to the list and at that row's own
            // horizontal list; if that list is absent or has no children, focus is left where it
            // is.
            ViewGroup viewGroup = (RecyclerView) this.rowsRecycler.getChildAt(0).findViewById(R.id.tv_nasa_plus_row_recycler);
            if (viewGroup == null || viewGroup.getChildCount() <= 0) {
                return;
            }
            View childAt = viewGroup.getChildAt(0);
            if (childAt != null) {
                childAt.requestFocus();
            }
        }
    }

    public final boolean isCategoriesPanelVisible() {
        return this.categoriesPanel.getVisibility() == 0;
    }

    public final boolean isSearchPanelVisible() {
        return this.searchPanel.getVisibility() == 0;
    }

    /**
     * False once the activity is finishing or destroyed; image loads and result display check it
     * before touching views.
     */
    public final boolean isActive() {
        return (isFinishing() || isDestroyed()) ? false : true;
    }

    public final void showCategoriesPanel() {
        // Hiding search first keeps only one panel open at a time, and removing the queued search
        // refresh stops it from running against a hidden panel.
        this.searchPanel.setVisibility(8);
        this.handler.removeCallbacks(this.searchUpdateRunnable);
        this.navSearch.requestFocus();
        this.categoriesPanel.setVisibility(0);
        updateCategories();
        // Posted to the list so it runs after the refreshed items have been laid out.
        this.categoriesList.post(new TvNasaPlusRunnable(this, 2));
    }

    public final void updateCategories() {
        SelectableAdapter selectableAdapter = this.categoriesAdapter;
        NasaPlusBrowseResult nasaPlusBrowseResult = this.browseResult;
        // Returns early if the adapter or the data is still null; a null sections list just leaves
        // the category list empty.
        if (selectableAdapter == null || nasaPlusBrowseResult == null) {
            return;
        }
        List<NasaPlusBrowseSection> sections = nasaPlusBrowseResult.getSections();
        int selected = this.selectedCategory;
        ArrayList arrayList = selectableAdapter.items;
        arrayList.clear();
        if (sections != null) {
            arrayList.addAll(sections);
        }
        // Copies selectedCategory straight across, so -1 stays -1 when no category is chosen.
        selectableAdapter.selectedPosition = selected;
        selectableAdapter.notifyDataSetChanged();
    }

    public final void updateSearchResults() {
        // Does nothing while the search panel is hidden, so the list is rebuilt only on open or
        // while typing.
        if (isSearchPanelVisible() && this.browseResult != null) {
            NasaPlusBrowseResult filterBrowseResult = NasaPlusUtils.filterBrowseResult(this.browseResult, this.searchQuery);
            ArrayList arrayList = new ArrayList();
            // Flattens the filtered result into one list: every matching banner first, then the
            // items of each section in order.
            if (filterBrowseResult != null) {
                if (filterBrowseResult.getHeroBanners() != null) {
                    arrayList.addAll(filterBrowseResult.getHeroBanners());
                }
                if (filterBrowseResult.getSections() != null) {
                    for (NasaPlusBrowseSection nasaPlusBrowseSection : filterBrowseResult.getSections()) {
                        if (nasaPlusBrowseSection.getItems() != null) {
                            arrayList.addAll(nasaPlusBrowseSection.getItems());
                        }
                    }
                }
            }
            String str = this.searchQuery;
            // The three visibilities follow from two flags. With no query, only the results list
            // shows. A query with hits shows the label and the list. A query with no hits shows
            // only the empty message.
            boolean hasQuery = str != null && !str.trim().isEmpty();
            boolean showEmpty = arrayList.isEmpty() && hasQuery;
            this.searchEmpty.setVisibility(showEmpty ? 0 : 8);
            this.searchResultsLabel.setVisibility((!hasQuery || showEmpty) ? 8 : 0);
            this.searchResults.setVisibility(showEmpty ? 8 : 0);
            this.searchResults.setAdapter(new FragmentHolder(this, arrayList, new MiscDelegate(22)));
        }
    }

    public final void setLoading(boolean loading) {
        this.progressBar.setVisibility(loading ? 0 : 8);
    }

    public final NtpClock backPressHandler = new NtpClock();
    public final CallbackAdapter backPressListener = new CallbackAdapter(this, 16);
    /** The back-press exit gate's state (see backPressListener): armed until the first back press. */
    public boolean exitGateArmed = true;
    /**
     * Plain accessors for exitGateArmed; only the field itself is read or written here.
     */
    public final boolean isPlayerReady() { return exitGateArmed; }
    public final void pausePlayer() { exitGateArmed = false; }
    public final void resumePlayer() { exitGateArmed = true; }
    public final MultiCallbackHandler itemHandler = new MultiCallbackHandler(this, 16);

    static {
        // Assigning a blank final before its declaration is legal Java, and this block runs before
        // DEFAULT_FLAG's initializer below, so DEFAULT_FLAG is also 0.
        NONE = 0;
    }

    public static final int NONE;
    public static final int DEFAULT_FLAG = NONE;

    // Orders sections (watchable first, secondary and media/news sections last) and items within each section.
    public static void shuffleBrowseResult(TvNasaPlusActivity tvNasaPlusActivity, NasaPlusBrowseResult nasaPlusBrowseResult) {
        // Banners are shuffled only when there are two or more to reorder.
        if (nasaPlusBrowseResult.getHeroBanners() != null && nasaPlusBrowseResult.getHeroBanners().size() > 1) {
            Collections.shuffle(nasaPlusBrowseResult.getHeroBanners());
        }
        List<NasaPlusBrowseSection> sections = nasaPlusBrowseResult.getSections();
        // Sections are sorted into three buckets, each bucket is shuffled on its own, and the
        // buckets are joined first, middle, last; the lists are changed in place, which is why
        // cached results are copied first.
        if (sections != null && sections.size() >= 2) {
            ArrayList firstSections = new ArrayList();
            ArrayList middleSections = new ArrayList();
            ArrayList lastSections = new ArrayList();
            String newsTitle = tvNasaPlusActivity.getString(R.string.nasa_plus_section_news).trim().toLowerCase(Locale.ROOT);
            Iterator<NasaPlusBrowseSection> iterator = sections.iterator();
            while (iterator.hasNext()) {
                NasaPlusBrowseSection section = iterator.next();
                String title = section.getTitle() != null ? section.getTitle().trim().toLowerCase(Locale.ROOT) : "";
                // Titles are compared trimmed and lower-cased with Locale.ROOT. A title equal to
                // the localized news label is never sent to the end. Other titles with media or
                // news keywords go last. The rest, including empty titles, go last when few of
                // their items are watchable.
                boolean moveToEnd = title.isEmpty() ? hasFewWatchableItems(section) : title.equals(newsTitle) ? false : title.contains("image") || title.contains("photo") || title.contains("imagem") || title.contains("foto") || title.contains("podcast") || title.contains("audio") || title.contains("áudio") || title.contains("article") || title.contains("artigos") || title.equals("news") || title.equals("notícias") || title.equals("noticias") || title.contains("news") || title.contains("notícia") || title.contains("noticia") || title.equals("actualité") || title.equals("actualités") || title.equals("nachrichten") ? true : hasFewWatchableItems(section);
                // Trace: "ISS Podcasts" contains "podcast" and goes last. "Science" with 3 of 4
                // items watchable goes first. The middle bucket is reached only by the localized
                // news section when it has few watchable items, since every other few-watchable
                // section was already sent last.
                if (moveToEnd) {
                    lastSections.add(section);
                } else if (hasFewWatchableItems(section)) {
                    middleSections.add(section);
                } else {
                    firstSections.add(section);
                }
            }
            Collections.shuffle(firstSections);
            Collections.shuffle(middleSections);
            Collections.shuffle(lastSections);
            sections.clear();
            sections.addAll(firstSections);
            sections.addAll(middleSections);
            sections.addAll(lastSections);
        }
        if (nasaPlusBrowseResult.getSections() != null) {
            Iterator<NasaPlusBrowseSection> sectionIterator = nasaPlusBrowseResult.getSections().iterator();
            while (sectionIterator.hasNext()) {
                NasaPlusBrowseSection section = sectionIterator.next();
                // Within each section of two or more items, non-video items are placed before
                // videos, each group shuffled. Null items are dropped because they join neither
                // list.
                if (section != null && section.getItems() != null && section.getItems().size() >= 2) {
                    ArrayList leadingItems = new ArrayList();
                    ArrayList trailingItems = new ArrayList();
                    for (NasaPlusData nasaPlusData : section.getItems()) {
                        if (nasaPlusData != null) {
                            if (Preconditions.isVideo(nasaPlusData)) {
                                trailingItems.add(nasaPlusData);
                            } else {
                                leadingItems.add(nasaPlusData);
                            }
                        }
                    }
                    Collections.shuffle(leadingItems);
                    Collections.shuffle(trailingItems);
                    List<NasaPlusData> items = section.getItems();
                    items.clear();
                    items.addAll(leadingItems);
                    items.addAll(trailingItems);
                }
            }
        }
    }

    public static void rememberItemKeys(TvNasaPlusActivity tvNasaPlusActivity, NasaPlusBrowseResult nasaPlusBrowseResult) {
        // A null result is ignored; items for which itemKey returns null are not recorded.
        if (nasaPlusBrowseResult == null) {
            return;
        }
        Iterator<NasaPlusData> iterator = nasaPlusBrowseResult.getHeroBanners().iterator();
        while (iterator.hasNext()) {
            String key = itemKey(iterator.next());
            if (key != null) {
                tvNasaPlusActivity.seenItemKeys.add(key);
            }
        }
        for (NasaPlusBrowseSection nasaPlusBrowseSection : nasaPlusBrowseResult.getSections()) {
            if (nasaPlusBrowseSection.getItems() != null) {
                for (NasaPlusData nasaPlusData : nasaPlusBrowseSection.getItems()) {
                    String key = itemKey(nasaPlusData);
                    if (key != null) {
                        tvNasaPlusActivity.seenItemKeys.add(key);
                    }
                }
            }
        }
    }

    public static void showBrowseResult(TvNasaPlusActivity tvNasaPlusActivity, NasaPlusBrowseResult nasaPlusBrowseResult) {
        if (!tvNasaPlusActivity.isActive()) {
            return;
        }
        // With neither banners nor sections the empty message replaces the rows, and the spinner
        // is hidden without the adapter being updated.
        if (nasaPlusBrowseResult.getHeroBanners().isEmpty() && nasaPlusBrowseResult.getSections().isEmpty()) {
            tvNasaPlusActivity.emptyView.setVisibility(0);
            tvNasaPlusActivity.rowsRecycler.setVisibility(8);
            tvNasaPlusActivity.setLoading(false);
            return;
        }
        tvNasaPlusActivity.emptyView.setVisibility(8);
        tvNasaPlusActivity.rowsRecycler.setVisibility(0);
        MultiTypeAdapter2 adapter = tvNasaPlusActivity.rowsAdapter;
        // Hands the result to the rows adapter through its context field, then redraws the whole
        // list.
        adapter.context = nasaPlusBrowseResult;
        adapter.notifyDataSetChanged();
        // The hero shows the first banner, or else the first item of the first non-empty section
        NasaPlusData first = null;
        if (nasaPlusBrowseResult.getHeroBanners() != null && !nasaPlusBrowseResult.getHeroBanners().isEmpty()) {
            first = (NasaPlusData) nasaPlusBrowseResult.getHeroBanners().get(0);
        } else if (nasaPlusBrowseResult.getSections() != null) {
            for (NasaPlusBrowseSection nasaPlusBrowseSection : nasaPlusBrowseResult.getSections()) {
                if (nasaPlusBrowseSection.getItems() != null && !nasaPlusBrowseSection.getItems().isEmpty()) {
                    first = (NasaPlusData) nasaPlusBrowseSection.getItems().get(0);
                    break;
                }
            }
        }
        tvNasaPlusActivity.showHero(first);
        tvNasaPlusActivity.setLoading(false);
        // Posted so it runs after the rows have been laid out for the new data.
        tvNasaPlusActivity.rowsRecycler.post(new TvNasaPlusRunnable(tvNasaPlusActivity, 1));
    }

    // Key used to tell items apart: id, else url, else title
    public static String itemKey(NasaPlusData nasaPlusData) {
        // Tries id, then url, then title, each trimmed and blank counting as absent. Example: id "
        // 42 " gives "id:42"; a blank id with url "abc" gives "url:abc". The prefixes keep an id
        // and a url with the same text apart.
        if (nasaPlusData == null) {
            return null;
        }
        if (nasaPlusData.getId() != null && !nasaPlusData.getId().trim().isEmpty()) {
            return "id:" + nasaPlusData.getId().trim();
        }
        if (nasaPlusData.getUrl() != null && !nasaPlusData.getUrl().trim().isEmpty()) {
            return "url:" + nasaPlusData.getUrl().trim();
        }
        if (nasaPlusData.getTitle() != null && !nasaPlusData.getTitle().trim().isEmpty()) {
            return "title:" + nasaPlusData.getTitle().trim();
        }
        return null;
    }

    /** The cached result as shown: a copy, so reordering it for display leaves the cache alone. */
    public static NasaPlusBrowseResult prepareCachedResult(NasaPlusBrowseResult cached) {
        return copyBrowseResult(cached);
    }

    /** Makes the result the screen's data, and records its items so later pages skip them. */
    public static void setBrowseResult(TvNasaPlusActivity tvNasaPlusActivity, NasaPlusBrowseResult nasaPlusBrowseResult) {
        // Replaces the screen's data and adds all of its keys to seenItemKeys; keys from earlier
        // results stay in the set.
        tvNasaPlusActivity.browseResult = nasaPlusBrowseResult;
        rememberItemKeys(tvNasaPlusActivity, nasaPlusBrowseResult);
    }

    /**
     * New lists are made for the banners and for each section's items, but the NasaPlusData
     * objects are shared, so reordering the copy leaves the original lists in their order.
     */
    public static NasaPlusBrowseResult copyBrowseResult(NasaPlusBrowseResult nasaPlusBrowseResult) {
        ArrayList heroBanners = new ArrayList(nasaPlusBrowseResult.getHeroBanners());
        ArrayList sections = new ArrayList();
        for (NasaPlusBrowseSection nasaPlusBrowseSection : nasaPlusBrowseResult.getSections()) {
            sections.add(new NasaPlusBrowseSection(nasaPlusBrowseSection.getTitle(), new ArrayList(nasaPlusBrowseSection.getItems())));
        }
        return new NasaPlusBrowseResult(heroBanners, sections);
    }

    public static NasaPlusBrowseResult buildDisplayedResult(TvNasaPlusActivity tvNasaPlusActivity) {
        NasaPlusBrowseResult nasaPlusBrowseResult = tvNasaPlusActivity.browseResult;
        if (nasaPlusBrowseResult == null) {
            nasaPlusBrowseResult = new NasaPlusBrowseResult(new ArrayList<>(), new ArrayList<>());
        }
        // A selectedCategory below 0 or past the end selects the full view. Example: with 5
        // sections, index 5 is out of range, so every section is shown plus any extraSections.
        if (tvNasaPlusActivity.selectedCategory < 0 || nasaPlusBrowseResult.getSections() == null || tvNasaPlusActivity.selectedCategory >= nasaPlusBrowseResult.getSections().size()) {
            NasaPlusBrowseResult copy = copyBrowseResult(nasaPlusBrowseResult);
            if (tvNasaPlusActivity.extraSections.isEmpty()) {
                return copy;
            }
            // extraSections are copied section by section and added after the main ones, so later
            // changes to the stored lists do not reach the returned result.
            ArrayList sections = new ArrayList(copy.getSections());
            Iterator iterator = tvNasaPlusActivity.extraSections.iterator();
            while (iterator.hasNext()) {
                NasaPlusBrowseSection nasaPlusBrowseSection = (NasaPlusBrowseSection) iterator.next();
                sections.add(new NasaPlusBrowseSection(nasaPlusBrowseSection.getTitle(), new ArrayList(nasaPlusBrowseSection.getItems())));
            }
            return new NasaPlusBrowseResult(copy.getHeroBanners(), sections);
        }
        // With a valid category only that one section is returned, beside a copy of the banners;
        // extraSections are left out.
        NasaPlusBrowseSection selectedSection = nasaPlusBrowseResult.getSections().get(tvNasaPlusActivity.selectedCategory);
        ArrayList sections = new ArrayList();
        sections.add(new NasaPlusBrowseSection(selectedSection.getTitle(), new ArrayList(selectedSection.getItems())));
        return new NasaPlusBrowseResult(new ArrayList(nasaPlusBrowseResult.getHeroBanners()), sections);
    }

    public static void loadNextPage(TvNasaPlusActivity tvNasaPlusActivity) {
        // No further pages while a single category is shown, while a fetch is running, after the
        // end is reached, or while either panel is open.
        if (tvNasaPlusActivity.selectedCategory >= 0 || tvNasaPlusActivity.loadingMore || tvNasaPlusActivity.endReached || tvNasaPlusActivity.isSearchPanelVisible() || tvNasaPlusActivity.isCategoriesPanelVisible()) {
            return;
        }
        if (tvNasaPlusActivity.loadingMore || tvNasaPlusActivity.endReached || tvNasaPlusActivity.selectedCategory >= 0) {
            return;
        }
        // Marks a fetch as running before queueing it, so repeat calls return early until
        // loadingMore is reset.
        tvNasaPlusActivity.loadingMore = true;
        int page = tvNasaPlusActivity.nextPage;
        BackgroundExecutor.execute(new NasaPlusFetchTask(tvNasaPlusActivity, page, 1));
    }

    // True when the section is empty or fewer than half of its items are watchable
    public static boolean hasFewWatchableItems(NasaPlusBrowseSection nasaPlusBrowseSection) {
        String str;
        List<NasaPlusData> items = nasaPlusBrowseSection.getItems();
        // A null or empty item list counts as having few watchable items.
        if (items == null || items.isEmpty()) {
            return true;
        }
        int total = 0;
        int watchable = 0;
        // Null items are skipped and not counted. An item is watchable if it is a video, live or
        // featured, if its type is video, live, launch, series or topic, or if it has a non-blank
        // url.
        for (NasaPlusData nasaPlusData : items) {
            if (nasaPlusData == null) {
                continue;
            }
            total++;
            if (Preconditions.isVideo(nasaPlusData)) {
                watchable++;
                continue;
            }
            if (!Preconditions.isLive(nasaPlusData) && !Preconditions.isFeatured(nasaPlusData)) {
                if (nasaPlusData.getType() != null) {
                    str = nasaPlusData.getType().trim().toLowerCase(Locale.ROOT);
                } else {
                    str = "";
                }
                boolean hasUrl = (nasaPlusData.getUrl() == null || nasaPlusData.getUrl().trim().isEmpty()) ? false : true;
                if (!"video".equals(str) && !"live".equals(str) && !"launch".equals(str) && !"series".equals(str) && !"topic".equals(str) && !hasUrl) {
                    continue;
                }
            }
            watchable++;
        }
        // Fewer than half must be watchable: 2 of 5 gives 4 < 5, so true; 2 of 4 gives 4 < 4, so
        // false, meaning exactly half is enough. A list of only nulls gives total 0 and true.
        return total == 0 || watchable * 2 < total;
    }
}
