/*
 * Wraps the default SharedPreferences in static typed getters and setters, then builds named
 * settings on top of them, each reading one key with a fixed default. Many methods are alternate
 * names for another, for example getEmail, getUserEmail and getDeviceMainEmail all read
 * last_login_on_device. Changing a key or default in the base method therefore changes every
 * alias. Writes use apply, so they reach memory at once and disk later. A separate secure_prefs
 * file holds config strings apart from the default file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The app's settings store: typed reads and writes of the default SharedPreferences, and the named
 * settings that the screens, the remote config and the billing code keep there.
 */
public class AppPreferences {
    /**
     * Only the key names are defined here; no method in this class reads or writes them.
     */
    public static final String TLE_CACHE = "tle_cache";
    public static final String TLE_CACHE_TIMESTAMP = "tle_cache_timestamp";
    public static final String TLE_CELESTRAK_LAST_FETCH = "tle_celestrak_last_fetch";

    /** Location preferences hold this value while no location is known. */
    public static final String NO_LOCATION = "999";

    /**
     * Protected so that subclasses can exist; every member is static, so no instance is needed.
     */
    protected AppPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every typed getter and setter below goes through this one default file, whose name comes
        // from the package name.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // ---- typed access ----

    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        // If the key was stored with another type, getBoolean throws ClassCastException; the
        // default is returned only when the key is absent.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply changes the in-memory map at once and saves in the background, so a read right
        // after already sees the new value.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void setStringPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        // An int and a long are stored as different types: a value saved with putLong cannot be
        // read back with getInt.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void setIntPreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLongPreference(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void setLongPreference(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void storeLongPreference(Context context, String key, long value) {
        setLongPreference(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBooleanPreference(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setBooleanPreference(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return getStringPreference(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        setStringPreference(context, key, value);
    }

    public static void putStringFlag(Context context, String key, String value) {
        setStringPreference(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getIntPreference(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        setIntPreference(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLongPreference(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        setLongPreference(context, key, value);
    }

    /** Remote config values that are written with setEncryptedString are read back here. */
    public static String getConfigString(Context context, String key, String defValue) {
        // Reads go to secure_prefs, not the default file, so a value written with
        // setStringPreference under the same key is not seen here.
        return getEncryptedString(context, key, defValue);
    }

    /** Values are kept in a preferences file of their own, as given. */
    public static String getEncryptedString(Context context, String key, String defValue) {
        // MODE_PRIVATE keeps the file limited to this app's own user id.
        return context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setEncryptedString(Context context, String key, String value) {
        context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** A copy of the chat accounts signed in on this device (Prefs.getAccounts). */
    public static Set<String> getCachedSet(Context context) {
        // The HashSet copy lets callers change the returned set without changing the stored
        // accounts.
        return new HashSet<>(Prefs.getAccounts(context));
    }

    /** A copy of the chat accounts signed in on this device (Prefs.getAccounts). */
    public static Set<String> getAccountsSet(Context context) {
        return new HashSet<>(Prefs.getAccounts(context));
    }

    public static String generateRandomId() {
        // Returns a new random UUID string of 36 characters with hyphens on each call; nothing is
        // stored.
        return UUID.randomUUID().toString();
    }

    // ---- purchase state (written by the billing code and the pro messages) ----

    public static boolean isProVersion(Context context) {
        // A null context reads as not Pro instead of throwing.
        return context != null && getBooleanPreference(context, "pro_version", false);
    }

    public static void setProVersion(Context context, boolean pro) {
        setBooleanPreference(context, "pro_version", pro);
    }

    public static boolean isProUser(Context context) {
        return isProVersion(context);
    }

    /** Ads are suppressed for Pro users, on a TV and until the end of an ad-free hour. */
    public static boolean isAdFree(Context context) {
        // Any one of three conditions suffices: Pro, a TV device, or the current time still before
        // ad_free_until. Example: with ad_free_until set 1000 ms ahead, ads stay off. Once that
        // time passes, or with the default 0, this check no longer suppresses them.
        return isProVersion(context) || isTvMode(context)
                || context != null && System.currentTimeMillis() < getLongPreference(context, "ad_free_until", 0L);
    }

    /** A rewarded ad was watched: ads stay away for the next hour. */
    public static void startAdFreeHour(Context context) {
        // 3600000 ms is one hour from now. Calling again restarts the hour from the current time
        // rather than adding to what remains.
        setLongPreference(context, "ad_free_until", System.currentTimeMillis() + 3600000L);
    }

    public static String getProPurchaseSource(Context context) {
        // An empty string means no purchase source has been recorded.
        return getStringPreference(context, "pro_purchase_source", "");
    }

    public static void setProPurchaseSource(Context context, String source) {
        setStringPreference(context, "pro_purchase_source", source);
    }

    public static void setProSource(Context context, String source) {
        setProPurchaseSource(context, source);
    }

    public static void setProVersionSource(Context context, String source) {
        setProPurchaseSource(context, source);
    }

    // ---- location ----

    public static String getLastUserLatitude(Context context) {
        // Latitude and longitude are kept as strings and default to NO_LOCATION, so "999" means no
        // location has been saved.
        return getStringPreference(context, "last_user_latitude", NO_LOCATION);
    }

    public static String getLastUserLongitude(Context context) {
        return getStringPreference(context, "last_user_longitude", NO_LOCATION);
    }

    public static String getLastUserAltitude(Context context) {
        // Altitude defaults to "0" rather than NO_LOCATION, so an unset altitude cannot be told
        // from a real altitude of zero.
        return getStringPreference(context, "last_user_altitude", "0");
    }

    public static String getLatitude(Context context) {
        return getLastUserLatitude(context);
    }

    public static String getLongitude(Context context) {
        return getLastUserLongitude(context);
    }

    public static String getAltitude(Context context) {
        return getLastUserAltitude(context);
    }

    public static String getSavedLatitude(Context context) {
        return getLastUserLatitude(context);
    }

    public static String getSavedLongitude(Context context) {
        return getLastUserLongitude(context);
    }

    public static String getLocationId(Context context) {
        return getLastUserLatitude(context);
    }

    public static boolean isManualLocation(Context context) {
        return getBooleanPreference(context, "manual_location", false);
    }

    public static String getLastCountryByIp(Context context) {
        // Empty until a country has been saved.
        return getStringPreference(context, "last_country_by_ip", "");
    }

    public static String getDistanceUnit(Context context) {
        // The default is "km"; whatever string was saved is returned unchecked.
        return getStringPreference(context, "unit_of_measurement", "km");
    }

    public static String getUnitOfMeasurement(Context context) {
        return getDistanceUnit(context);
    }

    // ---- modes ----

    public static boolean isXpc(Context context) {
        // A null context reads as not restricted, and all the visibility checks below return this
        // same flag.
        return context != null && getBooleanPreference(context, "is_xpc", false);
    }

    public static boolean isXpcFlBlEnabled(Context context) {
        // Reads its own key, xcp_fl_bl, which is independent of is_xpc.
        return getBooleanPreference(context, "xcp_fl_bl", false);
    }

    public static boolean isRestrictedMode(Context context) {
        return isXpc(context);
    }

    public static boolean isRestricted(Context context) {
        return isXpc(context);
    }

    public static boolean isLocationHidden(Context context) {
        return isXpc(context);
    }

    public static boolean isStatusHidden(Context context) {
        return isXpc(context);
    }

    public static boolean isResolutionHidden(Context context) {
        return isXpc(context);
    }

    public static boolean isDownloadRestricted(Context context) {
        return isXpc(context);
    }

    public static boolean shouldHideOverlays(Context context) {
        return isXpc(context);
    }

    /** The restricted mode also keeps the map minimal (no extra markers, circles or buttons). */
    public static boolean isMinimalUi(Context context) {
        return isXpc(context);
    }

    /** The map's chat entry is offered outside the restricted mode. */
    public static boolean isChatEnabled(Context context) {
        // Because isXpc is false for a null context, chat counts as enabled then.
        return !isXpc(context);
    }

    public static boolean isTvMode(Context context) {
        return LocationUtils.isTelevision(context);
    }

    public static boolean isPortrait(Context context) {
        // Only an exact portrait configuration counts, so landscape or an undefined orientation
        // gives false, as does a null context.
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isActivityUnavailable(Activity activity) {
        // null, finishing and destroyed all count as unavailable, so a caller can check once
        // before touching the activity's views.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isContextUnavailable(Context context) {
        // A non-Activity context, such as the application's, is available whenever it is non-null;
        // only an Activity is also checked for finishing or destroyed.
        return context == null || (context instanceof Activity && isActivityUnavailable((Activity) context));
    }

    public static boolean isConfigLoaded(Context context) {
        // Defaults to false until config_loaded is saved as true.
        return getBooleanPreference(context, "config_loaded", false);
    }

    public static boolean isConsentNotRequired(Context context) {
        // True only when consent_type is exactly "not_required"; an unset key gives false.
        return "not_required".equals(getStringPreference(context, "consent_type", ""));
    }

    public static boolean showsBuildInfo(Context context) {
        // Defaults to false, so build info stays hidden unless the key is saved as true.
        return getBooleanPreference(context, "should_show_hdev_info", false);
    }

    public static boolean isTvMapAutoOpenDisabled(Context context) {
        // tv_map defaults to true, so auto-open stays enabled unless false was saved.
        return !getBooleanPreference(context, "tv_map", true);
    }

    public static void recordUserActivity(Context context) {
        // Stores wall-clock milliseconds from System.currentTimeMillis.
        setLongPreference(context, "last_user_activity", System.currentTimeMillis());
    }

    public static int getAppReviewType(Context context) {
        // Returns 0 when no review type is stored.
        return getIntPreference(context, "app_review_type", 0);
    }

    // ---- remote config flags ----

    public static boolean isFirebaseOfflineEnabled(Context context) {
        // Defaults to false; isKeepSyncedEnabled and shouldKeepSynced return this same flag.
        return getBooleanPreference(context, "enable_firebase_database_offline", false);
    }

    public static boolean isKeepSyncedEnabled(Context context) {
        return isFirebaseOfflineEnabled(context);
    }

    public static boolean shouldKeepSynced(Context context) {
        return isFirebaseOfflineEnabled(context);
    }

    public static boolean shouldEnableSml(Context context) {
        return getBooleanPreference(context, "should_enable_sml", false);
    }

    public static boolean shouldShowMapNewButtons(Context context) {
        return getBooleanPreference(context, "show_map_new_buttons", false);
    }

    public static boolean shouldUseNewCamerasNames(Context context) {
        return getBooleanPreference(context, "use_new_cameras_names", false);
    }

    public static boolean useNewCameraNames(Context context) {
        return shouldUseNewCamerasNames(context);
    }

    public static boolean shouldHideAdsInChatFullScreen(Context context) {
        return getBooleanPreference(context, "should_hide_ads_in_chat_full_screen", false);
    }

    public static boolean shouldShowInterstitialAdsPasses(Context context) {
        return getBooleanPreference(context, "show_intersticial_ads_passes", false);
    }

    public static boolean isChatPhotoAttachEnabled(Context context) {
        return getBooleanPreference(context, "chat_photo_attach_enabled", false);
    }

    public static boolean isOpenAiTranslationEnabled(Context context) {
        return getBooleanPreference(context, "openai_chat_translation_enabled", false);
    }

    public static boolean isChatTranslatorEnabled(Context context) {
        return isOpenAiTranslationEnabled(context);
    }

    public static String getChatTranslatorProvider(Context context) {
        return getStringPreference(context, "chat_translator_provider", "google");
    }

    public static boolean isOpenAiChatTranslationActive(Context context) {
        // Both checks must pass, so with the default provider "google" this is false even when
        // translation is enabled.
        return isOpenAiTranslationEnabled(context) && "openai".equals(getChatTranslatorProvider(context));
    }

    public static String getProxyListJson(Context context) {
        return getStringPreference(context, "proxy_list_json", "");
    }

    public static String getProxyList(Context context) {
        return getProxyListJson(context);
    }

    public static String getFirebaseAuthToken(Context context) {
        return getStringPreference(context, "get_fcm_token", "");
    }

    public static String getServerKey(Context context) {
        return getFirebaseAuthToken(context);
    }

    // ---- passes ----

    public static int getReminderMinutes(Context context) {
        try {
            // Example: "15" gives 15, while "abc" falls back to 10, the same as the stored default
            // "10".
            return Integer.parseInt(getPassNotificationInterval(context));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    public static String getPassNotificationInterval(Context context) {
        return getStringPreference(context, "visible_pass_notification_interval", "10");
    }

    // ---- cameras and channels ----

    public static int getSelectedCamera(Context context) {
        // Defaults to 0, the first camera; getCameraIndex, getSelectedChannel and
        // getLastMenuSelection all read this key.
        return getIntPreference(context, "selected_camera", 0);
    }

    public static int getCameraIndex(Context context) {
        return getSelectedCamera(context);
    }

    public static int getSelectedChannel(Context context) {
        return getSelectedCamera(context);
    }

    public static void setCamera(Context context, int camera) {
        setIntPreference(context, "selected_camera", camera);
    }

    // The last channel picked in a menu is the camera the video fragments load: one stored value.
    public static int getLastMenuSelection(Context context) {
        return getSelectedCamera(context);
    }

    public static void setLastMenuSelection(Context context, int selection) {
        setCamera(context, selection);
    }

    public static String getInputUrlForCamera(Context context, int camera) {
        // One key per camera: camera 3 uses input_url_camera_3, and an unset camera gives an empty
        // string.
        return getStringPreference(context, "input_url_camera_" + camera, "");
    }

    public static void setInputUrlForCamera(Context context, String url, int camera) {
        // The url comes before camera here, the reverse of the getter's order after the context.
        setStringPreference(context, "input_url_camera_" + camera, url);
    }

    public static String getChannelPage(Context context, int channel) {
        // Uses the same per-index scheme: channel 2 reads channel_page_2.
        return getStringPreference(context, "channel_page_" + channel, "");
    }

    public static void setSelectedResolution(Context context, String resolution) {
        setStringPreference(context, "selected_resolution", resolution);
    }

    public static void setMediaPlayerVolumeOff(Context context, boolean off) {
        setBooleanPreference(context, "media_player_volume_off", off);
    }

    public static void setStoragePermissionGranted(Context context, boolean granted) {
        setBooleanPreference(context, "storage_permission_granted", granted);
    }

    public static void setPermissionToWriteGranted(Context context, boolean granted) {
        // Writes storage_permission_granted, the same key that setStoragePermissionGranted writes.
        setStoragePermissionGranted(context, granted);
    }

    // ---- ads ----

    public static void setAdMobBanner(Context context, boolean admob) {
        setBooleanPreference(context, "is_admob_banner", admob);
    }

    public static void setAdmobViaAppLovin(Context context, boolean admob) {
        setBooleanPreference(context, "admob_via_applovin", admob);
    }

    public static boolean isAdMobComplianceEnabled(Context context) {
        // Defaults to true, unlike most flags here.
        return getBooleanPreference(context, "admob_compliance_enabled", true);
    }

    public static void setBannerState(Context context, boolean enabled) {
        setBooleanPreference(context, "banner_enabled", enabled);
    }

    public static boolean isBannerDisabled(Context context) {
        // Banners count as enabled by default; only a saved false disables them.
        return !getBooleanPreference(context, "banner_enabled", true);
    }

    // ---- chat user ----

    public static String getLastLoginOnDevice(Context context) {
        return getStringPreference(context, "last_login_on_device", "");
    }

    public static String getUserEmail(Context context) {
        return getLastLoginOnDevice(context);
    }

    public static String getEmail(Context context) {
        return getLastLoginOnDevice(context);
    }

    public static String getDeviceMainEmail(Context context) {
        return getLastLoginOnDevice(context);
    }

    public static String getLastNameOnDevice(Context context) {
        return getStringPreference(context, "last_name_on_device", "");
    }

    public static String getUserName(Context context) {
        return getLastNameOnDevice(context);
    }

    public static String getUserId(Context context) {
        return getStringPreference(context, "get_last_user_google_id", "");
    }

    public static boolean isDeviceBlocked(Context context) {
        return getBooleanPreference(context, "device_blocked", false);
    }

    public static String getBlockList(Context context, String email) {
        // The key is "blocked_users-" followed by the email, so each account has its own list; it
        // is empty when nothing was saved.
        return getStringPreference(context, "blocked_users-" + email, "");
    }

    public static void saveFlag(Context context, boolean value) {
        setBooleanPreference(context, "has_fixed_blocked_list", value);
    }

    public static void setBlockUnblockRequested(Context context, boolean requested) {
        setBooleanPreference(context, "block_unblock_requested", requested);
    }

    public static void setAccountReportedWarningShown(Context context, String email, boolean shown) {
        // The key joins account_reported_warning_shown_ and the email, so the flag is kept per
        // account.
        setBooleanPreference(context, "account_reported_warning_shown_" + email, shown);
    }

    public static void setLastFloodTimestamp(Context context, long timestamp) {
        setLongPreference(context, "last_flood_timestamp", timestamp);
    }

    public static void setChating(Context context, boolean chatting) {
        setBooleanPreference(context, "is_chating", chatting);
    }

    public static boolean isAppMuted(Context context) {
        // Muted means notify_new_chat_message is false; its default of true leaves notifications
        // on.
        return !getBooleanPreference(context, "notify_new_chat_message", true);
    }

    public static boolean isClassicChatStyle(Context context) {
        // Only the exact value "classic" selects this style; the default "new" or any other value
        // gives false.
        return "classic".equals(getStringPreference(context, "chat_style", "new"));
    }

    public static boolean isClassicLayout(Context context) {
        return isClassicChatStyle(context);
    }

    public static boolean isChatChampionsOptedIn(Context context) {
        return getBooleanPreference(context, "chat_champions_participate", false);
    }

    public static boolean isChatChampionsParticipating(Context context) {
        return isChatChampionsOptedIn(context);
    }

    /** Champion badges are hidden while the chat champions feature is switched off. */
    public static boolean shouldHideChampionBadges(Context context) {
        // A null context hides the badges; otherwise the feature key defaults to true, so badges
        // show unless false was saved.
        return context == null || !getBoolean(context, "chat_champions_feature_enabled", true);
    }

    // ---- map icons ----

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // BitmapDescriptorFactory works only after the Maps SDK has been initialized.
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static BitmapDescriptor markerIconFromResource(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }

    public static BitmapDescriptor iconFromResource(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * Opens a NASA+ item: a series or topic with episodes opens its episodes screen (TV or phone)
     * with extra "extra_series"; a YouTube video opens outside the app; any other video plays
     * inline on the NASA+ screen, full screen on TV, or in the system player elsewhere.
     */
    public static void openNasaPlusItem(android.app.Activity activity, com.talnotor.iss_free.entity.NasaPlusData item) {
        if (activity == null || item == null) {
            return;
        }
        // Either TV NASA+ screen marks the caller as TV, which selects the TV activities below.
        boolean tv = activity instanceof com.talnotor.iss_free.tv.TvNasaPlusActivity
                || activity instanceof com.talnotor.iss_free.tv.TvNasaPlusEpisodesActivity;
        java.util.List<com.talnotor.iss_free.entity.NasaPlusData> episodes = item.getSeriesEpisodes();
        // Series episodes take priority; topic playlist items are used only when the series list
        // is null or empty.
        if (episodes == null || episodes.isEmpty()) {
            episodes = item.getTopicPlaylistItems();
        }
        // Example: a "topic" item with no episodes still opens the episodes screen, because its
        // type alone is enough.
        if ((episodes != null && !episodes.isEmpty()) || "series".equals(item.getType()) || "topic".equals(item.getType())) {
            android.content.Intent intent = new android.content.Intent(activity, tv
                    ? com.talnotor.iss_free.tv.TvNasaPlusEpisodesActivity.class
                    : com.talnotor.iss_free.activies.NasaPlusSeriesEpisodesActivity.class);
            // The whole item travels as the extra, so the episodes screen reads it back under
            // "extra_series".
            intent.putExtra("extra_series", item);
            activity.startActivity(intent);
            return;
        }
        String url = item.getUrl();
        if (url == null || url.isEmpty()) {
            // An item that is not a series or topic and has no URL shows a short error toast and
            // opens nothing.
            android.widget.Toast.makeText(activity, com.talnotor.iss_free.R.string.nasa_plus_video_error, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Any URL containing youtube.com or youtu.be is handed to ACTION_VIEW, so it plays in
        // whatever app handles it.
        if (url.contains("youtube.com") || url.contains("youtu.be")) {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (activity instanceof com.talnotor.iss_free.activies.NasaPlusActivity) {
            ((com.talnotor.iss_free.activies.NasaPlusActivity) activity).playInline(url, item.getTitle(), item.getContent(),
                    NasaPlusFormatter.formatSubtitle(activity, item));
        } else {
            // The app's own full-screen player: the TV one, or the NASA+ one on a phone.
            android.content.Intent intent = new android.content.Intent(activity, tv
                    ? com.talnotor.iss_free.tv.TvVideoPlayerActivity.class
                    : com.talnotor.iss_free.activies.VideoPlayerFromNasaPlus.class);
            // The player reads the URL and title from the extras video_url and video_title.
            intent.putExtra("video_url", url);
            intent.putExtra("video_title", item.getTitle());
            activity.startActivity(intent);
        }
    }
}
