/*
 * Shows the station's modules in a grid that is filled asynchronously. onCreate sets up the
 * toolbar and finds the views of the people-in-space layout it reuses, then makes an
 * ActivityListPresenter the listener of a FactFetcher and starts loadModules. The presenter
 * reaches this activity only through a WeakReference, so a late result does not keep a closed
 * screen alive.
 */
package com.talnotor.iss_free.activies;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;

import unnamed.ActivityListPresenter;
import unnamed.FactFetcher;
import unnamed.ScreenAdHelper;

/**
 * The native ISS modules tour (AppSettingsOpener.openPanoramaScreen): a grid of the station's
 * modules, which ActivityListPresenter.showModules fills; a module opens its panorama.
 */
public class IssModulesListActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public ScreenAdHelper adHelper;
    public ActivityListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_in_space);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.menu_nav_iss_tour);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressBar = findViewById(R.id.people_progress);
        recyclerView = findViewById(R.id.people_list);
        emptyText = findViewById(R.id.list_empty_text);

        presenter = new ActivityListPresenter();
        // The presenter needs the activity and column count before loadModules starts, since its
        // listener calls may arrive afterwards.
        presenter.activityRef = new WeakReference(this);
        // Three columns in landscape, two in portrait, read once when the screen is created.
        presenter.columnCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        FactFetcher fetcher = new FactFetcher();
        fetcher.listener = presenter;
        fetcher.loadModules();

        adHelper = new ScreenAdHelper(this);
        adHelper.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen rather than navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
