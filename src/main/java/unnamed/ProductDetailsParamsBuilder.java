/*
 * Several unrelated callbacks share one class, and the int `kind` picks the behaviour while
 * `primary` and `secondary` hold whatever that behaviour needs. The first behaviour is a video
 * file cache, the lazily built singleton, which is a "video_cache" folder in which a data file
 * counts as complete only when a sibling ".ok" marker records its exact length. As a Firebase
 * ValueEventListener, kind 14 syncs a chat opt-out flag into preferences and other kinds run a
 * capped user-name search. The remaining methods are a scroll callback that resizes an ad,
 * stream-resolution callbacks for ArtemisLiveActivity and an animated online-user count.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.ChatUserValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.concurrent.ConcurrentHashMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParserException;

public final class ProductDetailsParamsBuilder implements ScrollChangeCallback, ValueEventListener {
    /**
     * Set only by getInstance, which builds it through the Context constructor with kind 0, so it
     * always holds the file cache.
     */
    public static ProductDetailsParamsBuilder instance;
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * Meaning depends on kind: the cache folder File, a Context for kind 14, the search query
     * String, a View for scrolling, a stream String, or a WeakReference to MainActivity.
     */
    public Object primary;
    /**
     * Companion of primary: the cache's two-thread pool, a Runnable for kind 14, the
     * UserSearchCache, a second View, the ArtemisLiveActivity, or a WeakReference to ChatFragment.
     */
    public Object secondary;

    public ProductDetailsParamsBuilder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * The kind is 18 whatever int is passed, and the query goes into primary and the cache into
     * secondary, which is the layout the default branches of onDataChange and onCancelled read.
     */
    public ProductDetailsParamsBuilder(int i, UserSearchCache chatUserSearch, String str) {
        this.kind = 18;
        this.secondary = chatUserSearch;
        this.primary = str;
    }

    /**
     * Both slots stay null, so only behaviours that read neither slot may run on such an instance.
     */
    public ProductDetailsParamsBuilder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The switch has only a default branch, so every i builds the cache: a two-thread pool in
     * secondary, the folder in primary, then one scrub pass.
     */
    public ProductDetailsParamsBuilder(Context context, int i) {
        this.kind = i;
        switch (i) {
            default:
                new ConcurrentHashMap();
                this.secondary = Executors.newFixedThreadPool(2);
                Collections.newSetFromMap(new ConcurrentHashMap());
                File file2 = new File(context.getExternalFilesDir(null), "video_cache");
                this.primary = file2;
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                try {
                    // listFiles returns null when the folder cannot be listed, and the scrub is
                    // then skipped.
                    File[] fileArrListFiles = file2.listFiles();
                    if (fileArrListFiles != null) {
                        int length = fileArrListFiles.length;
                        int i2 = 0;
                        int i3 = 0;
                        while (i3 < length) {
                            File file3 = fileArrListFiles[i3];
                            String name = file3.getName();
                            // Marker and ".part" files are left alone here, and any other file
                            // failing isCompleteFile is removed together with its marker; for
                            // example, a 40,000-byte file with a matching marker is deleted, being
                            // under the 65,536-byte minimum.
                            if (!name.endsWith(".ok") && !name.endsWith(".part") && !isCompleteFile(file3)) {
                                File markerFile = new File(file3.getAbsolutePath() + ".ok");
                                if (markerFile.exists()) {
                                    markerFile.delete();
                                }
                                file3.delete();
                                i2++;
                            }
                            i3++;
                        }
                        // The warning is logged only when at least one file was deleted.
                        if (i2 > 0) {
                            AppHelpers.logWarning("fileCache scrubbed legacy incomplete files=" + i2);
                        }
                    }
                } catch (Exception e2) {
                    // An exception ends the scrub early, leaving the files not yet visited
                    // untouched.
                    AppHelpers.logErrorWithThrowable("fileCache scrub failed", e2);
                }
                ((File) this.primary).getAbsolutePath();
                AppHelpers.getUptimeLabel();
                return;
        }
    }

    /**
     * Argument order is crossed: the first object goes into secondary and the second into primary.
     */
    public ProductDetailsParamsBuilder(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public static synchronized ProductDetailsParamsBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ProductDetailsParamsBuilder(context.getApplicationContext(), 0);
        }
        return instance;
    }

    /**
     * A file is complete when it exists, is at least 65,536 bytes long, has a ".ok" sibling whose
     * first line parses to a positive long, and that number equals its length. A 200,000-byte file
     * with marker "200000" passes, and marker "199999" fails. Any read or parse error counts as
     * incomplete.
     */
    public static boolean isCompleteFile(File file) {
        if (!file.exists() || file.length() < 65536) {
            return false;
        }
        File file2 = new File(file.getAbsolutePath() + ".ok");
        if (!file2.exists()) {
            return false;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file2));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            if (line != null) {
                long j = Long.parseLong(line.trim());
                if (j > 0 && file.length() == j) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The instance must have been built with two Views, which are handed to AdSizeHelper on every
     * scroll.
     */
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2) {
        AdSizeHelper.update(nestedScrollView, (View) this.primary, (View) this.secondary);
    }

    /**
     * Kind 14 still runs its Runnable, so the code waiting on the sync goes on after an error. The
     * search branch reports an empty list with flag false if a callback is registered.
     */
    @Override
    public void onCancelled(DatabaseError dbError) {
        switch (this.kind) {
            case 14:
                ErrorLogger.logWithBuilder(new StringBuilder("sync opt-out: "), dbError.getMessage(), "ChatChampionsOptOut");
                AppSettingsOpener.runOnMainThread((Runnable) this.secondary);
                return;
            default:
                Log.e("ChatUserSearchDatabase", "Limited full search cancelled: " + dbError.getMessage());
                UserSearchHolder userSearchHolder = (UserSearchHolder) ((UserSearchCache) this.secondary).callback;
                if (userSearchHolder != null) {
                    userSearchHolder.onResults(new ArrayList(), false);
                    return;
                }
                return;
        }
    }

    /**
     * Only complete data files are counted, and the size is shown in MiB with one decimal: three
     * files totalling 5,242,880 bytes give "Cache: 3 files, 5.0MB".
     */
    public String describeCache() {
        try {
            File[] fileArrListFiles = ((File) this.primary).listFiles();
            if (fileArrListFiles == null) {
                return "Cache: empty";
            }
            long j = 0;
            int i = 0;
            for (File file : fileArrListFiles) {
                if (!file.getName().endsWith(".ok") && !file.getName().endsWith(".part") && isCompleteFile(file)) {
                    i++;
                    j += file.length();
                }
            }
            return "Cache: " + i + " files, " + String.format(Locale.US, "%.1f", Double.valueOf(j / 1048576.0d)) + "MB";
        } catch (Exception e) {
            return "Cache: error";
        }
    }

    /**
     * Kind 14 treats a stored true, or any value whose text equals "true" ignoring case, as opted
     * out, so participation becomes false. A missing node or any other value means participating.
     * The preference is written only when it changes, and the Runnable always runs afterwards.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 14:
                boolean z = true;
                if (dataSnapshot.exists()) {
                    Object value = dataSnapshot.getValue();
                    if (value == null ? false : Boolean.TRUE.equals(value) ? true : "true".equalsIgnoreCase(String.valueOf(value))) {
                        z = false;
                    }
                }
                Context context = (Context) this.primary;
                if (AppPreferences.isChatChampionsParticipating(context) != z) {
                    AppPreferences.setBooleanPreference(context, "chat_champions_participate", z);
                }
                AppSettingsOpener.runOnMainThread((Runnable) this.secondary);
                return;
            // The search keeps users whose name contains the query ignoring case, copies the child
            // key into the user id and delivers the list together with the query it answers.
            default: {
                UserSearchCache chatUserSearch = (UserSearchCache) this.secondary;
                try {
                    ArrayList arrayList = new ArrayList();
                    Iterator iterator = dataSnapshot.getChildren().iterator();
                    String str = null;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // Assigned on every pass, including the last, so str holds the query even
                        // when there are no children.
                        str = (String) this.primary;
                        if (!hasNext) {
                            break;
                        }
                        DataSnapshot entry = (DataSnapshot) iterator.next();
                        ChatUserValue chatUserValue = entry.getValue(ChatUserValue.class);
                        if (chatUserValue == null || chatUserValue.getName() == null || !chatUserValue.getName().toLowerCase().contains(str.toLowerCase())) {
                            continue;
                        }
                        chatUserValue.setUserId(entry.getKey());
                        arrayList.add(chatUserValue);
                        // Stop after the first 40 matches.
                        if (arrayList.size() >= 40) {
                            break;
                        }
                    }
                    arrayList.size();
                    chatUserSearch.deliverResults(str, arrayList);
                    return;
                } catch (Exception e) {
                    Log.e("ChatUserSearchDatabase", "Error in limited full search", e);
                    UserSearchHolder userSearchHolder = (UserSearchHolder) chatUserSearch.callback;
                    if (userSearchHolder != null) {
                        userSearchHolder.onResults(new ArrayList(), false);
                    }
                    return;
                }
            }
        }
    }

    /**
     * The failure reason is only logged, and playback falls back to the WebView embed in mode 1
     * using the string kept in primary.
     */
    public void onResolveFailed(String str) {
        ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.secondary;
        Log.w("ArtemisLive", "playStream: resolve failed after " + artemisLiveActivity.elapsedSinceLoad() + "ms (" + str + "), WebView fallback");
        artemisLiveActivity.loadYoutubeEmbed(1, (String) this.primary);
    }

    public void onPlayStreamUrl(String str) {
        ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) this.secondary;
        artemisLiveActivity.elapsedSinceLoad();
        // A null URL throws NullPointerException here, before the empty check.
        str.getClass();
        str.substring(0, Math.min(120, str.length()));
        // An empty URL ends loading with the server-unavailable message, and any other URL is
        // fetched on a separate thread named "ArtemisM3u".
        if (str.isEmpty()) {
            Log.w("ArtemisLive", "prepareHlsWithM3uCacheAndPlay: empty URL");
            artemisLiveActivity.hideLoading();
            artemisLiveActivity.showError(artemisLiveActivity.getString(R.string.message_server_unavailable));
        } else {
            new Thread(new ArtemisLoadTask(artemisLiveActivity, str, 0), "ArtemisM3u").start();
        }
    }

    /**
     * Both weak references must still resolve, and nothing happens when isXpc is set. Counts above
     * 999 show "999+". The first count, seen while lastSeenTimestamp is 0, is shown directly, and
     * later ones animate from the previous value, so 120 then 135 counts up over 500 ms.
     * lastSeenTimestamp must be non-null before the comparison.
     */
    public void updateOnlineCount(long j) {
        MainActivity mainActivity = (MainActivity) ((WeakReference) this.primary).get();
        ChatFragment chatFragment = (ChatFragment) ((WeakReference) this.secondary).get();
        if (mainActivity == null || chatFragment == null || AppPreferences.isXpc(mainActivity)) {
            return;
        }
        if (j > 999) {
            mainActivity.updateSubtitle(mainActivity.getString(R.string.online_users) + " 999+");
            chatFragment.lastSeenTimestamp = Long.valueOf(j);
            return;
        }
        if (chatFragment.lastSeenTimestamp.longValue() == 0) {
            mainActivity.updateSubtitle(mainActivity.getString(R.string.online_users) + " " + j);
            chatFragment.lastSeenTimestamp = Long.valueOf(j);
            return;
        }
        // j is at most 999 here, so the int cast cannot overflow.
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(chatFragment.lastSeenTimestamp.intValue(), (int) j);
        chatFragment.headerAnimator = valueAnimatorOfInt;
        valueAnimatorOfInt.setDuration(500L);
        // Old update listeners are cleared so that only this change's listener drives the header
        // text.
        chatFragment.headerAnimator.removeAllUpdateListeners();
        chatFragment.headerAnimator.addUpdateListener(new AnimatorUpdater(2, this, Long.valueOf(j)));
        chatFragment.headerAnimator.addListener(new AnimatorListener(2, this, Long.valueOf(j)));
        chatFragment.headerAnimator.start();
        System.currentTimeMillis();
    }

}
