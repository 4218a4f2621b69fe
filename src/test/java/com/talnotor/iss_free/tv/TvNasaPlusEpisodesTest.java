/*
 * Robolectric TV tests for TvNasaPlusEpisodesActivity, which takes a NasaPlusData series from the
 * "extra_series" extra. start builds the intent and runs the activity through setup. The tests
 * check the title and episode count, the empty state for a series whose episode list was never
 * set, and that the activity finishes itself when the extra is missing.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The TV episodes screen shows the title and the episodes of "extra_series", and its empty
 * message when the item has none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvNasaPlusEpisodesTest {
    private static TvNasaPlusEpisodesActivity start(NasaPlusData series) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvNasaPlusEpisodesActivity.class);
        // TvNasaPlusTest reads this same extra back with getSerializableExtra, so the series
        // travels as a Serializable.
        intent.putExtra("extra_series", series);
        return Robolectric.buildActivity(TvNasaPlusEpisodesActivity.class, intent).setup().get();
    }

    @Test
    public void showsEpisodesOrTheEmptyMessage() {
        NasaPlusData series = new NasaPlusData();
        series.setTitle("Space Station Science");
        series.setType("series");
        List<NasaPlusData> episodes = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            NasaPlusData episode = new NasaPlusData();
            episode.setTitle("Episode " + i);
            // The URLs are never fetched; the test only counts adapter items.
            episode.setUrl("https://v/e" + i + ".mp4");
            episode.setType("video");
            episodes.add(episode);
        }
        series.setSeriesEpisodes(episodes);
        TvNasaPlusEpisodesActivity activity = start(series);
        assertEquals("Space Station Science", ((TextView) activity.findViewById(R.id.tv_episodes_title)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.tv_episodes_recycler)).getAdapter().getItemCount());

        // setSeriesEpisodes is never called, so this series has no episodes and must show the
        // empty message.
        NasaPlusData empty = new NasaPlusData();
        empty.setTitle("Nothing yet");
        activity = start(empty);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_episodes_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_episodes_recycler).getVisibility());
    }

    @Test
    public void closesWithoutASeries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvNasaPlusEpisodesActivity.class);
        // isFinishing is already true after setup, so the activity finishes during creation when
        // the extra is missing.
        assertTrue(Robolectric.buildActivity(TvNasaPlusEpisodesActivity.class, intent).setup().get().isFinishing());
    }
}
