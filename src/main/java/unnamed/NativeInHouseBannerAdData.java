/*
 * Carries the state of one in-house banner load: the activity, the database and reference, and the
 * two listener objects, which are stored untyped. Every field except kind is public and filled
 * after construction.
 */
package unnamed;

import android.app.Activity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Locale;

/**
 * One load of the in-house banners (kind 16) started by NativeBannerManager.fillBanner: where it
 * reads (native-in-house-ads/&lt;language&gt;/banner), the listener on that node and who gets the ads.
 */
public final class NativeInHouseBannerAdData {
    public final int kind;
    public Activity activity;
    /** The listener on the node (an InAppPurchasesRepository). */
    public Object valueListener;
    /** Who gets the parsed ads (an EmojiMetadata of kind 28). */
    public Object resultListener;
    public FirebaseDatabase database;
    public DatabaseReference reference;

    /**
     * The boolean is ignored; only kind is stored, and every other field starts out null.
     */
    public NativeInHouseBannerAdData(int kind, boolean unused) {
        this.kind = kind;
    }

    /** The banners are kept per language: the device language, "en" when it has none. */
    public String getPathKey() {
        String language = Locale.getDefault().getLanguage();
        // An empty language code falls back to "en", so the read path becomes
        // native-in-house-ads/en/banner.
        return language == null || language.isEmpty() ? "en" : language;
    }
}
