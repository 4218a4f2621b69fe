/*
 * Robolectric TV tests for TvNasaPlusActivity against a MockWebServer. LocalHttp.routeTo sends the
 * app's requests to the server, and servePage answers one exact path with JSON built in the test
 * and gives 404 to all others. startAndWait starts the activity and polls until the progress bar
 * stops being visible. tearDown stops LocalHttp and shuts down the server, so each test begins
 * unrouted. The tests cover hero and rows, the empty message on failure, search filtering and
 * opening a series.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

import com.talnotor.iss_free.video.LocalHttp;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.FragmentHolder;

/**
 * The TV NASA+ home fetches the NASA+ page and shows its banner as the hero and its
 * sections as rows (with nothing fetched, its empty message); search narrows the results to the
 * typed word, and a series card opens its episodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvNasaPlusTest {
    /**
     * Each test gets a new instance, and so a new server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        LocalHttp.stop();
        server.shutdown();
    }

    /**
     * start() comes after the dispatcher is set, so even the first request goes through it.
     */
    private void servePage(String page) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only a request whose path is exactly this string gets the page. A change to the
                // path the app requests therefore shows up as the empty state.
                return "/plus.nasa.gov/wp-json/wp/v2/pages/54".equals(request.getPath())
                        ? new MockResponse().setBody(page) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    /**
     * Builds one series with a single video. Its ID is a JSON number, while playlist ids are
     * strings.
     */
    private static String series(String name, String episode) {
        return "{\"series_name\":\"" + name + "\",\"series_featured_image\":\"https://img/s.jpg\","
                + "\"videos\":[{\"ID\":41,\"post_title\":\"" + episode + "\",\"featured_image_url\":\"https://img/e.jpg\",\"video_url\":\"https://v/e1.mp4\"}]}";
    }

    private TvNasaPlusActivity startAndWait() throws Exception {
        // Routing is set before the activity is built, so its first fetch already reaches the mock
        // server.
        LocalHttp.routeTo(server);
        TvNasaPlusActivity activity = Robolectric.buildActivity(TvNasaPlusActivity.class).setup().get();
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s, while the fetch completes on
        // another thread. It returns even if loading never ends, and the caller's assertions then
        // fail.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void pageBecomesHeroAndRows() throws Exception {
        String page = "{\"structured_post_content\":{"
                + "\"banners\":[{\"ID\":\"7\",\"title\":\"Artemis II\",\"background_image\":\"https://img/b.jpg\","
                + "\"video_data\":{\"video_url\":\"https://v/artemis.m3u8\"}}],"
                + "\"playlists\":[{\"playlist_title\":\"Launches\",\"playlist_videos\":["
                + "{\"id\":\"1\",\"featured_image\":\"https://img/1.jpg\",\"title\":\"Crew-9\",\"featured_image\":\"https://img/1.jpg\",\"youtube_url\":\"https://youtu.be/x\"}]}],"
                + "\"series\":[{\"series_name\":\"Space Station Science\",\"series_featured_image\":\"https://img/s.jpg\","
                + "\"videos\":[{\"ID\":41,\"post_title\":\"Episode 1\",\"video_url\":\"https://v/e1.mp4\"}]}]}}";
        servePage(page);
        TvNasaPlusActivity activity = startAndWait();

        // Once the rows are laid out the first card takes the focus, and the focused card fills the hero.
        assertEquals("Crew-9", ((TextView) activity.rowsRecycler.findFocus().findViewById(R.id.nasa_item_title)).getText().toString());
        assertEquals("Crew-9", activity.heroTitle.getText().toString());
        // One playlist and one series give two rows; the banner is not counted as a row.
        assertEquals(2, activity.rowsAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void failedFetchShowsTheEmptyMessage() throws Exception {
        // Three 500 responses are queued. Without a dispatcher the server answers requests in
        // queue order, so every request gets a failure.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        TvNasaPlusActivity activity = startAndWait();

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(activity.getString(R.string.tv_nasa_plus_empty), activity.emptyView.getText().toString());
        assertEquals(View.GONE, activity.rowsRecycler.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void searchNarrowsTheResultsToTheTypedWord() throws Exception {
        servePage("{\"structured_post_content\":{\"playlists\":[{\"playlist_title\":\"Life on board\",\"playlist_videos\":["
                + "{\"id\":\"1\",\"featured_image\":\"https://img/1.jpg\",\"title\":\"Chefs in Orbit\",\"youtube_url\":\"https://youtu.be/a\"},"
                + "{\"id\":\"2\",\"featured_image\":\"https://img/2.jpg\",\"title\":\"Spacewalk Basics\",\"youtube_url\":\"https://youtu.be/b\"},"
                + "{\"id\":\"3\",\"featured_image\":\"https://img/3.jpg\",\"title\":\"Robotic Arm\",\"youtube_url\":\"https://youtu.be/c\"}]}]}}");
        TvNasaPlusActivity activity = startAndWait();
        // Opens the search pane before typing.
        activity.navSearch.performClick();

        // The lowercase "chefs" matches "Chefs in Orbit", so matching ignores case.
        activity.searchInput.setText("chefs");
        // One second of looper time lets any delayed search run before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, activity.searchResults.getAdapter().getItemCount());
        // The results adapter is cast to FragmentHolder to read its items list.
        assertEquals("Chefs in Orbit", ((NasaPlusData) ((List) ((FragmentHolder) activity.searchResults.getAdapter()).items).get(0)).getTitle());
        assertEquals(View.GONE, activity.searchEmpty.getVisibility());

        // No title contains "nebula", so the no-results message replaces the list.
        activity.searchInput.setText("nebula");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.searchEmpty.getVisibility());
        assertEquals(activity.getString(R.string.tv_nasa_plus_search_no_results), activity.searchEmpty.getText().toString());
        assertEquals(View.GONE, activity.searchResults.getVisibility());
    }

    @Test
    public void seriesCardOpensItsEpisodes() throws Exception {
        // Both series land in one row, so that row has two cards.
        servePage("{\"structured_post_content\":{\"series\":[" + series("Space Station Science", "Plants in Space") + ","
                + series("Earth Views", "Auroras") + "]}}");
        TvNasaPlusActivity activity = startAndWait();
        // An extra idle lets the nested row lay out its cards so getChildAt works.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView row = activity.rowsRecycler.getChildAt(0).findViewById(R.id.tv_nasa_plus_row_recycler);
        assertEquals(2, row.getAdapter().getItemCount());
        // The second card is "Earth Views", so the extra must carry that series, not the first.
        row.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvNasaPlusEpisodesActivity.class.getName(), opened.getComponent().getClassName());
        NasaPlusData series = (NasaPlusData) opened.getSerializableExtra("extra_series");
        assertEquals("Earth Views", series.getTitle());

        TvNasaPlusEpisodesActivity episodes = Robolectric.buildActivity(TvNasaPlusEpisodesActivity.class, opened).setup().get();
        RecyclerView list = episodes.findViewById(R.id.tv_episodes_recycler);
        // One item: the single "Auroras" video from the series built by series().
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
