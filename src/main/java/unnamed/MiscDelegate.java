/*
 * Preference and NASA+ data callbacks, plus static helpers that copy diagnostic data into
 * CrashReporter custom keys. onPreferenceChange shows a preference's new value as its summary,
 * using the display entry when the preference is a list; onDataReceived does nothing. Each logging
 * helper catches any Exception and records it with CrashReporter instead of propagating it. The
 * two chunking helpers split long text into 1024-character pieces stored under keys numbered from
 * 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 14 is the settings summary listener and kind 22 the NASA+ search results listener; the
 * kinds only bundled library code starts are in MiscDelegateLib.
 */
public final class MiscDelegate implements NasaDataListener, Preference.OnPreferenceChangeListener {
    /**
     * Set once by the constructor; none of the methods here branch on it.
     */
    public final int kind;

    public MiscDelegate(int i) {
        this.kind = i;
    }

    @Override
    public final void onDataReceived(NasaPlusData nasaPlusData) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must not be null, since toString is called on it directly.
        String value = newValue.toString();
        if (!(preference instanceof ListPreference)) {
            preference.setSummary(value);
        } else {
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue returns -1 for a value that is not among the entry values; that
            // case and an index past the entries array both fall back to the raw value. With
            // values {"0","1"} and entries {"Off","On"}, the new value "1" gives index 1 and the
            // summary "On".
            int prefIndex = listPreference.findIndexOfValue(value);
            if (prefIndex < 0 || prefIndex >= listPreference.getEntries().length) {
                preference.setSummary(value);
            } else {
                preference.setSummary(listPreference.getEntries()[prefIndex]);
            }
        }
        // Returning true lets the preference store the new value.
        return true;
    }

    public static boolean isDalvik() {
        // A missing property yields null, which equals treats as false instead of throwing.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    public static void logEmailChunks(Context context) {
        try {
            Set accounts = AppPreferences.getAccountsSet(context);
            StringBuilder allEmails = new StringBuilder();
            Iterator it = accounts.iterator();
            while (it.hasNext()) {
                String email = (String) it.next();
                // Each account is followed by a semicolon, so accounts a and b become "a;b;".
                allEmails.append(email).append(";");
            }
            // Split into 1024-character chunks, one key each.
            List chunks = new ArrayList();
            String emailsString = allEmails.toString();
            // A 2500-character string gives chunks starting at 0, 1024 and 2048, with lengths
            // 1024, 1024 and 452; an empty string gives no chunks and sets no keys.
            for (int i = 0; i < emailsString.length(); i += 1024) {
                chunks.add(emailsString.substring(i, Math.min(i + 1024, emailsString.length())));
            }
            int index = 0;
            Iterator it2 = chunks.iterator();
            while (it2.hasNext()) {
                String chunk = (String) it2.next();
                index++;
                // Numbering starts at 1, so the first chunk is stored under emailsList1.
                CrashReporter.getInstance().setKey("emailsList" + index, chunk);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Chunks the caller's text the same way as logEmailChunks, storing the pieces under p1, p2 and
     * so on.
     */
    public static void logChunks(StringBuilder preferencesString) {
        try {
            // Split into 1024-character chunks, one key each.
            List chunks = new ArrayList();
            String fullString = preferencesString.toString();
            for (int i = 0; i < fullString.length(); i += 1024) {
                chunks.add(fullString.substring(i, Math.min(i + 1024, fullString.length())));
            }
            int index = 0;
            Iterator it = chunks.iterator();
            while (it.hasNext()) {
                String chunk = (String) it.next();
                index++;
                CrashReporter.getInstance().setKey("p" + index, chunk);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public static void logPurchaseInfo(Context context) {
        try {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            boolean isAuthenticated = currentUser != null;
            // Uid and email are read only for a signed-in user; the email can still be null then,
            // so it is checked separately below.
            String userId = isAuthenticated ? currentUser.getUid() : null;
            String userEmail = isAuthenticated ? currentUser.getEmail() : null;
            CrashReporter.getInstance().setBoolKey("isPurchaseUserAuthenticated", isAuthenticated);
            if (isAuthenticated && userId != null) {
                CrashReporter.getInstance().setKey("purchaseUserId", userId);
                if (userEmail != null) {
                    CrashReporter.getInstance().setKey("purchaseUserEmail", userEmail);
                }
            } else {
                // With no signed-in user, only this note is written and no user id or email keys
                // are set.
                CrashReporter.getInstance().setKey("purchaseInfoNote", "User not authenticated - purchase records use push keys");
            }
            // The pro flag is recorded whether or not a user is signed in.
            boolean isProUser = AppPreferences.isProUser(context);
            CrashReporter.getInstance().setBoolKey("isProVersionEnabled", isProUser);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            // The failure is recorded both as a non-fatal exception and as a key beside the other
            // purchase keys.
            CrashReporter.getInstance().setKey("purchaseInfoError", e.getMessage());
        }
    }
}
