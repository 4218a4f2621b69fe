/*
 * Covers the NASA+ browse flow at three levels. The first is fetching the page through HttpUtils
 * by way of LocalHttp and parsing it with NasaPlusUtils. The second is the empty result after a
 * failed fetch. The third is the UI path from the drawer through NasaPlusActivity, search, the
 * inline player, full screen and the series screen to the episode player. Each test starts the
 * server; tearDown clears the LocalHttp target and shuts the server down. Background loading is
 * awaited by polling.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.NasaPlusSeriesEpisodesActivity;
import com.talnotor.iss_free.activies.VideoPlayerFromNasaPlus;
import com.talnotor.iss_free.content.PeopleInSpaceTest;

import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.HttpUtils;
import unnamed.NasaPlusUtils;

/**
 * The NASA+ page JSON, fetched from the page URL the app names, parses into hero banners and
 * sections (playlists first, then topics, then series with their episodes); the drawer opens the
 * screen that shows them, search narrows them, a card plays inline and a series card opens the series screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NasaPlusBrowseTest {
    /**
     * One server per test instance; each test queues responses or installs a dispatcher before
     * starting it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        LocalHttp.stop();
        server.shutdown();
    }

    @Test
    public void pageJsonBecomesHeroAndSections() throws Exception {
        // The page has one banner whose title contains markup, a playlist with one titled and one
        // untitled video, and a series with one episode whose ID is a number rather than a string.
        String page = "{\"structured_post_content\":{"
                + "\"banners\":[{\"ID\":\"7\",\"title\":\"Artemis <b>II</b>\",\"background_image\":\"https://img/b.jpg\","
                + "\"video_data\":{\"video_url\":\"https://v/artemis.m3u8\",\"link\":\"https://plus/artemis\"}}],"
                + "\"playlists\":[{\"playlist_title\":\"Launches\",\"playlist_videos\":["
                + "{\"id\":\"1\",\"title\":\"Crew-9\",\"featured_image\":\"https://img/1.jpg\",\"youtube_url\":\"https://youtu.be/x\"},"
                + "{\"id\":\"2\",\"title\":\"\",\"featured_image\":\"https://img/2.jpg\"}]}],"
                + "\"series\":[{\"series_name\":\"Space Station Science\",\"series_featured_image\":\"https://img/s.jpg\","
                + "\"videos\":[{\"ID\":41,\"post_title\":\"Episode 1\",\"featured_image_url\":\"https://img/e1.jpg\","
                + "\"video_url\":\"https://v/e1.mp4\"}]}]}}";
        server.enqueue(new MockResponse().setBody(page));
        server.start();
        LocalHttp.routeTo(server);

        String body = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/pages/54");
        RecordedRequest request = server.takeRequest();
        // LocalHttp maps the https URL to this path on the mock server, with the host as the first
        // path segment.
        assertEquals("/plus.nasa.gov/wp-json/wp/v2/pages/54", request.getPath());

        Context context = RuntimeEnvironment.getApplication();
        NasaPlusBrowseResult result = NasaPlusUtils.INSTANCE.parseBrowseResult(context, body);

        assertEquals(1, result.getHeroBanners().size());
        NasaPlusData hero = result.getHeroBanners().get(0);
        // The <b> tags in the banner title must be removed, leaving plain text.
        assertEquals("Artemis II", hero.getTitle());
        assertEquals("https://v/artemis.m3u8", hero.getUrl());

        // The page has no topics, so the two sections are the playlist followed by the series.
        assertEquals(2, result.getSections().size());
        NasaPlusBrowseSection launches = result.getSections().get(0);
        assertEquals("Launches", launches.getTitle());
        // The video without a title is skipped; the other falls back to its YouTube URL.
        assertEquals(1, launches.getItems().size());
        // This video has no video_url, so its URL is taken from youtube_url.
        assertEquals("https://youtu.be/x", launches.getItems().get(0).getUrl());

        NasaPlusData series = result.getSections().get(1).getItems().get(0);
        assertEquals("series", series.getType());
        // The numeric ID 41 must be read back as the string "41".
        assertEquals("41", series.getSeriesEpisodes().get(0).getId());
        assertTrue(series.getSeriesEpisodes().get(0).getUrl().endsWith("e1.mp4"));
    }

    @Test
    public void failedFetchGivesAnEmptyResult() throws Exception {
        // On a 500 reply HttpUtils must return an empty string rather than throw, and parsing that
        // string must give empty banner and section lists.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        LocalHttp.routeTo(server);

        String body = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/pages/54");
        assertEquals("", body);
        NasaPlusBrowseResult result = NasaPlusUtils.INSTANCE.parseBrowseResult(RuntimeEnvironment.getApplication(), body);
        assertTrue(result.getHeroBanners().isEmpty());
        assertTrue(result.getSections().isEmpty());
    }

    /**
     * Two playable playlist videos, of which only one contains "crew" in its title, plus one
     * series: two sections in all.
     */
    private static String page() {
        return "{\"structured_post_content\":{"
                + "\"playlists\":[{\"playlist_title\":\"Launches\",\"playlist_videos\":["
                + "{\"id\":\"1\",\"title\":\"Crew-9 launch\",\"featured_image\":\"https://img/1.jpg\",\"video_url\":\"https://v/crew9.mp4\"},"
                + "{\"id\":\"2\",\"title\":\"Spacewalk 90\",\"featured_image\":\"https://img/2.jpg\",\"video_url\":\"https://v/eva90.mp4\"}]}],"
                + "\"series\":[{\"series_name\":\"Space Station Science\",\"series_featured_image\":\"https://img/s.jpg\","
                + "\"videos\":[{\"ID\":41,\"post_title\":\"Episode 1\",\"featured_image_url\":\"https://img/e1.jpg\","
                + "\"video_url\":\"https://v/e1.mp4\"}]}]}}";
    }

    /**
     * Polls up to 200 times, each round sleeping 20 ms of real time and advancing the paused main
     * looper by 100 ms. It returns without failing on timeout, so the caller's next assertion
     * reports the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Measuring at 1080 wide with unbounded height gives every item a view holder; laying out at
     * the measured height binds them all. Without this, the lookup returns null for rows that were
     * never laid out.
     */
    private static RecyclerView.ViewHolder card(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void drawerOpensNasaPlusWithItsItemsSearchAndPlayer() throws Exception {
        // A dispatcher can answer the page request any number of times; every other path, such as
        // the image hosts mapped to "/img/...", gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/plus.nasa.gov/wp-json/wp/v2/pages/54")
                        ? new MockResponse().setBody(page()) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        LocalHttp.routeTo(server);
        Context context = RuntimeEnvironment.getApplication();
        // Clears the first-run welcome flag before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_welcome", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_plus, 0);
        // The drawer only starts the activity; Robolectric records the intent, and the test builds
        // the activity from it by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NasaPlusActivity.class.getName(), started.getComponent().getClassName());
        NasaPlusActivity nasa = Robolectric.buildActivity(NasaPlusActivity.class, started).setup().get();
        // Polled because the page loads off the main thread.
        waitFor(() -> nasa.hasContent);

        // Sections in the nav column, the selected one's cards in the grid.
        assertEquals(2, nasa.sectionNavRecycler.getAdapter().getItemCount());
        assertEquals(2, nasa.recyclerView.getAdapter().getItemCount());

        Toolbar toolbar = nasa.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search_nasa_plus);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("crew", true);
        shadowOf(Looper.getMainLooper()).idle();
        // Only "Crew-9 launch" matches "crew", which leaves one section with one card; the series
        // section drops out.
        assertEquals(1, nasa.sectionNavRecycler.getAdapter().getItemCount());
        assertEquals(1, nasa.recyclerView.getAdapter().getItemCount());

        // The card plays inline.
        card(nasa.recyclerView, 0).itemView.performClick();
        // Waits until the inline player has been given a URI.
        waitFor(() -> nasa.inlineVideoView.getVideoUri() != null);
        assertEquals(View.VISIBLE, nasa.inlinePlayerPanel.getVisibility());
        assertEquals("https://v/crew9.mp4", String.valueOf(nasa.inlineVideoView.getVideoUri()));
        assertEquals("Crew-9 launch", nasa.inlineVideoTitle.getText().toString());
        // The description's More toggle reads on the screen's ground.
        assertTrue(ColorUtils.calculateContrast(nasa.inlineDescriptionToggle.getCurrentTextColor(),
                PeopleInSpaceTest.groundColor(nasa.inlineDescriptionToggle)) >= 4.5);
        // Full screen shows the video from the top of the window, with no band where the app bar was;
        // leaving it puts the video back under the app bar.
        nasa.findViewById(R.id.video_playback_btn_fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLocationInWindow fills x then y; only y is checked.
        int[] at = new int[2];
        nasa.inlineVideoContainer.getLocationInWindow(at);
        // A y of 0 means the container starts at the top of the window.
        assertEquals(0, at[1]);
        nasa.findViewById(R.id.video_playback_btn_fullscreen_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nasa.inlineVideoContainer.getLocationInWindow(at);
        // After leaving full screen, the container's top must sit at the app bar's bottom edge.
        assertEquals(nasa.findViewById(R.id.app_bar_layout).getBottom(), at[1]);

        // A series card opens the series screen with its episodes.
        ((SearchView) search.getActionView()).setQuery("", true);
        // An empty query brings both sections back, with the series as the second entry.
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the second nav entry fills the grid with the series card.
        card(nasa.sectionNavRecycler, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card(nasa.recyclerView, 0).itemView.performClick();
        // A series card starts NasaPlusSeriesEpisodesActivity instead of playing inline; the
        // intent is recorded on that activity's shadow.
        Intent series = shadowOf(nasa).getNextStartedActivity();
        assertEquals(NasaPlusSeriesEpisodesActivity.class.getName(), series.getComponent().getClassName());
        NasaPlusSeriesEpisodesActivity episodes = Robolectric.buildActivity(NasaPlusSeriesEpisodesActivity.class, series).setup().get();
        RecyclerView list = episodes.findViewById(R.id.series_episodes_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // An episode plays in the app's NASA+ player.
        card(list, 0).itemView.performClick();
        // getNextStartedActivity takes the recorded intent, so each step reads it from the
        // activity that started it.
        Intent player = shadowOf(episodes).getNextStartedActivity();
        assertEquals(VideoPlayerFromNasaPlus.class.getName(), player.getComponent().getClassName());
        assertEquals("https://v/e1.mp4", player.getStringExtra("video_url"));
    }
}
