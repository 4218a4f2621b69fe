/*
 * Static helpers over the app's shared preferences. The star count is read and written under the
 * STAR_COUNT key.
 */
package unnamed;

import android.content.Context;

/** Chat values kept on the device for the rankings: the star count shown on the chat's button. */
public final class ChatPreferences {
    public static final String STAR_COUNT = "chat_gamification_star_count";

    private ChatPreferences() {
    }

    /** The rankings' key for an account: the email with '.' as ','. */
    public static String getAccountKey(Context context, String email) {
        // A null email gives the empty string. The context parameter is not read.
        return email == null ? "" : email.trim().replace(".", ",");
    }

    public static long getSavedStarCount(Context context) {
        // A device that has never saved a count reads 0.
        return AppPreferences.getPreferences(context).getLong(STAR_COUNT, 0L);
    }

    public static void saveStarCount(Context context, long count) {
        // apply writes asynchronously, so the call returns before the value reaches storage.
        AppPreferences.getPreferences(context).edit().putLong(STAR_COUNT, count).apply();
    }
}
