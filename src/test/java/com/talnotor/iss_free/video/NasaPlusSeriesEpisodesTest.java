/*
 * Builds NasaPlusData items by hand and starts NasaPlusSeriesEpisodesActivity with one in the
 * "extra_series" extra. It checks how many rows the episodes list binds for a series and for a
 * topic, and that the screen finishes when no extra is given. Since a whole item goes into the
 * intent, NasaPlusData must be a type that an Intent extra accepts.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.NasaPlusSeriesEpisodesActivity;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The series screen lists the episodes of the "extra_series" item, falls back to a topic's
 * playlist items, and closes without the extra.
 */
@RunWith(RobolectricTestRunner.class)
public class NasaPlusSeriesEpisodesTest {
    private static NasaPlusData item(String title) {
        NasaPlusData data = new NasaPlusData();
        data.setTitle(title);
        data.setImage("https://img/" + title + ".jpg");
        data.setUrl("https://v/" + title + ".mp4");
        data.setType("video");
        return data;
    }

    private static NasaPlusSeriesEpisodesActivity start(NasaPlusData series) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NasaPlusSeriesEpisodesActivity.class);
        // A null series leaves the extra out, which is the case that closesWithoutASeries checks.
        if (series != null) {
            intent.putExtra("extra_series", series);
        }
        ActivityController<NasaPlusSeriesEpisodesActivity> controller =
                Robolectric.buildActivity(NasaPlusSeriesEpisodesActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void listsTheEpisodesOrThePlaylistItems() {
        NasaPlusData series = item("series");
        series.setType("series");
        List<NasaPlusData> episodes = new ArrayList<>();
        episodes.add(item("e1"));
        episodes.add(item("e2"));
        series.setSeriesEpisodes(episodes);
        NasaPlusSeriesEpisodesActivity activity = start(series);
        RecyclerView list = activity.findViewById(R.id.series_episodes_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // With episodes present, the empty-state view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.series_episodes_empty).getVisibility());

        NasaPlusData topic = item("topic");
        topic.setType("topic");
        List<NasaPlusData> playlist = new ArrayList<>();
        playlist.add(item("p1"));
        topic.setTopicPlaylistItems(playlist);
        // A topic has no series episodes, only playlist items; one item gives one row.
        activity = start(topic);
        list = activity.findViewById(R.id.series_episodes_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void closesWithoutASeries() {
        // isFinishing is true once finish has been called during setup.
        assertTrue(start(null).isFinishing());
    }
}
