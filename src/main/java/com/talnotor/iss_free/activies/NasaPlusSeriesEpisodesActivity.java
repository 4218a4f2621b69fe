/*
 * Shows the episodes of one series that arrives as a Serializable intent extra, and finishes at
 * once if the extra is missing. The toolbar takes the series title, an empty string when the title
 * is null, and offers an up button. The list comes from the series episodes, or from the topic
 * playlist items when there are no episodes, and either fills a RecyclerView or shows the empty
 * view instead.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.List;

import unnamed.ConnectivityUtils;
import unnamed.MultiTypeAdapter3;

/**
 * Activity to display episodes within a specific series
 */
public class NasaPlusSeriesEpisodesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nasa_plus_series_episodes);

        // Get series data from intent
        NasaPlusData series = (NasaPlusData) getIntent()
            .getSerializableExtra("extra_series");

        // With no extra under "extra_series" there is nothing to show, so the activity closes
        // before any view is set up.
        if (series == null) {
            finish();
            return;
        }

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.series_toolbar);
        // A null title becomes an empty string, so the toolbar never shows a stale or default
        // title.
        toolbar.setTitle(series.getTitle() != null ? series.getTitle() : "");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ConnectivityUtils.applyWindowInsets(this,
            R.id.series_app_bar,
            0,
            R.id.series_episodes_recycler,
            true);

        // Setup recycler view
        RecyclerView recyclerView = findViewById(R.id.series_episodes_recycler);
        View emptyView = findViewById(R.id.series_episodes_empty);

        // Use the series episodes, else the topic playlist items
        List<NasaPlusData> episodes =
            series.getSeriesEpisodes() != null && !series.getSeriesEpisodes().isEmpty()
                ? series.getSeriesEpisodes()
                : series.getTopicPlaylistItems();

        // The fallback list can itself be null or empty; both cases end in the empty view rather
        // than an adapter over nothing.
        if (episodes != null && !episodes.isEmpty()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            MultiTypeAdapter3 adapter = new MultiTypeAdapter3(this,
                episodes,
                5);
            recyclerView.setAdapter(adapter);

            // Show recycler, hide empty state
            recyclerView.setVisibility(View.VISIBLE);
            // Exactly one of the two views is visible in each branch.
            emptyView.setVisibility(View.GONE);
        } else {
            // Show empty state, hide recycler
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like the back key, returning to the previous screen instead of starting a new
        // one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
