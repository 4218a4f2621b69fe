/*
 * Plays one user's stories, taken from an intent extra. onCreate builds one horizontal bar per
 * story. loadStory fills the bars before the index, shows the image through Glide, writes the
 * viewed mark and restarts the countdown. The countdown is a Runnable reposted every TICK_MS on
 * the main handler: each tick adds to elapsedMs, advances the current bar and calls showNext at
 * STORY_DURATION_MS, which loads the next story or closes after the last. onPause and onDestroy
 * stop the chain; onResume restarts it without resetting elapsedMs, so a hidden story continues
 * where it stood.
 */
package com.talnotor.iss_free.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.Story;
import com.talnotor.iss_free.entity.UserStories;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityDialogListener;
import unnamed.DeleteStoryClickListener;

/**
 * Shows one user's stories full screen, one after the other, each for STORY_DURATION_MS with a
 * progress bar per story (started by the stories strip, ClickHandler5 kind 10). A tap on the right
 * half goes on, on the left half back; the owner can long-press a story to delete it.
 */
public class StoriesViewerActivity extends AppCompatActivity {
    public static final int UNSET = -1;
    public static int storyMode = 0;
    /**
     * With TICK_MS at 50 this gives 100 ticks per story, each adding exactly one percent to the
     * bar (elapsedMs * 100 / 5000).
     */
    public static final long STORY_DURATION_MS = 5000L;
    private static final long TICK_MS = 50L;

