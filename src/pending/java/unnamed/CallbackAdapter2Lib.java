/*
 * Packs many unrelated callback roles into one class, all built on a kind number and a single
 * target object. Only build and the int constructor branch on kind. Every other method casts
 * target to the type its role needs, such as an activity, a fragment, a Reward, SharedPreferences,
 * a settings File, a Callable, a ContentResolver or a buffer deque. Calling a method on an
 * instance built for another role therefore fails with ClassCastException. The roles with the most
 * logic detect preferences restored from a backup, read a cached settings JSON file and keep a
 * bounded pool of reusable buffers.
 */
package unnamed;

import kotlin.Unit;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.AdminListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.yandex.mobile.ads.rewarded.Reward;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;

// The kinds of CallbackAdapter2 that nothing in the app starts (bundled library internals: Glide, Firebase, coroutines, ad SDKs, cast): kept apart so that the app's kinds build.
public class CallbackAdapter2Lib implements ImageEventListener, ResultListener, Continuation, FlowSource, ValueChangeListener, LoaderFactory, UriResolver, PageListener, RewardItem, zza {
    /**
     * Fixed at construction. Only build and the int constructor read it.
     */
    public final int kind;
    /**
     * Public and mutable, and its type depends on which constructor ran.
     */
    public Object target;

    /**
     * Takes any kind and target as given. build expects target to be Resources when kind is 13.
     */
    public CallbackAdapter2Lib(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * One shared instance for the whole process.
     */
    public static final TagValue DEFAULT = new TagValue(1);

    /**
     * Sets kind 15 with the preferences as target. The marker file lives in the no-backup
     * directory, so it is absent on first run and after a restore. If the marker is new and the
     * preferences already hold data, that data came from a restore and is cleared.
     */
    public CallbackAdapter2Lib(Context context) {
        this.kind = 15;
        // Mode 0 is MODE_PRIVATE, so only this app can read the preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                // False means the file appeared between the check and the create, so nothing is
                // cleared.
                if (!file.createNewFile()) {
                    return;
                }
                boolean empty;
                // Synchronized on this to match clearPreferences, so the emptiness check and a
                // clear cannot interleave.
                synchronized (this) {
                    empty = sharedPreferences.getAll().isEmpty();
                }
                // Empty preferences with a new marker mean a fresh install, so there is nothing to
                // clear.
                if (empty) {
                    return;
                }
                Log.i("FirebaseMessaging", "App restored, clearing state");
                clearPreferences();
            } catch (IOException e) {
                // If createNewFile throws, nothing is cleared and the constructor returns
                // normally.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.getMessage();
                }
            }
        }
    }

    /**
     * Sets kind 3, with target as the cached settings file inside the session-state directory,
     * which readCachedSettings reads.
     */
    public CallbackAdapter2Lib(StreamSessionClient client) {
        this.kind = 3;
        // The session-state object is cast to File and used as the parent directory.
        this.target = new File((File) client.sessionState, "com.crashlytics.settings.json");
    }

    @Override
    public void zza(Bitmap bitmap) {
        // A null bitmap leaves both views unchanged; otherwise the placeholder is hidden and the
        // image is shown.
        if (bitmap == null) {
            return;
        }
        ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) this.target;
        View view = expandedControllerActivity.G;
        if (view != null) {
            // 8 is View.GONE, so the placeholder takes no space in the layout. The image view is
            // then set to 0, which is VISIBLE.
            view.setVisibility(8);
        }
        ImageView imageView = expandedControllerActivity.F;
        if (imageView != null) {
            imageView.setVisibility(0);
            expandedControllerActivity.F.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onResult(BadgeType badgeType) {
        RankingsFragment rankingsFragment = (RankingsFragment) this.target;
        // A null rootView means there is no view to render into, so the result is dropped.
        if (rankingsFragment.rootView == null) {
            return;
        }
        rankingsFragment.renderRankings(badgeType);
    }

    @Override
    public String getType() {
        // Both reward getters pass straight through to the Reward target.
        return ((Reward) this.target).getType();
    }

    @Override
    public int getAmount() {
        return ((Reward) this.target).getAmount();
    }

    @Override
    public void onScrollStateChanged(int i) {
    }

    /**
     * Synchronized on this, like the check in the constructor. commit writes synchronously before
     * returning.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    @Override
    public Object collect(FlowSink collector, Continuation2 continuation) {
        // Each value is forwarded to the given collector through a ForwardingSink built with 0.
        Object collect = ((StateFlowHolder) ((FlowWrapper) this.target)).collect(new ForwardingSink(collector, 0), continuation);
        // A suspended result must pass through unchanged so the caller suspends; a finished
        // collect returns unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    @Override
    public ModelSource build(TranslationHelper factory) {
        // Kind 13 layers a resource-id loader over the Uri-to-InputStream loader, using target as
        // Resources. Every other kind passes this adapter as the URI resolver.
        switch (this.kind) {
            case 13:
                ModelSource modelLoader = factory.getModelLoader(Uri.class, InputStream.class);
                return new ResourceIdLoader((Resources) this.target, modelLoader);
            default:
                return new UriModelLoader(this);
        }
    }

    /**
     * Returns null when the file is missing or cannot be read or parsed. The stream is closed in
     * finally, and it is still null when the file does not exist.
     */
    public JSONObject readCachedSettings() {
        Log.isLoggable("FirebaseCrashlytics", 3);
        FileInputStream fileInputStream = null;
        JSONObject settings;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                // The whole file is read into one string before parsing. Malformed JSON throws and
                // reaches the catch, which turns the result into null.
                settings = new JSONObject(BannerSequenceSelector.streamToString(fileInputStream));
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                settings = null;
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            settings = null;
        } finally {
            BannerSequenceSelector.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return settings;
    }

    /**
     * An exception thrown by call propagates out of then, so the chained task fails with it.
     */
    @Override
    public Object then(Task task) throws Exception {
        // The finished task's result is ignored and target's call runs instead.
        return ((Callable) this.target).call();
    }

    @Override
    public void onPageChanged(int i) {
    }

    @Override
    public void onScrollProgress(int i, float f) {
    }

    @Override
    public Future resolve(Uri uri) {
        // Each URI gets its own loader, built from the ContentResolver target with 0.
        return new FileDescriptorLoader((ContentResolver) this.target, uri, 0);
    }

    public CallbackAdapter2Lib(int i) {
        this.kind = i;
        // Kind 6 gets the buffer pool deque, kind 8 leaves target null, and every other kind gets
        // an empty HashMap.
        switch (i) {
            case 6:
                this.target = new ArrayDeque();
                return;
            case 8:
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    public KeyedLock obtainBuffer() {
        KeyedLock keyedLock;
        // Pool access locks the deque. An empty pool yields a new instance.
        synchronized ((ArrayDeque) this.target) {
            keyedLock = (KeyedLock) ((ArrayDeque) this.target).poll();
        }
        // The new instance is created after the lock is released.
        return keyedLock == null ? new KeyedLock() : keyedLock;
    }

    public void recycleBuffer(KeyedLock keyedLock) {
        // The buffer is stored exactly as it is returned, and nothing here resets its contents.
        synchronized ((ArrayDeque) this.target) {
            // The pool keeps at most 10 buffers, and extras are dropped.
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(keyedLock);
            }
        }
    }
}
