/*
 * Shows the episodes of a NASA+ series passed in as the serializable extra "extra_series", falling
 * back to the item's topic playlist when it has no episodes. A missing extra closes the screen
 * straight away. The items fill a vertical list, or an empty message when neither list has
 * entries, and BACK simply finishes the activity.
 */
package com.talnotor.iss_free.tv;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.util.List;

import unnamed.Analytics;
import unnamed.HttpUtils;
import unnamed.MultiTypeAdapter3;
import unnamed.RecyclerScroller;

/**
 * Android TV NASA+ episodes screen.
 * Displays the episodes of a series, or the items of a topic playlist.
 */
public class TvNasaPlusEpisodesActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        HttpUtils.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_nasa_plus_episodes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        IssHdLiveApplication.isFullscreenActive = true;

        NasaPlusData series = (NasaPlusData) getIntent().getSerializableExtra("extra_series");
        // Checked after the layout is set; without the extra there is nothing to show, so the
        // activity closes at once.
        if (series == null) {
            finish();
            return;
        }

        TextView title = (TextView) findViewById(R.id.tv_episodes_title);
        RecyclerView rows = (RecyclerView) findViewById(R.id.tv_episodes_recycler);
        TextView empty = (TextView) findViewById(R.id.tv_episodes_empty);

        // Falls back to a generic series title string when the item has none.
        title.setText(series.getTitle() != null ? series.getTitle() : getString(R.string.nasa_plus_series_screen_title));

        List<NasaPlusData> episodes = series.getSeriesEpisodes();
        // A null or empty episode list switches to the topic playlist items instead.
        if (episodes == null || episodes.isEmpty()) {
            episodes = series.getTopicPlaylistItems();
        }

        if (episodes == null || episodes.isEmpty()) {
            rows.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            rows.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rows.setAdapter(new MultiTypeAdapter3(this, episodes, 6));
            rows.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            // Posted so the scroller runs after the list's first layout pass.
            rows.post(new RecyclerScroller(rows, 1));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK closes this screen directly, with no confirmation step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        IssHdLiveApplication.activityPaused("TvNasaPlusEpisodesActivity");
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        IssHdLiveApplication.activityResumed("TvNasaPlusEpisodesActivity");
        IssHdLiveApplication.isFullscreenActive = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logActivityScreen(this, "TV NASA Plus Episodes");
    }
}
