/*
 * Lists media files from the app's folders in a three-column grid. onCreate builds the views and
 * the adapter over the shared items list, then loadGallery asks for storage access through the
 * launcher registered earlier, whose result goes to GalleryResultCallback. The scan fills items
 * and ends in onFilesLoaded, which swaps the progress view for the grid or the empty message;
 * collectFiles gathers one folder's files from both public directories. A tap reaches openItem,
 * which hands the file to MediaScanLauncher so the media scanner connects before a viewer opens.
 */
package com.talnotor.iss_free.activies;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.GalleryItemData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryResultCallback;
import unnamed.InterstitialAdManager;
import unnamed.InterstitialCloseListener;
import unnamed.MediaScanLauncher;
import unnamed.MultiTypeAdapter3;

/**
 * The photos and videos the app saved on the device (screen captures and recordings, in the
 * "ISS Live Now" / "ISS HD Live" folders of Pictures and Movies), newest first, in a grid. A tap
 * opens the file in a viewer app. Reading the folders needs the storage permission.
 */
public class GalleryActivity extends AppCompatActivity {
    public static final int DEFAULT_UNUSED_INT = 0;

    /**
     * Handed to the adapter in onCreate; openItem casts each entry to GalleryItemData, so only
     * such objects belong in this list.
     */
    public final ArrayList items = new ArrayList();
    public MultiTypeAdapter3 adapter;
    public View progressView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public InterstitialAdManager adManager;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.gallery_progress);
        emptyView = findViewById(R.id.gallery_empty);
        recyclerView = findViewById(R.id.gallery_recycler);
        // Three tiles per row, whatever the orientation.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultiTypeAdapter3(this, items, 1);
        recyclerView.setAdapter(adapter);

        // registerForActivityResult must run before the activity is started, so the launcher is
        // created here and loadGallery, called at the end of onCreate, can already launch it; the
        // permission result map goes to permissionResult.onValue.
        GalleryResultCallback permissionResult = new GalleryResultCallback(this, 0);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                permissionResult::onValue);

        adManager = InterstitialAdManager.getInstance();
        // An interstitial is requested only when wasShown2 reports false for this activity; the
        // close listener below is attached either way.
        if (!adManager.wasShown2(this)) {
            adManager.requestInterstitial(this);
        }
        adManager.closeListener = new InterstitialCloseListener(this);

        loadGallery(this);
    }

    /** Asks for the storage permission; the scan starts once it is granted. */
    public final void loadGallery(GalleryActivity activity) {
        // From API 33 storage reading is split into per-media permissions, so images and videos
        // are asked for separately there, while older versions ask for READ_EXTERNAL_STORAGE
        // alone.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[] {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.permissionLauncher.launch(permissions);
    }

    /** The files of one app folder under Pictures and under Movies; a missing folder gives none. */
    public static List<File> collectFiles(GalleryActivity activity, String folder) {
        ArrayList<File> files = new ArrayList<>();
        // Pictures is read before Movies, so the list holds that folder's files first, in
        // listFiles order and unsorted.
        for (String base : new String[] {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            File[] found = new File(Environment.getExternalStoragePublicDirectory(base), folder).listFiles();
            // listFiles returns null when the directory does not exist or cannot be read, which
            // this check turns into no entries.
            if (found != null) {
                for (File file : found) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** The path a video tile's thumbnail is loaded from: the video file itself, whose first frame is shown. */
    public static String toPlaybackPath(GalleryActivity activity, File file) {
        return file.getAbsolutePath();
    }

    /** Ends the scan: hides the progress and shows the files, or the empty message. */
    public static void onFilesLoaded(GalleryActivity activity) {
        // The scan may finish after the user has left; views of a finishing or destroyed activity
        // are not touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.progressView.setVisibility(View.GONE);
        // The empty message shows exactly when items has no entries, for example when neither
        // folder existed.
        activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    /** Opens a tile's file in a viewer app once the media scanner has indexed it. */
    public static void openItem(GalleryActivity activity, int position) {
        // Positions outside the list, such as a stale tap after the list changed, are ignored.
        if (position < 0 || position >= activity.items.size()) {
            return;
        }
        File file = new File(((GalleryItemData) activity.items.get(position)).getPath());
        MediaScanLauncher launcher = new MediaScanLauncher();
        launcher.activity = activity;
        launcher.file = file;
        launcher.mimeType = file.getName().toLowerCase().endsWith(".mp4") ? "video/mp4" : "image/*";
        // The launcher is both the client given to MediaScannerConnection and the holder of file
        // and type, so its callbacks can find them once connect() completes.
        launcher.scanner = new MediaScannerConnection(activity, launcher);
        launcher.scanner.connect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
