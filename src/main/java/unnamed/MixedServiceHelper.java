/*
 * Fetches weather map tiles from several mirror URLs, stores and reads cached tile files, and
 * redraws tiles onto a fixed canvas; it also keeps a Realtime Database listener on one user's
 * photo-privacy node and writes report-abuse timestamps. The untyped fields are cast differently
 * by each method, so which methods work depends on the constructor used and the values assigned.
 * For the listener, loadPhotoPrivacy subscribes and sets loaded, and unsubscribe detaches and
 * clears it.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.zxing.WriterException;
import com.talnotor.iss_free.entity.ReportAbuseUserTimestampsValue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class MixedServiceHelper {

    /**
     * True while a photo-privacy listener is attached, so a second loadPhotoPrivacy call adds no
     * duplicate listener.
     */
    public boolean loaded;
    /**
     * Read as the ValueEventListener for the database node; the int constructor fills it.
     */
    public Object source;
    /**
     * Cast to Paint in renderTile and to DatabaseReference in the listener methods.
     */
    public Object target;
    /**
     * Cast to Context for preferences and the cache directory.
     */
    public Object cache;

    /**
     * Tries each URL once in random order and stops at the first that decodes; an IOException from
     * any connection escapes at once without trying the rest.
     */
    public Bitmap downloadTile(int z, int x, int y, URL[] urls) throws IOException {
        int size = urls.length;
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < size; i++)
            indices.add(i);
        // Random order spreads requests across mirrors; with three URLs the order might be 2, 0,
        // 1.
        Collections.shuffle(indices);
        int[] array = new int[indices.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indices.get(i);
        }
        Bitmap bitmap = null;
        for (int i = 0; i < array.length; i++) {
            int index = array[i];
            URL url = urls[index];
            IssLiveUtils.logDebug("WeatherLayer", "Retrieving url: " + url);
            InputStream input = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection()))
                    .getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null) {
                String tileKey = tileKey(z, x, y);
                long time = System.currentTimeMillis();
                // Key becomes e.g. last_time_weather_tile_retrieved_tile3_4_5.
                AppPreferences.putLong((Context) cache, "last_time_weather_tile_retrieved_" + tileKey, time);
                // Saving runs off the calling thread, so the bitmap is returned before the file
                // exists.
                BackgroundExecutor.execute(new SaveTileTask(this, bitmap, z, x, y));
                break;
            }
            IssLiveUtils.logDebug("WeatherLayer", "No bitmap found from internet");
        }
        // fails when no url delivered a tile
        return Objects.requireNonNull(bitmap);
    }

    /**
     * For z=3, x=4, y=5 this gives tile3_4_5, the name used both for cache files and preference
     * keys.
     */
    public static String tileKey(int z, int x, int y) {
        StringBuilder sb = new StringBuilder();
        sb.append("tile");
        sb.append(z);
        sb.append("_");
        sb.append(x);
        sb.append("_");
        sb.append(y);
        String builder = sb.toString();
        return builder;
    }

    /**
     * Returns null when no file exists, the file cannot be decoded, or an exception occurs.
     */
    public Bitmap loadCachedTile(int z, int x, int y) {
        File f;
        Context localContext = (Context) cache;
        String key = tileKey(z, x, y);
        try {
            f = new File(localContext.getCacheDir(), key);
            if (f.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws unscaled at the top-left, so a larger source is cropped and a smaller one leaves the
     * rest transparent.
     */
    public Bitmap renderTile(Bitmap bitmap) {
        Bitmap image = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) target);
        return image;
    }

    public void unsubscribe() {
        DatabaseReference targetRef = (DatabaseReference) target;
        // Without a reference there is nothing to detach, and loaded stays unchanged.
        if (targetRef != null) {
            targetRef.removeEventListener((ValueEventListener) this.source);
            targetRef.keepSynced(false);
            loaded = false;
        }
    }

    public MixedServiceHelper(Context context, String str, ClientHolder clientHolder, boolean flag) {
        target = context;
        cache = str;
        source = clientHolder;
        // Passing true makes loadPhotoPrivacy skip subscribing.
        loaded = flag;
    }

    public void saveReportAbuseTimestamps(String userKey, ReportAbuseUserTimestampsValue value) {
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("report-abuse-timestamps/" + userKey.replace(".", ",")).setValue(value);
    }

    public void loadPhotoPrivacy(String emailKey) {
        if (!loaded && emailKey != null) {
            IssLiveUtils.logDebug("UserGallery", "read: emailKey=" + emailKey);
            // Replaces target, so unsubscribe later acts on this node.
            target = com.google.firebase.database.FirebaseDatabase.getInstance().getReference("user_photos_privacy").child(emailKey);
            ((DatabaseReference) target).keepSynced(true);
            ((DatabaseReference) target).addValueEventListener((ValueEventListener) this.source);
            loaded = true;
        }
    }

    public MixedServiceHelper() {
    }

    /**
     * Kind 10 selects AppCallbackAdapter, any other value DelegatingHandler; each receives this
     * instance.
     */
    public MixedServiceHelper(int kind) {
        switch (kind) {
            case 10:
                source = new AppCallbackAdapter(this, 0);
                return;
            default:
                source = new DelegatingHandler(this);
                return;
        }
    }
}
