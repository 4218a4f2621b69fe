/*
 * Sets up app-wide services in onCreate: it stores the singleton, registers itself for activity
 * lifecycle and preference callbacks, installs the emoji provider, creates the notification
 * channels, requests the push token and reads the Pro state. The lifecycle callbacks keep counts
 * of resumed and started activities and hold the current MainActivity, which isInForeground and
 * other callers read. The static flags are public fields that isAdsAllowed and adsEnabled combine.
 * A change to the stored pro_version updates premiumUser and adsRemoved together.
 */
package com.talnotor.iss_free.application;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import unnamed.ApplicationCompanion;
import unnamed.NotificationApiHelper;
import unnamed.TaskRunnable7;
import unnamed.TokenCompleteListener;

/**
 * The application: a singleton that tracks which screens are in the foreground, keeps the
 * current MainActivity and holds the app-wide ad, Pro, fullscreen, picture-in-picture and TV
 * state flags that screens and ad controllers read.
 */
public class IssHdLiveApplication extends Application implements Application.ActivityLifecycleCallbacks,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "IssHdLiveApplication";

    /**
     * Assigned in onCreate and null before then, which isInForeground checks.
     */
    public static IssHdLiveApplication instance;
    public static ApplicationCompanion companion = new ApplicationCompanion();

    /** Number of activities between onResume and onPause. */
    private int resumedScreens;
    /** Name of the screen that reported itself resumed last, for the logs. */
    private static String currentScreen;
    /**
     * Set at the end of onCreate, once the preference listener and the Pro state are in place.
     */
    private static boolean initialized;

    /**
     * The video fills the screen (phone fullscreen, or a TV screen, which is always full
     * screen); banners stay hidden meanwhile.
     */
    public static boolean isFullscreenActive;
    /** The video plays in picture-in-picture. */
    public static boolean inPictureInPicture;
    /** The map fragment must be recreated when the chat gives the space back. */
    public static boolean recreateMapFragment;
    public static boolean suppressLayoutAvailable;
    public static boolean adsHidden;
    /**
     * While set, isAdsAllowed returns false.
     */
    public static boolean adsPaused;
    /** The user bought Pro or the ad-free version (mirrors the stored "pro_version"). */
    public static boolean adsRemoved;
    /**
     * Filled from pro_version together with adsRemoved; adsEnabled requires both to be false.
     */
    public static boolean premiumUser;
    public static boolean playbackRestartEnabled = true;

    /** The MainActivity currently created, or null. */
    public MainActivity mainActivity;
    /** The in-app review manager, created on the first review request. */
    public ReviewManager reviewManager;
    /**
     * Counted up in onActivityStarted and down in onActivityStopped, never below zero.
     */
    public int startedActivityCount;
    /**
     * Cleared whenever any activity starts.
     */
    public boolean inBackground;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so the static accessors work from the very start of onCreate.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        EmojiManager.install(new GoogleEmojiProvider());
        createNotificationChannels();
        try {
            // The token arrives asynchronously; TokenCompleteListener receives this application
            // and handles the result.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(this, 2));
        } catch (IllegalStateException e) {
            // No FirebaseApp (no google-services configuration): no push token.
            Log.w(TAG, "no push token", e);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // SharedPreferences holds its listeners weakly; the application lives as long as the
        // process, so this registration stays in effect.
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Read once here because the listener reports only later changes.
        readProState(prefs);
        initialized = true;
    }

    /** The channels AppUtilities.showNotification posts on: the default one, and the silent one of the quiet hours. */
    private void createNotificationChannels() {
        // Notification channels exist from API 26 (Android 8.0); earlier versions post without
        // them.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel normal = NotificationApiHelper.createDefaultChannel(getString(R.string.notification_channel_default));
        NotificationApiHelper.enableLights(normal);
        NotificationApiHelper.setLightColor(normal);
        NotificationApiHelper.enableVibration(normal);
        NotificationChannel silent = NotificationApiHelper.createSilentChannel(getString(R.string.notification_channel_silent));
        NotificationApiHelper.clearSound(silent);
        NotificationApiHelper.disableVibration(silent);
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating an existing channel again keeps the user's own settings for it, so running this
        // on every start changes nothing the user chose.
        manager.createNotificationChannel(normal);
        manager.createNotificationChannel(silent);
    }

    private static void readProState(SharedPreferences prefs) {
        // A missing key reads as false, so on a fresh install adsEnabled() returns true.
        premiumUser = prefs.getBoolean("pro_version", false);
        adsRemoved = premiumUser;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Constant-first equals also copes with a null key, which newer platform versions pass
        // when the preferences are cleared.
        if ("pro_version".equals(key)) {
            readProState(prefs);
        }
    }

    public static boolean isInForeground() {
        // True while at least one activity sits between onResume and onPause; during a switch
        // between two screens the count can briefly be 0, after the first pauses and before the
        // second resumes.
        return instance != null && instance.resumedScreens > 0;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Banners may load: no fullscreen video, no picture-in-picture and ads not paused. */
    public static boolean isAdsAllowed() {
        // A fullscreen video alone makes this false, even when adsEnabled() is true.
        return !isFullscreenActive && !inPictureInPicture && !adsPaused;
    }

    /** Ads are on for this user: not removed by a purchase and not a premium user. */
    public static boolean adsEnabled() {
        return !adsRemoved && !premiumUser;
    }

    public static boolean isPlaybackRestartEnabled() {
        return playbackRestartEnabled;
    }

    public static void activityResumed(String screenName) {
        // Only the last name is kept; activityPaused clears it only for that same name, so a late
        // pause of an older screen leaves the newer name in place.
        currentScreen = screenName;
        Log.d(TAG, "resumed " + screenName);
    }

    public static void activityPaused(String screenName) {
        if (screenName != null && screenName.equals(currentScreen)) {
            currentScreen = null;
        }
        Log.d(TAG, "paused " + screenName);
    }

    public static void trackActivityStart(String screenName) {
        Log.d(TAG, "started " + screenName);
    }

    public static void trackActivityStop(String screenName) {
        Log.d(TAG, "stopped " + screenName);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // If several MainActivity instances are created, the newest one is kept.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        inBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedScreens++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going negative on an unmatched pause.
        if (resumedScreens > 0) {
            resumedScreens--;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivityCount > 0) {
            startedActivityCount--;
        }
        // A second later, so that the next screen of the app has started by then.
        handler.postDelayed(new TaskRunnable7(this, -1), 1000L);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying an older MainActivity after a newer one was created
        // keeps the newer reference.
        if (activity == mainActivity) {
            mainActivity = null;
        }
    }
}
