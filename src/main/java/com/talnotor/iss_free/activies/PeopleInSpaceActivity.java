/*
 * Shows the crew grid behind a toolbar with an up arrow. An ActivityListPresenter gets a weak
 * reference to this activity and a column count, and then becomes the listener of an IssRenderHost
 * loader, which is started. An interstitial ad is loaded next to it through ScreenAdHelper.
 */
package com.talnotor.iss_free.activies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActivityListPresenter;
import unnamed.IssRenderHost;
import unnamed.ScreenAdHelper;

/**
 * The people now in space: a grid of crew cards, filled by ActivityListPresenter when the crew
 * list arrives; the toolbar's subtitle gives their number.
 */
public class PeopleInSpaceActivity extends AppCompatActivity {
    public ArrayList people = new ArrayList();
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ScreenAdHelper interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_in_space);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.menu_nav_people_in_space);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.people_progress);
        recyclerView = findViewById(R.id.people_list);

        ActivityListPresenter presenter = new ActivityListPresenter();
        // A weak reference, so a loader that finishes late does not keep a closed activity in
        // memory.
        presenter.activityRef = new WeakReference(this);
        // 3 columns in landscape and 2 otherwise. The value is read once here, so it only changes
        // when the activity is created again.
        presenter.columnCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        IssRenderHost loader = new IssRenderHost(0);
        // The listener is set before start(), so the loaded crew reaches the presenter.
        loader.listener = presenter;
        loader.start();

        interstitialManager = new ScreenAdHelper(this);
        interstitialManager.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above just finishes, which returns to whichever screen opened this
        // one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
