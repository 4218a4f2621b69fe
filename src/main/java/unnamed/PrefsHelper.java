/*
 * Gives access to the default preferences file, with a set writer that copies its input before
 * saving.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/** The app's default preferences. */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // The result is the file that the PreferenceManager keeps for this context's package, so
        // every caller shares the same values.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores a copy, since a set handed to the preferences must not change afterwards. */
    public static void putStringSet(Context context, String key, Set<String> values) {
        getPreferences(context).edit().putStringSet(key, new HashSet<>(values)).apply();
    }
}
