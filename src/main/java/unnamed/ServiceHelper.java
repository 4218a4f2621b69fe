/*
 * Multi-role helper whose behaviour depends on kind. As an ad callback it fills a banner frame. As
 * a database listener it answers a stats callback once per event, with empty stats on missing data
 * or cancellation. Its stream methods forward to a new ProductDetailsParamsBuilder built from the
 * same four fields. The shared instance uses kind 0 with the application cache directory as
 * payload, and describeCache sums its file counts and sizes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.File;

/**
 * Helper for several owners; kind says which, target and payload hold what it works with:
 * <ul>
 *   <li>7: in-house banner shown by an AppLovin banner slot (payload: the ad frame)</li>
 *   <li>8: stream URL resolver of the Artemis live screen (payload: the video id)</li>
 *   <li>17: one read of a user's chat stats (payload: the UserStatsCallback)</li>
 * </ul>
 * The shared instance ({@link #getInstance}) describes the app's file cache.
 */
public final class ServiceHelper implements AdCallback, ValueEventListener {
    private static ServiceHelper instance;

    public final int kind;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public long onlineCount;

    public ServiceHelper(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public static synchronized ServiceHelper getInstance(Context context) {
        if (instance == null) {
            // Both fields come from the application context, so the singleton keeps no activity
            // alive.
            instance = new ServiceHelper(context.getApplicationContext(), context.getApplicationContext().getCacheDir(), false, 0);
        }
        return instance;
    }

    /** Files and size of the app's cache directory, e.g. "12 files, 3MB". */
    public String describeCache() {
        long[] totals = new long[2];
        // totals[0] counts files and totals[1] sums their bytes, across all subdirectories.
        count((File) payload, totals);
        // Integer division rounds down: 12 files of 3,500,000 bytes in all show as "12 files,
        // 3MB".
        return totals[0] + " files, " + (totals[1] / 1048576L) + "MB";
    }

    private static void count(File file, long[] totals) {
        // listFiles returns null for a non-directory or unreadable path, which ends that branch
        // with nothing added.
        File[] children = file != null ? file.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                count(child, totals);
            } else {
                totals[0]++;
                totals[1] += child.length();
            }
        }
    }

    public void updateOnlineCount(long count) {
        this.onlineCount = count;
    }

    // Kind 8: the Artemis stream URL, handled as ProductDetailsParamsBuilder's Artemis part
    // (target: the activity, payload: the video id for the embed fallback).

    public void onPlayStreamUrl(String url) {
        // A new builder is made per call from the same target, payload, flag and kind, so no state
        // is kept between calls.
        new ProductDetailsParamsBuilder(target, payload, flag, kind).onPlayStreamUrl(url);
    }

    public void onResolveFailed(String message) {
        new ProductDetailsParamsBuilder(target, payload, flag, kind).onResolveFailed(message);
    }

    public void showMessage(String message) {
        onResolveFailed(message);
    }

    // Kind 7: the in-house banner of an AppLovin slot.

    @Override
    public void onViewReady(View view) {
        FrameLayout frame = (FrameLayout) payload;
        AppLovinBannerAdListener slot = (AppLovinBannerAdListener) target;
        // Does nothing unless the slot has flagged its fallback as shown; removeAllViews then
        // replaces any earlier content.
        if (frame == null || !slot.nativeFallbackShown) {
            return;
        }
        frame.removeAllViews();
        frame.addView(view);
        frame.setVisibility(View.VISIBLE);
        frame.setAlpha(1f);
    }

    // Kind 17: the chat stats of one user.

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // A missing node or a value that maps to null both yield empty stats, so the callback
        // always gets a non-null object.
        ChatUserStats stats = snapshot.exists() ? snapshot.getValue(ChatUserStats.class) : null;
        ((UserStatsCallback) payload).onResult(stats != null ? stats : new ChatUserStats());
    }

    @Override
    public void onCancelled(DatabaseError error) {
        ((UserStatsCallback) payload).onResult(new ChatUserStats());
    }
}
