package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.video.LocalHttp;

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

/**
 * J44: the TV NASA+ home fetches the NASA+ page and shows its banner as the hero and its sections as
 * rows; with nothing fetched it shows its empty message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvNasaPlusTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        LocalHttp.stop();
        server.shutdown();
    }

    private TvNasaPlusActivity startAndWait() throws Exception {
        LocalHttp.routeTo(server);
        TvNasaPlusActivity activity = Robolectric.buildActivity(TvNasaPlusActivity.class).setup().get();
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
                + "{\"id\":\"1\",\"title\":\"Crew-9\",\"featured_image\":\"https://img/1.jpg\",\"youtube_url\":\"https://youtu.be/x\"}]}],"
                + "\"series\":[{\"series_name\":\"Space Station Science\",\"series_featured_image\":\"https://img/s.jpg\","
                + "\"videos\":[{\"ID\":41,\"post_title\":\"Episode 1\",\"video_url\":\"https://v/e1.mp4\"}]}]}}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/plus.nasa.gov/wp-json/wp/v2/pages/54".equals(request.getPath())
                        ? new MockResponse().setBody(page) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        TvNasaPlusActivity activity = startAndWait();

        // Once the rows are laid out the first card takes the focus, and the focused card fills the hero.
        assertEquals("Crew-9", ((TextView) activity.rowsRecycler.findFocus().findViewById(R.id.nasa_item_title)).getText().toString());
        assertEquals("Crew-9", activity.heroTitle.getText().toString());
        assertEquals(2, activity.rowsAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void failedFetchShowsTheEmptyMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        TvNasaPlusActivity activity = startAndWait();

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.rowsRecycler.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
