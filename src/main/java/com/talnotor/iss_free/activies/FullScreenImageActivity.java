/*
 * Shows one user's photos and videos in a swipeable full-screen pager, with a caption, likes and
 * comments for each item, all stored in Firebase Realtime Database under user_images/<owner
 * key>/<image key>. onCreate takes the gallery lists from a static in-memory holder, or from
 * intent extras when the holder is empty. It then builds parallel per-position lists sized to
 * imageKeys, and setupViewPager connects the ViewPager2 adapter and the page callbacks. Per-image
 * data loads lazily: showPosition calls preloadAround, which registers one persistent value
 * listener per key within two pages of the current one. requestedKeys and imageListeners track
 * these listeners so that onDestroy can remove each one. Owner-only actions (caption edit, delete,
 * archive, comment toggle) depend on isOwner, and archived-gallery mode hides likes, comments and
 * editing.
 */
package com.talnotor.iss_free.activies;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.firebase.database.ServerValue;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionClickListener2;
import unnamed.ActivityHolder2;
import unnamed.ActivityRunnable;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.ArchiveFailureListener;
import unnamed.ArchiveSuccessListener;
import unnamed.CaptionRemoveListener;
import unnamed.CommentData;
import unnamed.CommentDeleteListener;
import unnamed.CommentTranslateListener;
import unnamed.CommentsLoadListener;
import unnamed.CommentsRunnable;
import unnamed.CommentsSwitchListener;
import unnamed.InsetAlertDialog;
import unnamed.DialogParams;
import unnamed.DialogUtils;
import unnamed.DismissClickListener;
import unnamed.DismissListener;
import unnamed.FullScreenClickListener;
import unnamed.FullScreenFailureListener;
import unnamed.AppHelpers;
import unnamed.ImagePostListener;
import unnamed.ImageSavedListener;
import unnamed.LikeAnimationEndListener;
import unnamed.LikeUser;
import unnamed.LikerClickListener;
import unnamed.LikesClickListener;
import unnamed.MixedServiceHelper;
import unnamed.MultiClickListener;
import unnamed.NasaPlusSorter;
import unnamed.PageChangeCallback;
import unnamed.PageSwitchRunnable;
import unnamed.EventCallbackHandler;
import unnamed.CallbackAdapter;
import unnamed.PhotoRenameListener;
import unnamed.ProfileClickListener;
import unnamed.ProfileFragment;
import unnamed.ZoomableMediaViewHolder;
import unnamed.ResizeLayoutListener;
import unnamed.ScrollRunnable;
import unnamed.SendCommentClickListener;
import unnamed.GalleryDataHolder;
import unnamed.GalleryDataSnapshot;
import unnamed.SortComparator;
import unnamed.UserListEnterCallback;
import unnamed.VideoPlaybackControls;
import unnamed.ZoomableImageAdapter;

