/*
 * Reuses BaseUserGalleryActivity's lists, adapter fields and listener. It keys the database path
 * by the owner's e-mail, and acceptItem narrows the loaded items to archived ones.
 * EventCallbackHandler kind 1 listens on user_images/<emailKey> while the screen lives. Selected
 * items are deleted only after a yes/no dialog.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.talnotor.iss_free.R;

import unnamed.DialogClickListener;
import unnamed.EventCallbackHandler;
import unnamed.UserGalleryAdapter;

/**
 * The owner's archived gallery items (opened from the gallery's "archived" menu item, extra
 * "email"): the same grid as the gallery, showing only archived items; selected items can be
 * deleted.
 */
public class UserArchivedGalleryActivity extends BaseUserGalleryActivity {
    public static final int DEFAULT_MODE = 0;

    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_archived_gallery);
        String email = getIntent().getStringExtra("email");
        // A missing or blank e-mail closes the screen before any view or database setup, and
        // onDestroy's null checks cover this path.
        if (email == null || email.trim().isEmpty()) {
            finish();
            return;
        }
        emailKey = email.replace(".", ",");
        // Selection is on from the start, so taps select items for deletion.
        selectionMode = true;
        // Must run before the adapter is built, because the adapter receives these lists.
        initLists();
        progressBar = (ProgressBar) findViewById(R.id.archived_gallery_progress);
        emptyView = (TextView) findViewById(R.id.archived_gallery_empty);
        deleteButton = findViewById(R.id.archived_gallery_delete);
        deleteButton.setVisibility(View.GONE);
        // Deleting asks first; yes runs DialogClickListener kind 2, which deletes the selection.
        deleteButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.archived_gallery_delete_confirm)
                .setPositiveButton(R.string.yes, new DialogClickListener(this, 2))
                .setNegativeButton(R.string.no, null)
                .show());
        galleryView = findViewById(R.id.archived_gallery_list);
        galleryView.setLayoutManager(new GridLayoutManager(this, 3));
        // updateVisibility is the adapter's selection callback, and it shows or hides the delete
        // button.
        selectionAdapter = new UserGalleryAdapter(this, imageUrls, imageKeys, this::updateVisibility, email, false,
                likesMap, commentsMap, mediaTypes, thumbnailUrls);
        // A tapped item opens in the viewer as archived, which offers Restore instead of Archive.
        selectionAdapter.fromArchivedGallery = true;
        galleryView.setAdapter(selectionAdapter);
        storageRef = FirebaseStorage.getInstance().getReference("user_images");
        databaseRef = FirebaseDatabase.getInstance().getReference("user_images").child(emailKey);
        // The progress shows before the listener is attached and loading starts.
        setLoading(true);
        rootListener = new EventCallbackHandler(this, 1);
        databaseRef.addValueEventListener(rootListener);
    }

    @Override
    public void onDestroy() {
        if (databaseRef != null && rootListener != null) {
            databaseRef.removeEventListener(rootListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean acceptItem(boolean isArchived) {
        // Only archived items pass, which is the reverse of what the regular gallery would keep.
        return isArchived;
    }

    @Override
    public void setLoading(boolean loading) {
        // The null check allows calls made before progressBar is found.
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** The delete button shows while items are selected. */
    public void updateVisibility(boolean selecting) {
        deleteButton.setVisibility(selecting ? View.VISIBLE : View.GONE);
    }

    public void updateEmptyState() {
        // Both views flip on the same emptiness test, so exactly one of them is visible.
        emptyView.setVisibility(imageUrls.isEmpty() ? View.VISIBLE : View.GONE);
        galleryView.setVisibility(imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