    /**
     * Bound to the main looper, so every tick runs on the UI thread and can touch the bars
     * directly.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public Runnable progressTask;
    /**
     * Cleared by stopTimer; a tick that runs after that returns at once without reposting itself.
     */
    public boolean timerActive;
    /** A dialog over the viewer holds the timer until it is closed. */
    public boolean pendingFinish;
    /**
     * True between onResume and onPause.
     */
    public boolean isActive;
    /**
     * While true, onResume leaves the timer stopped.
     */
    public boolean isDeleting;
    /**
     * Starts empty, so the isEmpty check in onCreate also covers a missing or null extra.
     */
    public List<Story> stories = new ArrayList<>();
    public int currentIndex;
    public String currentUserId;
    public String currentUserName;
    public UserStories userStories;
    /**
     * Milliseconds of the current story already shown; only loadStory resets it, so a pause and
     * resume keep the same position.
     */
    public long elapsedMs;
    public LinearLayout progressContainer;
    public ImageView storyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stories_viewer);
        // getSerializableExtra gives null for a missing extra; the null check below then leaves
        // stories empty.
        userStories = (UserStories) getIntent().getSerializableExtra("extra_user_stories");
        currentUserId = getIntent().getStringExtra("extra_current_user_id");
        currentUserName = getIntent().getStringExtra("extra_current_user_name");
        if (userStories != null) {
            stories = userStories.getStoryList();
        }
        // With nothing to show the screen closes; the return also keeps stories.get below from
        // failing on an empty list.
        if (stories.isEmpty()) {
            finish();
            return;
        }
        progressContainer = findViewById(R.id.stories_progress_container);
        storyImage = findViewById(R.id.stories_image);
        ((TextView) findViewById(R.id.stories_user_name)).setText(userStories.getUserName());
        findViewById(R.id.stories_close).setOnClickListener(v -> finish());
        storyImage.setOnTouchListener((v, event) -> {
            // Only a short tap (under 400 ms from down to up) steps. A long press lifts later than
            // that, so it never steps and is left to the long-click listener. Returning false lets
            // the view keep handling the event, which that long click needs.
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 400L) {
                // A tap left of the middle goes back, and the middle itself counts as right; on a
                // 1080-pixel-wide image x = 540 goes forward.
                if (event.getX() < v.getWidth() / 2f) {
                    showPrevious();
                } else {
                    showNext();
                }
            }
            return false;
        });
        storyImage.setOnLongClickListener(v -> {
            showStoryMenu();
            return true;
        });
        int position = getIntent().getIntExtra("extra_story_position", 0);
        // A negative position, or one past the end (for example 5 with three stories), falls back
        // to the first story.
        currentIndex = position >= 0 && position < stories.size() ? position : 0;
        // The bars must exist before loadStory, which sets their progress by index.
        setupProgressBars();
        loadStory(currentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // onResume also follows onCreate; resumeTimer removes any posted task first, so restarting
        // after loadStory's start never runs two chains.
        if (!stories.isEmpty() && !isDeleting) {
            resumeTimer();
        }
    }

    @Override
    protected void onPause() {
        isActive = false;
        // Without this the handler would keep advancing stories while the screen is hidden.
        stopTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so it does not stay queued on the main handler after the
        // activity is gone.
        stopTimer();
        super.onDestroy();
    }

    /** One bar per story. */
    public void setupProgressBars() {
        // Clearing first makes a repeated call rebuild the bars rather than add more.
        progressContainer.removeAllViews();
        for (int i = 0; i < stories.size(); i++) {
            ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            // Width 0 with weight 1 splits the row evenly: four stories give each bar a quarter,
            // less 2 pixels of margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(2, 0, 2, 0);
            progressContainer.addView(bar, params);
        }
    }

    public void loadStory(int index) {
        currentIndex = index;
        // Bars before the index read full and the rest empty; going back from index 2 to 1 thus
        // empties bar 1 again.
        for (int i = 0; i < progressContainer.getChildCount(); i++) {
            ((ProgressBar) progressContainer.getChildAt(i)).setProgress(i < index ? 100 : 0);
        }
        Story story = stories.get(index);
        Glide.with(this).load(story.getMediaUrl()).into(storyImage);
        markViewed(story);
        // Every load starts the countdown from zero, including when showPrevious reloads the first
        // story.
        elapsedMs = 0L;
        resumeTimer();
    }

    /** Records that the current user saw the story (viewedBy/&lt;userId&gt; under the story). */
    public void markViewed(Story story) {
        // Nothing is written without a signed-in user id or a story id, or when the loaded story
        // already lists this viewer.
        if (currentUserId == null || currentUserId.isEmpty() || story.getStoryId() == null || story.isViewedBy(currentUserId)) {
            return;
        }
        // Both copies of the story are marked: stories/<id> and the owner's user_stories entry.
        String viewerKey = currentUserId.replace(".", ",");
        java.util.Map<String, Object> updates = new java.util.HashMap<>();
        // ServerValue.TIMESTAMP is replaced by the server's own time when the write lands.
        updates.put("stories/" + story.getStoryId() + "/viewedBy/" + viewerKey, ServerValue.TIMESTAMP);
        if (story.getUserId() != null) {
            updates.put("user_stories/" + story.getUserId().replace(".", ",") + "/stories/" + story.getStoryId() + "/viewedBy/" + viewerKey, ServerValue.TIMESTAMP);
        }
        // Both paths go out in a single multi-location update.
        FirebaseDatabase.getInstance().getReference().updateChildren(updates);
    }

    /** Starts or continues the current story's countdown from where it stopped. */
    public void resumeTimer() {
        // Removing the earlier task first keeps exactly one tick chain running.
        stopTimer();
        timerActive = true;
        progressTask = new Runnable() {
            @Override
            public void run() {
                if (!timerActive) {
                    return;
                }
                // While pendingFinish is set, each tick reposts without advancing, so the story
                // keeps its position until the flag is cleared.
                if (!pendingFinish) {
                    elapsedMs += TICK_MS;
                    // getChildAt returns null when no bar exists at that index, and the tick then
                    // just skips the bar update.
                    View bar = progressContainer.getChildAt(currentIndex);
                    if (bar != null) {
                        ((ProgressBar) bar).setProgress((int) Math.min(100L, elapsedMs * 100L / STORY_DURATION_MS));
                    }
                    // At 5000 ms, tick 100, the bar is full. showNext starts a new task for the
                    // next story, so this one returns without reposting.
                    if (elapsedMs >= STORY_DURATION_MS) {
                        showNext();
                        return;
                    }
                }
                uiHandler.postDelayed(this, TICK_MS);
            }
        };
        uiHandler.postDelayed(progressTask, TICK_MS);
    }

    public void stopTimer() {
        // progressTask is still null when onDestroy follows the early finish in onCreate.
        if (progressTask != null) {
            uiHandler.removeCallbacks(progressTask);
        }
        timerActive = false;
    }

    public void showNext() {
        // Past the last story the viewer closes instead of wrapping round.
        if (currentIndex + 1 < stories.size()) {
            loadStory(currentIndex + 1);
        } else {
            finish();
        }
    }

    public void showPrevious() {
        // On the first story a left tap restarts it from zero instead of leaving.
        loadStory(currentIndex > 0 ? currentIndex - 1 : 0);
    }

    /** The owner's menu: its first item asks to delete the story shown. */
    public void showStoryMenu() {
        Story story = stories.get(currentIndex);
        // Only the story's author gets the menu; for anyone else the long press still counts as
        // handled but does nothing.
        if (currentUserId == null || !currentUserId.equals(story.getUserId())) {
            return;
        }
        // Set before the dialog shows so no tick advances while it is open.
        pendingFinish = true;
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.stories_delete)}, new DeleteStoryClickListener(this, story, 1))
                .setOnDismissListener(new ActivityDialogListener(this, 1))
                .show();
    }
}