/**
 * Fields are public, and most helper listeners and runnables here are built with a reference to
 * this activity, which gives them access to this state. The per-image lists are indexed by pager
 * position and are aligned with imageKeys when onCreate builds them.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    public ViewPager2 imagePager;
    public ZoomableImageAdapter pagerAdapter;

    /**
     * Parallel to imageKeys, which means index i of each list refers to the same gallery item.
     */
    public ArrayList<String> imageUrls;
    public ArrayList<String> imageKeys;
    /**
     * Keyed by image key. A value of "video" marks that item as a video, and any other value or a
     * missing entry is treated as a photo.
     */
    public HashMap<String, String> mediaTypes;
    public HashMap<String, String> thumbnailUrls;
    /**
     * Raw e-mail from the "email" extra, with its dots kept; ownerEmailKey holds the database-safe
     * form.
     */
    public String ownerEmail;
    /**
     * One bit per position, sized in onCreate. When a bit is set, loadPosition skips that position
     * entirely.
     */
    public BitSet loadedPositions;
    /**
     * Keys whose database listener has already been registered. Because a key is added before the
     * listener gets any data, scrolling back and forth never registers a second listener for the
     * same key.
     */
    public final HashSet<String> requestedKeys = new HashSet<>();
    /**
     * Image key to position, filled once in onCreate. If imageKeys contains a duplicate, the later
     * index overwrites the earlier one.
     */
    public final HashMap<String, Integer> keyToIndex = new HashMap<>();
    /**
     * Keeps each registered listener so that onDestroy can detach it from the same
     * user_images/<owner>/<key> reference it was added to.
     */
    private final HashMap<String, ImagePostListener> imageListeners = new HashMap<>();

    /**
     * Milliseconds since the epoch for each position. A value of 0 means unknown, and showPosition
     * then leaves the timestamp text blank.
     */
    public ArrayList<Long> timestamps;
    public ArrayList<String> captions;
    /**
     * Like maps per position, keyed by an e-mail with commas in place of dots. The entry stays
     * null until that item's data arrives.
     */
    public ArrayList<Map<String, Object>> likesByImage;
    public TextView timestampView;
    public TextView likeCount;

    public View appBarLayout;

    public View bottomOverlay;

    public View galleryVideoControls;

    public VideoPlaybackControls playbackControls;

    public ImageButton likeButton;
    public View likeContainer;

    /**
     * Comment maps per position, each keyed by a comment id whose value is a map with "email" and
     * "text" entries.
     */
    public ArrayList<Map<String, Object>> comments;
    public ArrayList<Boolean> commentsDisabled;
    public ImageButton commentButton;

    public ImageButton editCaptionButton;
    public TextView captionText;
    public TextView captionSeeTranslation;
    public View captionContainer;
    public TextView commentCount;

    public String currentUserEmail;
    public String ownerEmailKey;
    public MixedServiceHelper realtimeListener;

    /**
     * Records the intended state of the overlays. toggleControls flips it before the fade starts,
     * so rapid taps alternate even while an animation is still running.
     */
    public boolean controlsVisible = true;
    public boolean isOwner = false;
    /**
     * Stays -1 until setupViewPager selects the first page.
     */
    public int currentPosition = -1;

    /**
     * Pending scroll coordinates, where -1 means none. applyPendingScroll reads both values and
     * resets them to -1.
     */
    public int pendingX = -1;
    public int pendingY = -1;
    /**
     * Set from the "from_archived_gallery" extra. When true, likes, comments and caption editing
     * are hidden, and the menu shows restore instead of archive.
     */
    public boolean fromArchivedGallery = false;

    /**
     * Fallback page used when the intent has no "image_position" extra.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Builds the views, loads the gallery data and validates it. If the owner e-mail is missing or
     * either list is empty, the method finishes before setupViewPager runs, because the later code
     * indexes imageKeys and uses ownerEmailKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelpers.logInfo("FullScreenImageActivity.onCreate");

        if (getWindow() != null) {
            // Any area the pager does not cover shows black instead of the theme's window
            // background.
            getWindow().setBackgroundDrawableResource(android.R.color.black);
        }

        setContentView(R.layout.activity_full_screen_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title is cleared as well as hidden, so only the up arrow and the menu actions
            // appear in the toolbar.
            getSupportActionBar().setTitle("");
        }

        // Window insets are applied to the app bar, the bottom overlay and the pager by resource
        // id.
        AppUtils.applyWindowInsets(
                this,
                R.id.app_bar_layout,
                R.id.bottom_overlay,
                R.id.image_view_pager,
                false
        );

        imagePager = findViewById(R.id.image_view_pager);
        timestampView = findViewById(R.id.image_timestamp);
        appBarLayout = findViewById(R.id.app_bar_layout);
        bottomOverlay = findViewById(R.id.bottom_overlay);
        captionContainer = findViewById(R.id.caption_container);
        captionText = findViewById(R.id.caption_text);
        captionSeeTranslation = findViewById(R.id.caption_see_translation);
        editCaptionButton = findViewById(R.id.edit_caption_button);

        galleryVideoControls = findViewById(R.id.gallery_video_playback_controls);
        if (galleryVideoControls != null) {
            // Removing the layout background and vertical padding lets the controls sit directly
            // inside the bottom overlay.
            galleryVideoControls.setBackground(null);
            int horizontal = galleryVideoControls.getPaddingStart();
            // The start padding is reused on both sides, e.g. a start padding of 16 gives (16, 0,
            // 16, 0).
            galleryVideoControls.setPadding(horizontal, 0, horizontal, 0);
            playbackControls = new VideoPlaybackControls(galleryVideoControls);
            if (playbackControls.fullscreenButton != null) {
                // Both fullscreen buttons are hidden, since this screen offers no fullscreen
                // toggle.
                playbackControls.fullscreenButton.setVisibility(View.GONE);
            }
            if (playbackControls.fullscreenExitButton != null) {
                playbackControls.fullscreenExitButton.setVisibility(View.GONE);
            }
            playbackControls.autoHideEnabled = true;
            playbackControls.updatePlayPauseButton();
            // The same kind of activity-bound holder receives both playback state and progress
            // events.
            playbackControls.stateListener = new ActivityHolder2(this);
            playbackControls.progressListener = new ActivityHolder2(this);
            // The controls start hidden and are shown only when the selected page is a video.
            playbackControls.hide();
        }

        likeContainer = findViewById(R.id.like_container);
        likeButton = findViewById(R.id.like_button);
        likeCount = findViewById(R.id.like_count);
        commentButton = findViewById(R.id.comment_button);
        commentCount = findViewById(R.id.comment_count);

        ownerEmail = getIntent().getStringExtra("email");
        fromArchivedGallery = getIntent().getBooleanExtra("from_archived_gallery", false);

        // Gallery data handed over in memory; consumed once.
        GalleryDataSnapshot cached = GalleryDataHolder.pendingGallery;
        // The static slot is cleared immediately after it is read, so a later launch without a
        // fresh snapshot falls back to the intent extras and cannot reuse this gallery.
        GalleryDataHolder.pendingGallery = null;
        if (cached != null) {
            // The casts require the snapshot to hold ArrayList and HashMap instances; any other
            // implementation throws ClassCastException here.
            imageUrls = (ArrayList<String>) cached.imageUrls;
            imageKeys = (ArrayList<String>) cached.imageKeys;
            mediaTypes = (HashMap<String, String>) cached.mediaTypes;
            thumbnailUrls = (HashMap<String, String>) cached.thumbnailUrls;
            imageUrls.size();
            thumbnailUrls.size();
            AppHelpers.getCacheDebugInfo(this);
            AppHelpers.getUptimeLabel();
        } else {
            // Either list may be null when its extra is absent. The validity check below catches
            // that case and finishes the activity.
            imageUrls = getIntent().getStringArrayListExtra("image_list");
            imageKeys = getIntent().getStringArrayListExtra("image_keys");

            Map<String, String> mediaTypeExtra = (Map<String, String>) getIntent().getSerializableExtra("media_type_map");
            // Copying into a new HashMap gives a non-null, mutable map, and a missing extra
            // becomes an empty map.
            mediaTypes = mediaTypeExtra != null
                    ? new HashMap<>(mediaTypeExtra)
                    : new HashMap<>();

            Map<String, String> thumbnailExtra = (Map<String, String>) getIntent().getSerializableExtra("thumbnail_url_map");
            thumbnailUrls = thumbnailExtra != null
                    ? new HashMap<>(thumbnailExtra)
                    : new HashMap<>();

            AppHelpers.logWarning("payload=INTENT_FALLBACK urls=" + (imageUrls != null ? imageUrls.size() : 0) + " | " + AppHelpers.getCacheDebugInfo(this));
        }

        // A whitespace-only e-mail counts as missing. Without an owner, no database path can be
        // built, so the activity finishes.
        if (ownerEmail != null && !ownerEmail.trim().isEmpty()) {
            ownerEmailKey = ownerEmail.replace(".", ",");
            // The stored e-mail of the signed-in user, which is compared with ownerEmail for
            // ownership and with like and comment keys.
            currentUserEmail = AppPreferences.getUserEmail(this);
            // The helper is created only when an owner exists. onResume relies on this pairing
            // when it checks ownerEmail before using it.
            realtimeListener = new MixedServiceHelper(10);

            if (editCaptionButton != null) {
                // Each action button gets a FullScreenClickListener bound to this activity, each
                // with its own integer code.
                editCaptionButton.setOnClickListener(new FullScreenClickListener(this, 1));
            }

            if (likeButton != null) {
                likeButton.setOnClickListener(new FullScreenClickListener(this, 2));
            }

            if (commentButton != null) {
                commentButton.setOnClickListener(new FullScreenClickListener(this, 3));
            }

            if (commentCount != null) {
                commentCount.setOnClickListener(new FullScreenClickListener(this, 4));
            }

            // Both lists must be non-null and non-empty. Otherwise a toast is shown and the
            // activity finishes.
            if (imageUrls != null && imageKeys != null && !imageUrls.isEmpty() && !imageKeys.isEmpty()) {
                // All parallel lists are sized from imageKeys, so imageUrls is expected to have
                // the same length.
                int size = imageKeys.size();
                timestamps = new ArrayList<>(size);
                captions = new ArrayList<>(size);
                likesByImage = new ArrayList<>(size);
                comments = new ArrayList<>(size);
                commentsDisabled = new ArrayList<>(size);

                // Default per-position values: timestamp 0 shows blank, caption "" shows the
                // placeholder for the owner or hides the caption for others, null likes means no
                // likes, and false means comments are allowed.
                for (int i = 0; i < size; i++) {
                    timestamps.add(0L);
                    captions.add("");
                    likesByImage.add(null);
                    comments.add(null);
                    commentsDisabled.add(false);
                }

                loadedPositions = new BitSet(size);

                for (int i = 0; i < imageKeys.size(); i++) {
                    keyToIndex.put(imageKeys.get(i), i);
                }
            } else {
                Toast.makeText(this, getString(R.string.error_invalid_gallery_access), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            AppHelpers.logError("CRITICAL ERROR - ownerEmail is null or empty! Cannot proceed.");
            finish();
        }

        // finish() does not stop onCreate from running. This return keeps setupViewPager from
        // running on null lists or a null ownerEmailKey.
        if (isFinishing()) {
            return;
        }

        setupViewPager();

        // A zero transition, matching the override in finish(), so the screen opens and closes
        // without animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Selects the starting page, decides ownership, builds the adapter and callbacks, starts the
     * privacy lookup, and shows the overlays. Video controls are attached when the starting page's
     * holder is already bound.
     */
    private void setupViewPager() {
        int position = getIntent().getIntExtra("image_position", DEFAULT_INDEX);
        isOwner = !TextUtils.isEmpty(ownerEmail)
                && !TextUtils.isEmpty(currentUserEmail)
                && ownerEmail.equals(currentUserEmail);
        String imageKey = (imageKeys != null && position >= 0 && position < imageKeys.size())
                ? imageKeys.get(position)
                : null;
        // isVideo is only used in the log line below; the adapter decides the video handling
        // further down.
        boolean isVideo = mediaTypes != null && imageKey != null && "video".equals(mediaTypes.get(imageKey));
        AppHelpers.logInfo("setupViewPager pos=" + position + " type=" + (isVideo ? "video" : "photo") + " key=" + imageKey + " total=" + (imageUrls != null ? imageUrls.size() : 0) + " | " + AppHelpers.getCacheDebugInfo(this));

        pagerAdapter = new ZoomableImageAdapter(
                this,
                imageUrls,
                imageKeys,
                mediaTypes,
                thumbnailUrls,
                new EventCallbackHandler(this, 7)
        );
        pagerAdapter.listener = new CallbackAdapter(this, 7);
        // The adapter is given the starting position before it is attached, so it already knows
        // the selected page when the pager first binds items.
        pagerAdapter.currentPosition = position;
        imagePager.setAdapter(pagerAdapter);
        // One page on each side is kept built, so the neighbouring holders are ready before a
        // swipe.
        imagePager.setOffscreenPageLimit(1);
        // Passing false jumps straight to the page without a scroll animation.
        imagePager.setCurrentItem(position, false);
        currentPosition = position;

        // The page-switch work is posted to the UI queue, so it runs after this setup returns and
        // the adapter is attached.
        imagePager.post(new PageSwitchRunnable(this, position, 3));

        // The callback is registered after the initial setCurrentItem, so the jump above is not
        // delivered to it as a page change.
        imagePager.registerOnPageChangeCallback(new PageChangeCallback(this, 1));

        resetViewsForPage(position);

        // The cache callback is assigned before loadPhotoPrivacy is called. onResume repeats the
        // same pair on every resume.
        if (ownerEmail != null) {
            realtimeListener.cache = new UserListEnterCallback(this, 7);
            realtimeListener.loadPhotoPrivacy(ownerEmailKey);
        }

        // The pager's own current item is read here instead of the requested position.
        int currentItem = imagePager != null ? imagePager.getCurrentItem() : 0;
        controlsVisible = true;
        if (appBarLayout != null) {
            appBarLayout.setAlpha(1f);
            appBarLayout.setVisibility(View.VISIBLE);
        }
        if (bottomOverlay != null) {
            bottomOverlay.setAlpha(1f);
            bottomOverlay.setVisibility(View.VISIBLE);
        }
        updateCaption(currentItem);
        // Forces onPrepareOptionsMenu to run again now that isOwner has been computed, so the
        // owner-only items get the correct visibility.
        invalidateOptionsMenu();

        ZoomableImageAdapter adapter = this.pagerAdapter;
        // On first launch the video holder may not be bound yet. In that case vv stays null and
        // the controls stay hidden.
        if (adapter != null && adapter.isVideoAt(currentItem)) {
            VideoView vv = null;
            ZoomableMediaViewHolder holder = adapter.getViewHolder(currentItem);
            if (holder != null) {
                vv = holder.videoView;
            }
            if (vv != null && playbackControls != null) {
                if (galleryVideoControls != null) {
                    galleryVideoControls.setVisibility(View.VISIBLE);
                }
                playbackControls.setVideoView(vv);
                playbackControls.show();
            }
        } else {
            if (galleryVideoControls != null) {
                galleryVideoControls.setVisibility(View.GONE);
                if (playbackControls != null) {
                    playbackControls.hide();
                }
            }
        }
    }

    /**
     * The state flips before the animation starts. On a video page, the holder's overlay follows
     * the same visibility, and its play/pause button is used without a null check.
     */
    public static void toggleControls(FullScreenImageActivity activity) {
        // The flag is flipped first, so showControls/hideControls and the holder overlay below all
        // follow the new state.
        boolean wasVisible = activity.controlsVisible;
        activity.controlsVisible = !wasVisible;
        if (!wasVisible) {
            activity.showControls();
        } else {
            activity.hideControls();
        }

        ZoomableImageAdapter adapter = activity.pagerAdapter;
        // Only a video page has a holder overlay to sync. On photo pages, only the app bar and
        // bottom overlay change.
        if (adapter != null && activity.imagePager != null && adapter.isVideoAt(activity.imagePager.getCurrentItem())) {
            int currentItem = activity.imagePager.getCurrentItem();
            boolean visible = activity.controlsVisible;
            ZoomableMediaViewHolder holder = activity.pagerAdapter.getViewHolder(currentItem);
            if (holder != null) {
                holder.controlsVisible = visible;
                View overlay = holder.playPauseButton;
                if (visible) {
                    overlay.setVisibility(View.VISIBLE);
                    overlay.setAlpha(1f);
                    // Returning here skips the GONE call that follows for the hidden case.
                    return;
                }
                overlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visibility by case: the owner in the normal gallery sees delete and archive, the owner in
     * the archived gallery sees delete and restore, and anyone else sees none of these items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteItem = menu.findItem(R.id.action_delete_image);
        if (deleteItem != null) {
            deleteItem.setVisible(isOwner);
        }
        MenuItem archiveItem = menu.findItem(R.id.action_archive_image);
        if (archiveItem != null) {
            archiveItem.setVisible(isOwner && !fromArchivedGallery);
        }
        MenuItem restoreItem = menu.findItem(R.id.action_restore_image);
        if (restoreItem != null) {
            restoreItem.setVisible(isOwner && fromArchivedGallery);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fullscreen_image_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the system back action.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_delete_image) {
            // Deletion only runs through the dialog's positive button, whose ActionClickListener2
            // is bound to this activity with code 2.
            InsetAlertDialog builder = new InsetAlertDialog(this, 0);
            ((DialogParams) builder.params).message = getString(R.string.confirm_clear_unread_messages);
            builder.setPositiveButton(getString(R.string.yes), new ActionClickListener2(this, 2));
            builder.setNegativeButton(getString(R.string.no), new DismissListener(1));
            builder.show();
            return true;
        } else if (item.getItemId() == R.id.action_archive_image) {
            setArchived(true);
            return true;
        } else if (item.getItemId() == R.id.action_restore_image) {
            setArchived(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Archiving writes archived=true plus a server-side timestamp. Restoring writes null to both
     * fields, and in updateChildren a null removes that child, so a restored item has neither
     * field.
     */
    public final void setArchived(boolean archive) {
        if (!isOwner) {
            return;
        }
        // The position is captured now and passed to the success listener, so the result applies
        // to the page that was visible at the time of the tap.
        int position = imagePager.getCurrentItem();
        if (position < 0 || position >= imageKeys.size()) {
            return;
        }
        String imageKey = imageKeys.get(position);
        DatabaseReference imageRef = FirebaseDatabase.getInstance().getReference("user_images")
                .child(ownerEmailKey)
                .child(imageKey);
        HashMap<String, Object> updates = new HashMap<>();
        updates.put("archived", archive ? Boolean.TRUE : null);
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own clock
        // time when it stores the write.
        updates.put("archivedAt", archive ? ServerValue.TIMESTAMP : null);
        imageRef.updateChildren(updates)
                .addOnSuccessListener(new ArchiveSuccessListener(this, archive, position))
                .addOnFailureListener(new ArchiveFailureListener(this, imageKey, archive));
    }

    /**
     * Each bar is set to alpha 0 before fading to 1 over 300 ms, so an already visible bar briefly
     * goes transparent. Video controls appear at once, without a fade.
     */
    public final void showControls() {
        if (appBarLayout != null) {
            appBarLayout.setAlpha(0f);
            appBarLayout.setVisibility(View.VISIBLE);
            appBarLayout.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .start();
        }
        if (bottomOverlay != null) {
            bottomOverlay.setAlpha(0f);
            bottomOverlay.setVisibility(View.VISIBLE);
            bottomOverlay.animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .start();
        }

        if (pagerAdapter != null && imagePager != null && pagerAdapter.isVideoAt(imagePager.getCurrentItem())) {
            if (playbackControls != null) {
                if (galleryVideoControls != null) {
                    galleryVideoControls.setVisibility(View.VISIBLE);
                }
                playbackControls.show();
            }
        }
    }

    /**
     * The bars fade out over 300 ms, and each end action runs only after its fade completes. Video
     * controls are not touched here.
     */
    public final void hideControls() {
        if (appBarLayout != null) {
            appBarLayout.animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .withEndAction(new ActivityRunnable(this, 6))
                    .start();
        }
        if (bottomOverlay != null) {
            bottomOverlay.animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .withEndAction(new ActivityRunnable(this, 7))
                    .start();
        }
    }

    /**
     * Skips any entry whose value is not a map or whose name is blank, uses "" for a missing photo
     * URL, and reads the timestamp from any Number, defaulting to 0. The remaining likers are
     * sorted with SortComparator(5) and listed as rows in a dialog.
     */
    public final void showLikesDialog(Map<String, Object> likes) {
        if (likes == null || likes.isEmpty()) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_likes_list, null);
        LinearLayout userContainer = dialogView.findViewById(R.id.users_container);
        ImageButton exitButton = dialogView.findViewById(R.id.exit_likes_button);
        Button closeButton = dialogView.findViewById(R.id.close_likes_button);
        TextView titleText = dialogView.findViewById(R.id.likes_title);

        List<LikeUser> likers = new ArrayList<>();
        for (Map.Entry<String, Object> entry : likes.entrySet()) {
            Object val = entry.getValue();
            String name = "";
            String photoUrl = "";
            long timestamp = 0L;
            if (val instanceof Map) {
                Map<String, Object> data = (Map<String, Object>) val;
                name = (String) data.get("name");
                photoUrl = (String) data.get("photoUrl");
                Object ts = data.get("timestamp");
                // Database numbers usually arrive as Long, and the Number branch covers other
                // numeric types, e.g. a Double 1.7E12 becomes 1700000000000.
                if (ts instanceof Long) {
                    timestamp = (Long) ts;
                } else if (ts instanceof Number) {
                    timestamp = ((Number) ts).longValue();
                }
            }
            if (name != null && !name.trim().isEmpty()) {
                likers.add(new LikeUser(name.trim(), photoUrl != null ? photoUrl : "", timestamp));
            }
        }

        Collections.sort(likers, new SortComparator(5));

        // The count in the title comes from the filtered list, so 3 likes with one blank name show
        // "(2)".
        titleText.setText(String.format(getString(R.string.likes_title) + " (%d)", likers.size()));

        InsetAlertDialog builder = new InsetAlertDialog(this, 0);
        ((DialogParams) builder.params).view = dialogView;
        // The dialog is created before the rows are built because both dismiss listeners need a
        // reference to it.
        AlertDialog dialog = builder.create();

        for (LikeUser user : likers) {
            View entryView = inflater.inflate(R.layout.item_like_user, userContainer, false);
            CircleImageView photoView = entryView.findViewById(R.id.user_photo);
            TextView nameView = entryView.findViewById(R.id.user_name);

            nameView.setText(user.name);

            String photoUrl = user.photoUrl;
            if (!photoUrl.isEmpty()) {
                // Glide shows the default avatar while the photo loads. An empty URL uses the
                // default avatar directly.
                Glide.with(this).load(photoUrl).placeholder(R.drawable.profile_avatar).into(photoView);
            } else {
                photoView.setImageResource(R.drawable.profile_avatar);
            }

            photoView.setClickable(true);
            photoView.setOnClickListener(new LikerClickListener(this, likes, user, photoView, 2));

            userContainer.addView(entryView);
        }

        exitButton.setOnClickListener(new DismissClickListener(dialog, 2));
        closeButton.setOnClickListener(new DismissClickListener(dialog, 3));

        // The inset and width helpers run after show(), first without and then with the content
        // view.
        dialog.show();
        DialogUtils.applyInsets(dialog, null);
        DialogUtils.constrainWidth(dialog, R.dimen.tablet_sheet_max_width, false);
        DialogUtils.applyInsets(dialog, dialogView);
    }

    /**
     * Opens a profile sheet for a liker. The tapped avatar is converted to a bitmap for the sheet,
     * and the viewer's identity fields are filled in. Any exception is logged and swallowed, so a
     * failed tap leaves the screen as it was.
     */
    public final void showProfileDialog(FriendlyMessage liker, CircleImageView avatarView) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            ProfileFragment profileDialog = new ProfileFragment();
            profileDialog.miniAvatarBitmap = AppUtils.toBitmap(avatarView);
            profileDialog.profileUser = liker;

            String viewerEmail = AppPreferences.getUserEmail(this);
            String viewerId = AppPreferences.getUserId(this);

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // When there is no signed-in Firebase user or the user has no photo, the URL is "".
            String viewerPhotoUrl = currentUser != null && currentUser.getPhotoUrl() != null
                    ? currentUser.getPhotoUrl().toString()
                    : "";
            profileDialog.viewerEmail = viewerEmail;
            // A null stored user id is passed as "".
            profileDialog.extraText = viewerId != null ? viewerId : "";
            profileDialog.cachedValue = viewerPhotoUrl;
            profileDialog.cachedState = "";
            profileDialog.cachedSet = AppPreferences.getCachedSet(this);

            profileDialog.show(fm, "likesProfileDialog");
        } catch (Exception e) {
            AppHelpers.logErrorWithThrowable("Error showing profile dialog", e);
        }
    }

    /**
     * The item is removed from the lists first and the adapter is notified after that, as
     * RecyclerView adapters require. If nothing is left, the activity closes. Otherwise it stays
     * near the same index, e.g. removing position 2 of 3 leaves 2 items and selects min(2, 1) = 1.
     */
    public final void removeImage(int position) {
        imageUrls.remove(position);
        imageKeys.remove(position);
        // The extra lists are bounds-checked before removal; imageUrls and imageKeys are removed
        // without a check.
        if (timestamps != null && position < timestamps.size()) {
            timestamps.remove(position);
        }
        if (captions != null && position < captions.size()) {
            captions.remove(position);
        }
        if (likesByImage != null && position < likesByImage.size()) {
            likesByImage.remove(position);
        }
        pagerAdapter.notifyItemRemoved(position);

        if (imageUrls.isEmpty()) {
            finish();
        } else {
            int newPos = Math.min(position, imageUrls.size() - 1);
            imagePager.setCurrentItem(newPos, false);
            showPosition(newPos);
        }
    }

    /**
     * Preloading runs first so the listeners for nearby items start. The fields below show
     * whatever is cached now, and positions that have not loaded yet show their defaults.
     */
    public final void showPosition(int position) {
        preloadAround(position);
        if (timestamps != null && position >= 0 && position < timestamps.size()) {
            long ts = timestamps.get(position);
            if (ts > 0) {
                // The pattern gives day, abbreviated month, four-digit year and 24-hour time in
                // the device locale.
                SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
                timestampView.setText(fmt.format(new Date(ts)));
            } else {
                timestampView.setText("");
            }
        } else {
            timestampView.setText("");
        }
        updateCaption(position);
        updateLikeState(position, false);
        updateCommentCount(position);
    }

    /**
     * Loads a window of up to five positions, from pos-2 to pos+2, clamped to the list bounds. The
     * current position goes first with priority. For example, with 4 keys and pos 0, the order is
     * 0 (priority), then 1 and 2.
     */
    public final void preloadAround(int pos) {
        if (pos < 0 || pos >= imageKeys.size()) {
            return;
        }
        int start = Math.max(0, pos - 2);
        int endIdx = Math.min(imageKeys.size() - 1, pos + 2);

        loadPosition(pos, true);
        for (int i = start; i <= endIdx; i++) {
            if (i == pos) {
                continue;
            }
            loadPosition(i, false);
        }
    }

    /**
     * Registers at most one persistent value listener per key for the life of the activity. The
     * listener fires on every change to that item until onDestroy removes it. Out-of-range
     * positions, positions with their loaded bit set, null keys and already requested keys are
     * ignored.
     */
    public final void loadPosition(int position, boolean isPriority) {
        if (position < 0 || position >= imageKeys.size() || loadedPositions.get(position)) {
            return;
        }
        String imageKey = imageKeys.get(position);
        if (imageKey == null || requestedKeys.contains(imageKey)) {
            return;
        }
        // The key is marked as requested before registration, and nothing here ever unmarks it.
        requestedKeys.add(imageKey);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("user_images")
                .child(ownerEmailKey)
                .child(imageKey);

        ImagePostListener listener = new ImagePostListener();
        listener.activity = this;
        listener.imageKey = imageKey;
        // The position is stored at registration time. The listener is also given the key, so it
        // can identify its item.
        listener.position = position;
        listener.priority = isPriority;
        // addValueEventListener keeps the listener attached, unlike a single-value read, so later
        // likes and caption edits reach it.
        ref.addValueEventListener(listener);
        imageListeners.put(imageKey, listener);
    }

    /**
     * Derives whether the current user has liked the item and whether any likes exist, then
     * updates the like UI either with the animation or directly. In the archived gallery the whole
     * like row is hidden instead.
     */
    public final void updateLikeState(int position, boolean animate) {
        if (likeButton == null || likeCount == null || likeContainer == null) {
            return;
        }
        if (fromArchivedGallery) {
            likeContainer.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> likes = (likesByImage != null && position >= 0 && position < likesByImage.size())
                ? likesByImage.get(position)
                : null;
        boolean hasLikes = likes != null && !likes.isEmpty();
        boolean isLiked = false;
        if (hasLikes && currentUserEmail != null) {
            // Like keys are e-mails with dots replaced by commas.
            isLiked = likes.containsKey(currentUserEmail.replace(".", ","));
        }
        AppHelpers.getUptimeLabel();
        if (animate) {
            // The animated path only changes views whose state actually changes. The direct path
            // below sets every view outright.
            animateLikeChange(likes, isLiked, hasLikes);
        } else {
            updateLikeUi(likes, isLiked, hasLikes);
        }
    }

    /**
     * The icon and its accessibility label follow isLiked. The count is visible and clickable only
     * when likes exist. Alpha and scale are reset to 1 in both branches, so any partial state left
     * by animateLikeChange is undone.
     */
    public final void updateLikeUi(Map<String, Object> likes, boolean isLiked, boolean hasLikes) {
        (likes != null ? Integer.valueOf(likes.size()) : "null").toString();
        AppHelpers.getUptimeLabel();
        if (isLiked) {
            likeButton.setImageResource(R.drawable.ic_heart_filled_24dp);
            likeButton.setContentDescription(getString(R.string.unlike_photo));
        } else {
            likeButton.setImageResource(R.drawable.ic_heart_outline_24dp);
            likeButton.setContentDescription(getString(R.string.like_photo));
        }
        if (hasLikes) {
            likes.size();
            String text = formatLikeCount(likes);
            AppHelpers.getUptimeLabel();
            likeCount.setText(text);
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setClickable(true);
            // The click listener gets the same map used for the text, so the dialog lists the
            // likes shown at this moment.
            likeCount.setOnClickListener(new LikesClickListener(this, likes, 1));
            likeCount.setAlpha(1f);
            likeCount.setScaleX(1f);
            likeCount.setScaleY(1f);
            likeCount.getAlpha();
            AppHelpers.getUptimeLabel();
        } else {
            AppHelpers.getUptimeLabel();
            likeCount.setVisibility(View.GONE);
            likeCount.setClickable(false);
            likeCount.setOnClickListener(null);
            likeCount.setAlpha(1f);
            likeCount.setScaleX(1f);
            likeCount.setScaleY(1f);
        }
    }

    /**
     * Returns "" for null or empty, "1 like" for a single entry and "<n> likes" otherwise, e.g. 5
     * entries give "5 likes".
     */
    public static String formatLikeCount(Map<String, Object> likes) {
        if (likes == null || likes.isEmpty()) {
            return "";
        }
        int count = likes.size();
        return count == 1 ? "1 like" : count + " likes";
    }

    /**
     * The button fades to 0 and shrinks to 0.8 over 150 ms, then LikeAnimationEndListener receives
     * the new state. The count has three cases: visible with likes still present fades out and
     * then runs ActivityRunnable code 1; hidden with likes now present is filled immediately at
     * alpha 0, and ActivityRunnable code 2 runs 150 ms later; visible with no likes left fades and
     * shrinks, then runs ActivityRunnable code 3. A hidden count with no likes is left unchanged.
     */
    public final void animateLikeChange(Map<String, Object> likes, boolean isLiked, boolean hasLikes) {
        final boolean wasVisible = likeCount.getVisibility() == View.VISIBLE;
        // True only when the count is currently hidden and likes now exist.
        final boolean shouldShow = !wasVisible && hasLikes;

        likeButton.animate()
                .alpha(0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(150L)
                .withEndAction(new LikeAnimationEndListener(this, shouldShow, isLiked, hasLikes, likes))
                .start();

        if (wasVisible && hasLikes) {
            likeCount.animate()
                    .alpha(0f)
                    .setDuration(150L)
                    .withEndAction(new ActivityRunnable(this, 1))
                    .start();
        } else if (shouldShow) {
            // The text and listener are set while the count is transparent, so the runnable posted
            // below only has to reveal it.
            likeCount.setAlpha(0f);
            likeCount.setScaleX(1f);
            likeCount.setScaleY(1f);
            String text = formatLikeCount(likes);
            likeCount.setText(text);
            likeCount.setVisibility(View.VISIBLE);
            likeCount.setClickable(true);
            likeCount.setOnClickListener(new LikesClickListener(this, likes, 0));
            likeCount.postDelayed(new ActivityRunnable(this, 2), 150L);
        } else if (wasVisible && !hasLikes) {
            likeCount.animate()
                    .alpha(0f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(150L)
                    .withEndAction(new ActivityRunnable(this, 3))
                    .start();
        }
    }

    /**
     * There are three caption states: a non-blank caption is shown at full opacity with a
     * translation link; a blank caption for the owner outside the archive shows the placeholder at
     * 0.6 alpha; otherwise the container is hidden. Editing by tap is enabled only for the owner
     * outside the archive.
     */
    public final void updateCaption(int position) {
        if (captionText == null || captionContainer == null) {
            return;
        }
        String caption = (captions != null && position >= 0 && position < captions.size())
                ? captions.get(position)
                : "";
        if (caption != null && !caption.trim().isEmpty()) {
            captionText.setText(caption);
            captionContainer.setVisibility(View.VISIBLE);
            captionText.setAlpha(1f);
            String captionTrimmed = caption.trim();
            if (captionSeeTranslation != null && captionText != null) {
                captionSeeTranslation.setVisibility(View.VISIBLE);
                captionSeeTranslation.setText(R.string.see_translation);
                captionSeeTranslation.setClickable(true);
                // One-element arrays carry mutable translation state into the listener. Because
                // they are created fresh on every call, changing pages resets the link with no
                // cached translation.
                final boolean[] showingTranslation = {false};
                final String[] originalCaptionText = {null};
                final String[] cachedTranslatedText = {null};
                // The trimmed caption is what gets translated, while the view shows the untrimmed
                // text.
                captionSeeTranslation.setOnClickListener(new MultiClickListener(this, showingTranslation, captionTrimmed, originalCaptionText, cachedTranslatedText, 2));
            }
        } else if (isOwner && !fromArchivedGallery) {
            captionText.setText(getString(R.string.caption_placeholder));
            captionContainer.setVisibility(View.VISIBLE);
            captionText.setAlpha(0.6f);
            if (captionSeeTranslation != null) {
                captionSeeTranslation.setVisibility(View.GONE);
                captionSeeTranslation.setOnClickListener(null);
            }
        } else {
            captionContainer.setVisibility(View.GONE);
            if (captionSeeTranslation != null) {
                captionSeeTranslation.setVisibility(View.GONE);
                captionSeeTranslation.setOnClickListener(null);
            }
        }

        // Runs ActivityRunnable code 0 after the caption text and visibility above have been
        // applied.
        captionText.post(new ActivityRunnable(this, 0));

        if (isOwner && !fromArchivedGallery) {
            captionText.setClickable(true);
            captionText.setOnClickListener(new FullScreenClickListener(this, 0));
            if (editCaptionButton != null) {
                editCaptionButton.setVisibility(View.VISIBLE);
            }
        } else if (fromArchivedGallery) {
            captionText.setClickable(false);
            captionText.setOnClickListener(null);
            if (editCaptionButton != null) {
                editCaptionButton.setVisibility(View.GONE);
            }
        }
    }

    public final void showEditCaptionDialog() {
        if (!isOwner || fromArchivedGallery) {
            return;
        }
        // The position is read once and bound into the save and remove listeners, so they act on
        // this page even if the pager moves while the dialog is open.
        int position = imagePager.getCurrentItem();
        String caption = (captions != null && position >= 0 && position < captions.size())
                ? captions.get(position)
                : "";
        String placeholder = getString(R.string.caption_placeholder);
        // Text that equals the placeholder string is treated as empty, so the placeholder is never
        // offered for saving as a real caption.
        if (caption != null && caption.equals(placeholder)) {
            caption = "";
        }

        EditText input = new EditText(this);
        input.setText(caption != null ? caption : "");
        input.setHint(getString(R.string.caption_hint));
        input.setMaxLines(5);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // 16 dp converted to pixels and truncated, e.g. a density of 2.625 gives (int) 42.0 = 42
        // px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        input.setPadding(padding, padding, padding, padding);
        // Caps the caption at 300 characters as it is typed.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        InsetAlertDialog builder = new InsetAlertDialog(this, 0);
        DialogParams params = (DialogParams) builder.params;
        params.title = getString(R.string.edit_caption_title);
        params.view = input;
        builder.setPositiveButton(getString(R.string.save), new PhotoRenameListener(this, input, position));
        builder.setNegativeButton(getString(R.string.cancel), new DismissListener(0));
        // The neutral button is set through the params fields and is bound to the same position as
        // Save.
        params.neutralButtonText = getString(R.string.remove);
        params.neutralButtonListener = new CaptionRemoveListener(this, position);
        builder.show();
    }

    /**
     * The text is trimmed before writing, e.g. "  hi " becomes "hi". An empty result writes null,
     * which deletes the caption child in updateChildren. The success listener receives the
     * position and the trimmed text, and failures go to FullScreenFailureListener code 0.
     */
    public final void saveCaption(int position, String captionText) {
        if (position < 0 || position >= imageKeys.size()) {
            AppHelpers.logError("saveCaption: Invalid position " + position + ", imageKeys size: " + imageKeys.size());
            return;
        }
        String caption = captionText.trim();
        String imageKey = imageKeys.get(position);
        AppHelpers.getUptimeLabel();
        DatabaseReference imageRef = FirebaseDatabase.getInstance().getReference("user_images")
                .child(ownerEmailKey)
                .child(imageKey);
        AppHelpers.getUptimeLabel();

        HashMap<String, Object> updateData = new HashMap<>();
        if (caption.isEmpty()) {
            updateData.put("caption", null);
        } else {
            updateData.put("caption", caption);
        }

        imageRef.updateChildren(updateData)
                .addOnSuccessListener(new ImageSavedListener(this, position, caption))
                .addOnFailureListener(new FullScreenFailureListener(this, 0));
    }

    /**
     * Hidden in the archived gallery. Otherwise the button shows when comments are enabled or the
     * viewer is the owner. The count includes only map entries whose "text" is non-blank and whose
     * "email" is not blocked; non-string fields count as "". For example, 3 comments with one
     * blank and one from a blocked user show 1.
     */
    public final void updateCommentCount(int position) {
        if (commentButton == null || commentCount == null) {
            return;
        }
        if (fromArchivedGallery) {
            commentButton.setVisibility(View.GONE);
            commentCount.setVisibility(View.GONE);
            return;
        }
        boolean isDisabled = isCommentsDisabled(position);
        if (!isDisabled || isOwner) {
            commentButton.setVisibility(View.VISIBLE);

            int commentCountValue = 0;
            if (comments != null && position >= 0 && position < comments.size()) {
                Map<String, Object> commentsMap = comments.get(position);
                if (commentsMap != null && !commentsMap.isEmpty()) {
                    for (Object value : commentsMap.values()) {
                        if (value instanceof Map) {
                            Map<?, ?> commentData = (Map<?, ?>) value;
                            String userEmail = commentData.get("email") instanceof String ? (String) commentData.get("email") : "";
                            String commentText = commentData.get("text") instanceof String ? (String) commentData.get("text") : "";
                            // isBlocked reads the block list from preferences on each call, so it
                            // runs once per counted comment.
                            if (!commentText.trim().isEmpty() && !isBlocked(userEmail)) {
                                commentCountValue++;
                            }
                        }
                    }
                }
            }
            if (commentCountValue > 0) {
                // A plural resource picks the singular or plural form for the count.
                commentCount.setText(getResources().getQuantityString(R.plurals.comments_count, commentCountValue, commentCountValue));
                commentCount.setVisibility(View.VISIBLE);
            } else {
                commentCount.setVisibility(View.GONE);
            }
        } else {
            commentButton.setVisibility(View.GONE);
            commentCount.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the comments dialog for the current page. The comments are read once with a
     * single-value fetch, so while the dialog is open it does not receive changes made by others.
     * The progress view is shown until CommentsLoadListener handles the result.
     */
    public final void showComments() {
        if (fromArchivedGallery) {
            return;
        }
        int position = imagePager.getCurrentItem();
        if (position < 0 || position >= imageKeys.size()) {
            return;
        }
        String imageKey = imageKeys.get(position);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_photo_comments, null);
        LinearLayout commentsList = dialogView.findViewById(R.id.comments_list_container);
        ScrollView commentsScrollView = dialogView.findViewById(R.id.commentsScrollView);
        TextView commentsEmpty = dialogView.findViewById(R.id.comments_empty_text);
        TextView commentsTitle = dialogView.findViewById(R.id.comments_title);
        View commentsProgress = dialogView.findViewById(R.id.comments_progress_bar);
        View commentInputRow = dialogView.findViewById(R.id.comment_input_row);
        EditText commentInput = dialogView.findViewById(R.id.comment_input);
        ImageButton sendCommentButton = dialogView.findViewById(R.id.comment_send_button);
        SwitchCompat allowCommentsSwitch = dialogView.findViewById(R.id.allow_comments_switch);
        ImageButton exitCommentsButton = dialogView.findViewById(R.id.exit_comments_button);
        Button closeCommentsButton = dialogView.findViewById(R.id.close_comments_button);

        InsetAlertDialog builder = new InsetAlertDialog(this, 0);
        ((DialogParams) builder.params).view = dialogView;
        AlertDialog dialog = builder.create();

        // A one-element array, so the switch listener can change the flag that CommentsRunnable
        // reads when it refreshes the dialog.
        final boolean[] commentsBlocked = {isCommentsDisabled(position)};
        CommentsRunnable updateCommentsUi = new CommentsRunnable(this, commentsBlocked, commentInputRow, commentsList, commentsEmpty, commentsTitle, 0);

        if (isOwner) {
            allowCommentsSwitch.setVisibility(View.VISIBLE);
            // The switch shows "allowed", so it is checked when comments are not disabled.
            allowCommentsSwitch.setChecked(!commentsBlocked[0]);
            // The listener holds a reference to itself so it can detach while reverting the switch.
            final CompoundButton.OnCheckedChangeListener[] listenerRef = new CompoundButton.OnCheckedChangeListener[1];
            listenerRef[0] = new CommentsSwitchListener(this, commentsBlocked, position, imageKey, allowCommentsSwitch, listenerRef, updateCommentsUi);
            allowCommentsSwitch.setOnCheckedChangeListener(listenerRef[0]);
        }

        // Runs once before the fetch, so the input row and empty text match the current flag
        // immediately.
        updateCommentsUi.run();

        commentsProgress.setVisibility(View.VISIBLE);
        FirebaseDatabase.getInstance().getReference("user_images")
                .child(ownerEmailKey)
                .child(imageKey)
                .child("comments")
                .addListenerForSingleValueEvent(new CommentsLoadListener(
                        this,
                        commentsProgress,
                        position,
                        inflater,
                        commentsList,
                        imageKey,
                        updateCommentsUi,
                        commentsScrollView));

        // The send listener gets the same list, scroll view and refresh runnable as the load
        // listener, so new comments land in the same container.
        sendCommentButton.setOnClickListener(new SendCommentClickListener(position, updateCommentsUi, inflater, commentInput, sendCommentButton, commentsList, commentsScrollView, this, imageKey));

        exitCommentsButton.setOnClickListener(new DismissClickListener(dialog, 0));
        closeCommentsButton.setOnClickListener(new DismissClickListener(dialog, 1));

        dialog.show();
        DialogUtils.applyInsets(dialog, null);
        DialogUtils.constrainWidth(dialog, R.dimen.tablet_sheet_max_width, false);
        DialogUtils.applyInsets(dialog, dialogView);
    }

    /**
     * Adds one comment row, skipping blocked authors. The row also gets a FriendlyMessage that the
     * avatar's profile click listener receives. comment.photoUrl must be non-null, because isEmpty
     * is called on it. addToTop inserts the row at index 0 instead of appending it.
     */
    public final void addCommentView(LayoutInflater inflater, LinearLayout container, CommentData comment, String imageKey,
                                     int position, CommentsRunnable updateCommentsUi, boolean addToTop) {
        if (isBlocked(comment.email)) {
            return;
        }
        View itemView = inflater.inflate(R.layout.item_photo_comment, container, false);
        CircleImageView userPhoto = itemView.findViewById(R.id.comment_user_photo);
        TextView userName = itemView.findViewById(R.id.comment_user_name);
        TextView commentTextView = itemView.findViewById(R.id.comment_text);
        TextView seeTranslation = itemView.findViewById(R.id.comment_see_translation);
        TextView timestamp = itemView.findViewById(R.id.comment_timestamp);
        ImageButton deleteButton = itemView.findViewById(R.id.comment_delete_button);

        FriendlyMessage message = new FriendlyMessage();
        String name = comment.name;
        message.setName(name);
        String email = comment.email;
        message.setEmail(email);
        String photoUrl = comment.photoUrl;
        message.setPhotoUrl(photoUrl);
        String text = comment.text;
        message.setText(text);
        long time = comment.time;
        // A time of 0 or less means unknown. It is left out of the message and hides the timestamp
        // view.
        if (time > 0L) {
            HashMap<String, Object> timeMap = new HashMap<>();
            // FriendlyMessage takes its time as a map under the "time" key.
            timeMap.put("time", time);
            message.setTime(timeMap);
        }

        userName.setText(name);
        commentTextView.setText(text);
        if (time > 0L) {
            timestamp.setText(new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(time)));
            timestamp.setVisibility(View.VISIBLE);
        } else {
            timestamp.setVisibility(View.GONE);
        }

        seeTranslation.setText(R.string.see_translation);
        seeTranslation.setClickable(true);
        final boolean[] showingTranslation = {false};
        final String[] originalText = {null};
        final String[] cachedTranslatedText = {null};
        // Each row gets its own fresh translation state, so rows translate independently.
        seeTranslation.setOnClickListener(new CommentTranslateListener(this, seeTranslation, showingTranslation, commentTextView, text, originalText, cachedTranslatedText));

        if (!photoUrl.isEmpty()) {
            Glide.with(this).load(photoUrl).placeholder(R.drawable.profile_avatar).into(userPhoto);
        } else {
            userPhoto.setImageResource(R.drawable.profile_avatar);
        }
        userPhoto.setClickable(true);
        userPhoto.setOnClickListener(new ProfileClickListener(this, message, userPhoto, 2));

        // The author check is an exact string comparison with the stored e-mail. Delete is offered
        // to the author or to the gallery owner; otherwise the button keeps its layout default.
        boolean isAuthor = !TextUtils.isEmpty(currentUserEmail) && currentUserEmail.equals(email);
        if (isOwner || isAuthor) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new CommentDeleteListener(position, updateCommentsUi, comment, itemView, container, this, imageKey));
        }

        if (addToTop) {
            container.addView(itemView, 0);
        } else {
            container.addView(itemView);
        }
    }

    /**
     * A null list, an out-of-range position or a non-TRUE value all mean comments are allowed.
     */
    public final boolean isCommentsDisabled(int position) {
        return commentsDisabled != null && position >= 0 && position < commentsDisabled.size()
                && Boolean.TRUE.equals(commentsDisabled.get(position));
    }

    /**
     * The block list comes from the signed-in e-mail's stored list; without an e-mail, from the
     * last session snapshot; failing that, from the list of the legacy owner key; otherwise it is
     * "". The list is re-read from preferences on every call.
     */
    public final boolean isBlocked(String email) {
        String blockList;
        if (!TextUtils.isEmpty(currentUserEmail)) {
            blockList = AppPreferences.getBlockList(this, currentUserEmail);
        } else {
            String lastSessionBlock = AppPreferences.getString(this, "last_session_block_list_snapshot", "");
            if (!lastSessionBlock.isEmpty()) {
                blockList = lastSessionBlock;
            } else {
                String legacyOwner = AppPreferences.getString(this, "chat_block_list_owner_email", "");
                blockList = !legacyOwner.isEmpty() ? AppPreferences.getBlockList(this, legacyOwner) : "";
            }
        }
        return NasaPlusSorter.containsEmail(blockList, email);
    }

    @Override
    public void finish() {
        super.finish();
        // The zero transition matches onCreate, so closing is not animated.
        overridePendingTransition(0, 0);
    }

    /**
     * Called from setupViewPager. It clears any system UI flags so the bars are shown, re-shows
     * the overlays if they were hidden, and resets and hides the video controls when the page is
     * not a video. Video pages keep their controls as they are.
     */
    public final void resetViewsForPage(int position) {

        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        if (!controlsVisible) {
            showControls();
            controlsVisible = true;
        }

        if (pagerAdapter != null && !pagerAdapter.isVideoAt(position)) {
            if (playbackControls != null) {
                playbackControls.reset();
                playbackControls.hide();
            }
            if (galleryVideoControls != null) {
                galleryVideoControls.setVisibility(View.GONE);
            }
        }
    }

    public static void applyPendingScroll(FullScreenImageActivity activity) {
        if (activity.pagerAdapter == null || activity.imagePager == null) {
            return;
        }
        // Both coordinates are read and reset before posting, so each pending scroll is applied
        // once.
        final int x = activity.pendingX;
        final int y = activity.pendingY;
        activity.pendingX = -1;
        activity.pendingY = -1;
        // Either coordinate being 0 or more is enough, e.g. x=-1, y=200 still posts a
        // ScrollRunnable with both values.
        if (x >= 0 || y >= 0) {
            activity.imagePager.post(new ScrollRunnable(activity, x, y, 1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppHelpers.getUptimeLabel();

        // Only the current page's video is paused, and the adapter marks that position as not
        // playing.
        if (pagerAdapter != null && imagePager != null) {
            int currentItem = imagePager.getCurrentItem();
            AppHelpers.getUptimeLabel();
            ZoomableMediaViewHolder holder = pagerAdapter.getViewHolder(currentItem);
            if (holder != null && holder.videoView != null) {
                holder.videoView.pause();
            }
            pagerAdapter.setPlaying(currentItem, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelpers.getUptimeLabel();

        // The privacy load is repeated on every resume with a new cache callback.
        if (ownerEmail != null) {
            realtimeListener.cache = new UserListEnterCallback(this, 7);
            realtimeListener.loadPhotoPrivacy(ownerEmailKey);
        }
        if (pagerAdapter != null && imagePager != null) {
            int currentItem = imagePager.getCurrentItem();
            AppHelpers.getUptimeLabel();
            // Posted so the page-switch work for the current item runs after the resume completes.
            imagePager.post(new PageSwitchRunnable(this, currentItem, 0));
        }
    }

    /**
     * Releases every bound holder's video, detaches the playback controls, unsubscribes the
     * realtime helper, removes each image listener from its own path, and clears the static
     * holder. If onCreate finished early, imageListeners is empty, so the loop never uses the null
     * ownerEmailKey.
     */
    @Override
    public void onDestroy() {

        if (pagerAdapter != null) {
            for (ZoomableMediaViewHolder holder : (Collection<ZoomableMediaViewHolder>) pagerAdapter.holders.values()) {
                if (holder != null) {
                    holder.releaseVideo();
                }
            }
        }

        if (playbackControls != null) {
            playbackControls.hide();
            // Removing the pending hide runnable keeps the auto-hide from running after the
            // controls are dropped.
            playbackControls.handler.removeCallbacks(playbackControls.hideRunnable);

            playbackControls.videoHolder = null;
            playbackControls.playerListener = null;
            playbackControls.stateListener = null;
            playbackControls.progressListener = null;
            playbackControls = null;
        }

        if (realtimeListener != null) {
            realtimeListener.unsubscribe();
        }

        for (Map.Entry<String, ImagePostListener> entry : imageListeners.entrySet()) {
            FirebaseDatabase.getInstance().getReference("user_images")
                    .child(ownerEmailKey)
                    .child(entry.getKey())
                    .removeEventListener(entry.getValue());
        }
        // The map is cleared after every listener has been removed.
        imageListeners.clear();

        // The static slot is cleared again, so this gallery's lists are not retained after the
        // activity is gone.
        GalleryDataHolder.pendingGallery = null;
        super.onDestroy();
    }

    /**
     * This callback runs only when the activity handles the change itself instead of being
     * recreated. The pager is re-laid out, and ResizeLayoutListener code 5 runs once the new size
     * has been laid out.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (imagePager != null && pagerAdapter != null) {
            imagePager.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 5));
            imagePager.requestLayout();
        }
    }
}
