package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.HttpUtils;
import unnamed.NasaPlusUtils;

/**
 * J21: the NASA+ page JSON, fetched from the page URL the app names, parses into hero banners and
 * sections (playlists first, then topics, then series with their episodes).
 */
@RunWith(RobolectricTestRunner.class)
public class NasaPlusBrowseTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        LocalHttp.stop();
        server.shutdown();
    }

    @Test
    public void pageJsonBecomesHeroAndSections() throws Exception {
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
        assertEquals("/plus.nasa.gov/wp-json/wp/v2/pages/54", request.getPath());

        Context context = RuntimeEnvironment.getApplication();
        NasaPlusBrowseResult result = NasaPlusUtils.INSTANCE.parseBrowseResult(context, body);

        assertEquals(1, result.getHeroBanners().size());
        NasaPlusData hero = result.getHeroBanners().get(0);
        assertEquals("Artemis II", hero.getTitle());
        assertEquals("https://v/artemis.m3u8", hero.getUrl());

        assertEquals(2, result.getSections().size());
        NasaPlusBrowseSection launches = result.getSections().get(0);
        assertEquals("Launches", launches.getTitle());
        // The video without a title is skipped; the other falls back to its YouTube URL.
        assertEquals(1, launches.getItems().size());
        assertEquals("https://youtu.be/x", launches.getItems().get(0).getUrl());

        NasaPlusData series = result.getSections().get(1).getItems().get(0);
        assertEquals("series", series.getType());
        assertEquals("41", series.getSeriesEpisodes().get(0).getId());
        assertTrue(series.getSeriesEpisodes().get(0).getUrl().endsWith("e1.mp4"));
    }

    @Test
    public void failedFetchGivesAnEmptyResult() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        LocalHttp.routeTo(server);

        String body = HttpUtils.fetch("https://plus.nasa.gov/wp-json/wp/v2/pages/54");
        assertEquals("", body);
        NasaPlusBrowseResult result = NasaPlusUtils.INSTANCE.parseBrowseResult(RuntimeEnvironment.getApplication(), body);
        assertTrue(result.getHeroBanners().isEmpty());
        assertTrue(result.getSections().isEmpty());
    }
}
