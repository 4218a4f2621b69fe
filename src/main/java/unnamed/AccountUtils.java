/*
 * Adds the last signed-in account to a string set stored under accounts_set1, each entry formed as
 * the name, " - " and the email.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The chat accounts used on this device (accounts_set1, "Name - email" each). */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** Keeps the account that was signed in last on this device in the device's account set. */
    public static void saveAccounts(Context context) {
        String email = Prefs.getLastLoginEmail(context);
        // A blank or missing email stores nothing.
        if (email == null || email.trim().isEmpty()) {
            return;
        }
        String name = AppPreferences.getStringPreference(context, "last_name_on_device", "");
        // A new HashSet is filled and then stored, and a set cannot hold the same "Name - email"
        // entry twice.
        Set<String> accounts = new HashSet<>(Prefs.getAccounts(context));
        accounts.add(name + " - " + email);
        Prefs.putStringSet(context, "accounts_set1", accounts);
    }
}
