/*
 * Base activity for a feed screen that lists NASA+ entries in a grid. onCreate inflates the shared
 * layout, sets up the toolbar, views and listeners, and ties the shared BackPressManager to the
 * host activity. It then shows the swipe spinner and starts a ReloadTask on BackgroundExecutor
 * with the current orientation; configuration changes start the same reload. collectVideos turns a
 * JSON tree into NasaPlusData items. Subclasses supply the host activity, screen key, toolbar
 * texts and feed type.
 */
package com.talnotor.iss_free.activies;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewUtils;
import unnamed.AppSettings;
import unnamed.WindowInsetsListener;
import unnamed.NativeAdLoadedListener;
import unnamed.ActivityReference;
import unnamed.NasaPlusAdListener;
import unnamed.ClickListener;
import unnamed.BackPressManager;
import unnamed.BackgroundExecutor;
import unnamed.ReloadTask;
import unnamed.RefreshListener;
import unnamed.HtmlHelper;
import unnamed.ScrollListener;

public abstract class NasaPlusBaseActivity extends AppCompatActivity {
    public static final int NONE = 0;

    public ImageButton scrollUpButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public NasaPlusAdListener adListener;
    public NativeAd nativeAd;
    public BackPressManager backPressManager;
    public boolean loadingStarted = false;
    public LinearLayout container;
    public LinearLayout noContentContainer;

