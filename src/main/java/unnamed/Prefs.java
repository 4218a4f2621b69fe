/*
 * Gives the chat screen one place for its settings by passing each call on to AppPreferences or to
 * its SharedPreferences. Writes use apply, which saves to disk in the background, so a read made
 * right after a write still sees the new value.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The chat screen's preferences, in the app's default preferences (the same file that
 * AppPreferences reads).
 */
public final class Prefs {
    private Prefs() {
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return AppPreferences.getBooleanPreference(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        AppPreferences.setBooleanPreference(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        AppPreferences.setStringPreference(context, key, value);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        // The result is a new HashSet, so the caller may change it without touching the stored
        // set. defValue must not be null when the key may be missing, because the copy constructor
        // cannot take null.
        return new HashSet<>(AppPreferences.getPreferences(context).getStringSet(key, defValue));
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        // The set is stored as given, without a copy, so the caller must not change it after this
        // call; PrefsHelper.putStringSet makes a copy instead.
        AppPreferences.getPreferences(context).edit().putStringSet(key, value).apply();
    }

    /** The Google accounts that signed in to the chat on this device. */
    public static Set<String> getAccounts(Context context) {
        // The default is a new empty set, so a device with no accounts gets an empty set the
        // caller can change, never null.
        return getStringSet(context, "accounts_set1", new HashSet<String>());
    }

    public static String getLastLoginEmail(Context context) {
        return AppPreferences.getLastLoginOnDevice(context);
    }

    /** The users this account blocked, as "email;email;". */
    public static String getBlockedUsers(Context context, String email) {
        return AppPreferences.getBlockList(context, email);
    }

    public static String getDeviceToken(Context context) {
        // The result is "" when no token has been stored.
        return AppPreferences.getStringPreference(context, "firebase_device_token", "");
    }

    /** How many of the newest messages the chat shows (remote config, "500" by default). */
    public static String getMessageLimit(Context context) {
        // The limit comes back as text, so the caller must parse it into a number before using it.
        return AppPreferences.getStringPreference(context, "limit_to_last_chat_message", "500");
    }

    public static boolean isEmojiEnabled(Context context) {
        return getBoolean(context, "chat_emoji_enabled", true);
    }

    public static boolean isMentionsEnabled(Context context) {
        return getBoolean(context, "chat_mentions_enabled", true);
    }

    public static boolean isOnlineCounterHidden(Context context) {
        return getBoolean(context, "chat_hide_online_counter", false);
    }

    public static boolean isLimitedChat(Context context) {
        return getBoolean(context, "chat_limited", false);
    }

    /** Set when the signed-in account must leave the chat (for example after a device block). */
    public static boolean shouldSignOut(Context context) {
        return getBoolean(context, "chat_should_sign_out", false);
    }

    /** Records when the user last signed in to the chat. */
    public static void onUserSignedIn(Context context) {
        // The time is the device clock in milliseconds since the epoch, taken when this method is
        // called.
        AppPreferences.getPreferences(context).edit().putLong("chat_last_sign_in", System.currentTimeMillis()).apply();
    }
}