    /**
     * On API 24 and up the text goes through HtmlHelper; older devices use the single-argument
     * Html.fromHtml. Either way tags are dropped and entities decoded, so "A &amp; B" becomes "A &
     * B".
     */
    public static String unescapeHtml(String encoded) {
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlHelper.fromHtml(encoded).toString();
        } else {
            return Html.fromHtml(encoded).toString();
        }
    }

    /**
     * Walks the tree depth first and treats every JSONObject at any depth as a candidate, adding a
     * node before any of its descendants. A JSONException skips the rest of the current node only,
     * because each nested call catches its own; items already added stay in the list.
     */
    public static void collectVideos(ArrayList<NasaPlusData> videos, JSONObject node) {
        try {
            NasaPlusData item = new NasaPlusData();

            item.setType("video");

            // The title may be an object whose "rendered" field holds the text, as in
            // {"title":{"rendered":"X"}}, or a plain string.
            if (node.has("title")) {
                if (node.get("title") instanceof JSONObject)
                    item.setTitle(unescapeHtml(node.optJSONObject("title").optString("rendered")));
                else
                    item.setTitle(unescapeHtml(node.optString("title")));
            }

            String contentKey = "content";

            item.setImage(node.optString("featured_image"));
            item.setLink(node.optString("link"));
            item.setContent(unescapeHtml(node.optString(contentKey)));
            item.setUrl(node.optString("video_url"));
            item.setTimestamp(node.optString("date"));
            item.setId(node.optString("id"));

            String firstAired = node.optString("first_aired_date");

            // When first_aired_date is absent or empty, the publish date is used instead.
            if (firstAired == null || firstAired.isEmpty())
                firstAired = node.optString("date");

            item.setFirstAiredDateTimestamp(firstAired);
            item.setEndDateTimestamp(node.optString("end_date"));

            // Only entries with a non-blank title and image are kept. A wrapper object with no
            // featured_image is skipped, but its children are still searched below.
            if (item.getTitle() != null &&
                    !item.getTitle().trim().isEmpty() &&
                    item.getImage() != null &&
                    !item.getImage().trim().isEmpty()) {
                videos.add(item);
            }

            // Nested objects and arrays may hold further entries
            Iterator<String> keys = node.keys();

            while (keys.hasNext()) {
                Object val = node.get(keys.next());

                if (val instanceof JSONObject) {
                    collectVideos(videos, (JSONObject) val);
                } else if (val instanceof JSONArray) {
                    JSONArray arr = (JSONArray) val;

                    for (int j = 0; j < arr.length(); j++) {
                        // Strings and numbers inside arrays are ignored; only objects are
                        // searched.
                        if (arr.get(j) instanceof JSONObject)
                            collectVideos(videos, arr.getJSONObject(j));
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public final void onBackPressed() {
        // The manager handles Back only when it is initialized and reports it can; otherwise, or
        // if it throws, the default behaviour runs, so a failure there still lets the activity go
        // back.
        try {
            if (!backPressManager.isInitialized() ||
                    !backPressManager.canHandleBack()) {
                super.onBackPressed();
            } else {
                backPressManager.handleBack();
            }
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        swipeRefresh.setRefreshing(true);
        BackgroundExecutor.execute(new ReloadTask(orientation, 5, this));
    }

    /**
     * Hooks each subclass fills in; onCreate reads the toolbar texts and host activity from them.
     */
    public abstract Activity getHostActivity();

    public abstract String getScreenKey();

    public abstract String getToolbarTitle();

    public abstract FeedType getFeedType();

    public abstract String getToolbarSubtitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nasa_plus);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getToolbarTitle());
        toolbar.setSubtitle(getToolbarSubtitle());

        setSupportActionBar(toolbar);

        getSupportActionBar().m(true);

        ViewUtils.applyWindowInsets(
                this,
                R.id.app_bar_layout,
                NONE,
                R.id.recycler_view_generic
        );

        recyclerView = findViewById(R.id.recycler_view_generic);

        recyclerView.setVisibility(View.VISIBLE);

        progressBar = findViewById(R.id.nasa_pluse_progress_bar);
        container = findViewById(R.id.nasa_plus_container);
        noContentContainer = findViewById(R.id.nasa_plus_no_content_container);

        // The swipe-refresh spinner, not this bar, marks the first load.
        progressBar.setVisibility(View.INVISIBLE);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this, 22));

        scrollUpButton = findViewById(R.id.scrollUpButton);
        scrollUpButton.setVisibility(View.GONE);

        if (scrollUpButton != null) {
            int statusBarHeight = ViewUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams lp = scrollUpButton.getLayoutParams();

            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
                // Top margin is the status bar height plus 8dp in pixels. At density 2.625 with a
                // 63px status bar, 63 + 21 = 84px.
                params.topMargin = statusBarHeight + (int) (8 * getResources().getDisplayMetrics().density);
                scrollUpButton.setLayoutParams(params);
            }

            scrollUpButton.setOnApplyWindowInsetsListener(new WindowInsetsListener(this, 0));
        }

        recyclerView.addOnScrollListener(new ScrollListener(this, 3));
        scrollUpButton.setOnClickListener(new ClickListener(this, 20));

        // Ad setup runs only for users without the ad-free setting.
        if (!AppSettings.isAdFree(this)) {
            new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                    .forNativeAd(new NativeAdLoadedListener(this)).build();

            new AdRequest.Builder().build();
        }

        backPressManager = BackPressManager.getInstance();

        // getInstance returns a shared manager, initialized only by the first host activity that
        // reaches this point; later activities only replace its activity reference below.
        if (!backPressManager.isInitialized()) {
            backPressManager.initialize(getHostActivity());
        }

        Activity activity = getHostActivity();
        ActivityReference reference = new ActivityReference();
        // The weak reference keeps the manager from holding this activity in memory after it is
        // destroyed.
        reference.activityRef = new WeakReference<>(activity);
        backPressManager.activityReference = reference;

        int orientation = getResources().getConfiguration().orientation;

        swipeRefresh.setRefreshing(true);

        BackgroundExecutor.execute(new ReloadTask(orientation, 5, this));

        // Records that the user has opened this screen.
        AppSettings.putBoolean(this, "has_watched_nasa_plus", true);
    }

    /**
     * Tells the two feeds apart for subclasses and code that reads getFeedType.
     */
    public enum FeedType {
        NASA_PLUS_ONDEMAND,
        UPCOMING_EVENTS
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow goes through the same back-handling path as the system Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
