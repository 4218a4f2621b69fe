/*
 * Bundles several unrelated roles into one class, with `kind` picking the role and the untyped
 * `data` and `state` fields holding whatever that role needs. As a singleton from getInstance it
 * manages proxies: configureProxies and loadProxyList parse a list into `state`, loadProxyRanking
 * reorders it from a saved ranking no older than a day, promoteProxy moves a failed proxy to the
 * end and persists the order, and the list head is copied into ProxyConfig. Built from a Context,
 * it caches four Earth texture images: downloadImages fetches each one through downloadFile,
 * checkImagesCached reports whether all four are present, and loadBitmap decodes one. The
 * remaining methods are location, device-token and Firebase value callbacks that branch on `kind`.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.util.LruCache;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.reflect.TypeToken;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ChatContactValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.entity.WhatsNewValue;
import com.talnotor.iss_free.entity.WhatsNewVersionValue;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;


/**
 * The callbacks and helpers cast `data` and `state` to different types depending on how the object
 * was built, so a method only works on an instance made by the matching constructor or factory;
 * calling it on another kind fails with a ClassCastException.
 */
public final class CacheManager implements ValueEventListener, DeviceTokenCallback {
    public static CacheManager instance;
    /**
     * Selects the branch in onTokenReceived, onCancelled and onDataChange; 23 marks the
     * image-cache instance and 0 the proxy singleton.
     */
    public final int kind;
    /**
     * For the proxy role this is the active ProxyServer; for the image cache it is the cache
     * directory File; for listeners it is the owning object that receives the result.
     */
    public Object data;
    /**
     * For the proxy role this is the ArrayList of known proxies in ranked order; for the image
     * cache it is the thread pool; for location callbacks it is the Context.
     */
    public Object state;

    /**
     * Generic constructor used by callers that pick the listener role through `kind`.
     */
    public CacheManager(int kind, Object data, Object state) {
        this.kind = kind;
        this.data = data;
        this.state = state;
    }

    /**
     * Leaves `data` and `state` null, so the caller must fill them, as getInstance does.
     */
    public CacheManager(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Image-cache constructor: everything is stored under one subdirectory of the app cache dir,
     * which checkImagesCached, loadBitmap and downloadFile all rebuild from the same name.
     */
    public CacheManager(Context context) {
        this.kind = 23;
        // A pool of four threads is created here and kept in `state`; nothing in this class
        // submits work to it.
        this.state = Executors.newFixedThreadPool(4);
        File file = new File(context.getCacheDir(), "earth3d_images");
        this.data = file;
        Log.i("ImageCacheManager", "ImageCacheManager inicializado. Cache dir: " + file.getAbsolutePath());
        // mkdirs also creates missing parents and returns false if the directory could not be
        // made; only the result is logged and construction continues either way.
        if (!file.exists()) {
            boolean created = file.mkdirs();
            Log.i("ImageCacheManager", "Diret\u00f3rio de cache criado: " + created);
        } else {
            Log.i("ImageCacheManager", "Diret\u00f3rio de cache j\u00e1 existe");
        }
    }

    /**
     * Note the argument order: the first object goes to `state` and the second to `data`, the
     * reverse of the three-argument constructor.
     */
    public CacheManager(Object obj, Object obj2, boolean flag, int i) {
        this.kind = i;
        this.state = obj;
        this.data = obj2;
    }

    /**
     * Static check that can run before any image-cache instance exists; it rebuilds the same
     * directory path as the constructor.
     */
    public static boolean checkImagesCached(Context context) {
        if (context == null) {
            Log.e("ImageCacheManager", "Context \u00e9 null na verifica\u00e7\u00e3o est\u00e1tica");
            return false;
        }
        File file = new File(context.getCacheDir(), "earth3d_images");
        File file2 = new File(file, "earth_day.jpg");
        File file3 = new File(file, "earth_night.jpg");
        File file4 = new File(file, "earth_clouds.jpg");
        File file5 = new File(file, "stars.jpg");

        // A zero-length file counts as missing, matching the skip rule in downloadFile, so an
        // empty file left behind by an interrupted write is fetched again.
        boolean day = file2.exists() && file2.length() > 0;
        boolean night = file3.exists() && file3.length() > 0;
        boolean clouds = file4.exists() && file4.length() > 0;
        boolean stars = file5.exists() && file5.length() > 0;

        // True only if all four textures are usable; one missing file makes the whole result
        // false.
        boolean allCached = day && night && clouds && stars;

        Log.i("ImageCacheManager", "=== VERIFICA\u00c7\u00c3O EST\u00c1TICA DE IMAGENS ===");
        Log.i("ImageCacheManager", "Cache dir: " + file.getAbsolutePath());
        Log.i("ImageCacheManager", "earth_day.jpg: " + (day ? "EXISTE (" + file2.length() + " bytes)" : "N\u00c3O EXISTE"));
        Log.i("ImageCacheManager", "earth_night.jpg: " + (night ? "EXISTE (" + file3.length() + " bytes)" : "N\u00c3O EXISTE"));
        Log.i("ImageCacheManager", "earth_clouds.jpg: " + (clouds ? "EXISTE (" + file4.length() + " bytes)" : "N\u00c3O EXISTE"));
        Log.i("ImageCacheManager", "stars.jpg: " + (stars ? "EXISTE (" + file5.length() + " bytes)" : "N\u00c3O EXISTE"));
        Log.i("ImageCacheManager", "RESULTADO FINAL: " + (allCached ? "TODAS DISPON\u00cdVEIS" : "FALTANDO ALGUMAS"));

        return allCached;
    }

    /**
     * Lazily creates the shared proxy manager under a class lock, so concurrent first calls still
     * produce a single instance.
     */
    public static synchronized CacheManager getInstance() {
        CacheManager cacheManager;
        synchronized (CacheManager.class) {
            if (instance == null) {
                CacheManager cacheManager2 = new CacheManager(0, false);
                // Starts with an empty proxy list and no active proxy, so hasProxies is false
                // until loadProxyList succeeds.
                cacheManager2.state = new ArrayList();
                cacheManager2.data = null;
                instance = cacheManager2;
            }
            cacheManager = instance;
        }
        return cacheManager;
    }


    /**
     * Called after a proxy fails: the matching entry is moved to the end of the ranking, the new
     * order is saved, and the new list head becomes the active proxy; nothing changes when the
     * list is empty or the argument is null.
     */
    public void promoteProxy(ProxyServer proxyServer, Context context) {
        if (((ArrayList) this.state) == null || ((ArrayList) this.state).isEmpty() || proxyServer == null) {
            return;
        }
        Iterator it = ((ArrayList) this.state).iterator();
        while (it.hasNext()) {
            ProxyServer proxyServer2 = (ProxyServer) it.next();
            String str = proxyServer2.host;
            String str2 = proxyServer.host;
            // Entries are matched on host and port only; the first match is handled and the method
            // returns, so later duplicates stay in place.
            if (str.equals(str2) && proxyServer2.port == proxyServer.port) {
                // Example: list [A, B, C] with A failing becomes [B, C, A], and B is then applied
                // to ProxyConfig. The appended element is the argument object, not the stored one.
                it.remove();
                ((ArrayList) this.state).add(proxyServer);
                IssLiveUtils.logDebug("ProxyManager", "Proxy " + str2 + ":" + proxyServer.port + " moved to end of list due to failure");
                // The saved JSON and timestamp are what loadProxyRanking reads on the next start,
                // so a demotion survives restarts for up to a day.
                if (context != null && ((ArrayList) this.state) != null && !((ArrayList) this.state).isEmpty()) {
                    try {
                        AppPreferences.setStringPreference(context, "proxy_ranking_json", ProxyServer.toJson((ArrayList) this.state));
                        AppPreferences.setLongPreference(context, "proxy_ranking_timestamp", System.currentTimeMillis());
                        IssLiveUtils.logDebug("ProxyManager", "Proxy ranking saved to disk with " + ((ArrayList) this.state).size() + " proxies");
                    } catch (Exception e) {
                        AppUtils.logError(e, new StringBuilder("Error saving proxy ranking: "), "ProxyManager");
                    }
                }
                if (((ArrayList) this.state) == null || ((ArrayList) this.state).isEmpty()) {
                    return;
                }
                // The head of the reordered list becomes the active proxy, and its host, port and
                // credentials are copied into the static ProxyConfig fields read elsewhere.
                this.data = (ProxyServer) ((ArrayList) this.state).get(0);
                ProxyConfig.proxyHost = ((ProxyServer) this.data).host;
                ProxyConfig.proxyPort = ((ProxyServer) this.data).port;
                ProxyConfig.proxyUser = ((ProxyServer) this.data).username;
                ProxyConfig.proxyPassword = ((ProxyServer) this.data).password;
                AppUtils.refreshSettings(new StringBuilder("Active proxy set to list head: "), ProxyConfig.proxyHost, "UrlRetriever");
                return;
            }
        }
    }

    /**
     * Builds the what's-new text from every version entry at or below the installed version, shows
     * it in a dialog, then detaches this listener from its query so it fires only once.
     */
    public void showWhatsNew(WhatsNewValue whatsNewValue) {
        if (whatsNewValue != null) {
            StringBuilder sb = new StringBuilder();
            // Copying into a TreeMap and taking descendingMap walks the entries in reverse natural
            // key order, so newer versions are appended first.
            Iterator it = new TreeMap(whatsNewValue.getVersionValue()).descendingMap().entrySet().iterator();
            // `data` must hold the MainActivity in this role; it supplies the installed version
            // name and hosts the dialog.
            String versionName = Preconditions3.getVersionName((MainActivity) this.data);
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                WhatsNewVersionValue whatsNewVersionValue = (WhatsNewVersionValue) entry.getValue();
                // Versions are compared as numbers with the dots removed; for example key "3.2.1"
                // becomes 321 and installed "3.3.0" becomes 330, so the entry is included. Both
                // strings must be digits and dots, or Long.valueOf throws NumberFormatException.
                if (Long.valueOf(entry.getKey().toString().replace(".", "")).longValue() <= Long.valueOf(versionName.replace(".", "")).longValue()) {
                    sb.append(whatsNewVersionValue.getText());
                }
            }
            MainActivity.showEventsDialog((MainActivity) this.data, whatsNewValue.getTitle(), sb.toString());
            // `state` holds the helper whose first slot is the Query and third slot the listener
            // that was registered on it.
            MultiHandler multiHandler = (MultiHandler) this.state;
            Query query = (Query) multiHandler.first;
            if (query != null) {
                query.removeEventListener((MultiCallback2) multiHandler.third);
                return;
            }
            return;
        }
    }

    /**
     * With no device location available, the location is looked up from the IP address in the
     * background instead, using the Context in `state`.
     */
    public void onLocationNotFound() {
        IssLiveUtils.logDebug("PassRetrieverAsync", "entered onLocationNotFound");
        AsyncTask.execute(new IpGeoTask((Context) this.state, 1));
    }

    /**
     * Saves the last known coordinates to preferences and then starts the pass calculation for
     * this location off the main thread.
     */
    public void onLocationFound(Location location) {
        IssLiveUtils.logDebug("PassRetrieverAsync", "entered onLocationFound");
        String latitude = String.valueOf(location.getLatitude());
        Context context = (Context) this.state;
        AppPreferences.setStringPreference(context, "last_user_latitude", latitude);
        AppPreferences.setStringPreference(context, "last_user_longitude", String.valueOf(location.getLongitude()));
        double altitude = location.getAltitude();
        double validAltitude = 0.0;
        // Negative altitudes are treated as invalid: they are neither saved nor used, and 0.0 is
        // passed on instead; for example -12.5 m becomes 0.0 while 150.0 m is kept and stored.
        if (altitude >= 0.0) {
            validAltitude = location.getAltitude();
            AppPreferences.setStringPreference(context, "last_user_altitude", String.valueOf(location.getAltitude()));
        }
        AsyncTask.execute(new LocationPassTask(this, location, validAltitude));
    }

    /**
     * Runs once the recipient's device token is known; both branches push the actual work to a
     * background executor so no network call runs on the callback thread.
     */
    @Override
    public void onTokenReceived(UserDeviceTokenValue userDeviceTokenValue) {
        switch (this.kind) {
            // Kind 9 sends a request built from the stored Firebase auth token, the recipient
            // token and the message author's email.
            case 9: {
                ChatActionClickListener chatActionClickListener = (ChatActionClickListener) this.data;
                FriendlyMessage friendlyMessage = (FriendlyMessage) this.state;
                String authToken = AppPreferences.getFirebaseAuthToken(chatActionClickListener.chatFragment.getHostContext());
                BackgroundExecutor.execute(new BackgroundTask3(authToken, userDeviceTokenValue.getToken(), friendlyMessage.getEmail(), 4));
                return;
            }
            // Every other kind hands the token and the message to the violations dialog's pending
            // task.
            default: {
                com.talnotor.iss_free.fragments.ChatViolationsDialogFragment bVar = (com.talnotor.iss_free.fragments.ChatViolationsDialogFragment) this.data;
                BackgroundExecutor.execute(new PendingTask2(bVar, userDeviceTokenValue, (FriendlyMessage) this.state, 4));
                return;
            }
        }
    }

    /**
     * Only kinds 8 and 10 have specific handling; any other kind just logs the database error.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            // The contacts prefetch detaches its listeners on failure as well as on success, so it
            // never stays attached after one outcome.
            case 8:
                AppUtils.refreshSettings(new StringBuilder("prefetchVisitorContacts cancelled: "), databaseError.getMessage(), "ChatContactsDatabase");
                ((ChatContacts) this.data).detachListeners();
                return;
            // The rankings listener reports the same fallback badge value that onDataChange uses
            // when no data parses, so callers see one result shape; a null listener is skipped.
            case 10:
                ResultListener resultListener = (ResultListener) this.state;
                if (resultListener != null) {
                    resultListener.onResult(new BadgeType(2));
                    return;
                }
                return;
            default:
                Log.w("MyBlock", "Failed to read value.", databaseError.toException());
                return;
        }
    }

    /**
     * Dispatches on `kind`: 8 warms the contacts cache, 10 reads chat rankings, and any other kind
     * rewrites a block entry.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            // Collects each child that deserializes to a non-null contact value, skipping null
            // ones, and loads the list under the key held in `state`.
            case 8: {
                ArrayList list = new ArrayList();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    ChatContactValue value = child.getValue(ChatContactValue.class);
                    if (value != null) {
                        list.add(value);
                    }
                }
                ChatContacts.loadContacts((String) this.state, list);
                IssLiveUtils.logDebug("ChatContactsDatabase", "prefetchVisitorContacts warm size=" + list.size());
                ((ChatContacts) this.data).detachListeners();
                return;
            }
            // Only the first child of the snapshot is parsed; an empty snapshot or a failed parse
            // both fall back to the default badge value.
            case 10: {
                Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                BadgeType badgeType;
                if (children.hasNext()) {
                    badgeType = ChatStatsRepository.parseRankings((ChatStatsRepository) this.data, children.next());
                } else {
                    badgeType = null;
                }
                if (badgeType == null) {
                    badgeType = new BadgeType(2);
                }
                // The result is stored in the static shared field before the listener is called,
                // so code reading that field during the callback already sees the new value.
                ChatStatsRepository.sharedRankings = badgeType;
                ((ResultListener) this.state).onResult(badgeType);
                return;
            }
            // Rewrites the block entry stored under the key in `state` through the reference in
            // `data`; a snapshot with no value writes nothing.
            default: {
                HashMap map = new HashMap();
                MyBlockValue value = (MyBlockValue) dataSnapshot.getValue(MyBlockValue.class);
                if (value != null) {
                    // When the other side had flagged the entry, that flag is cleared; if this
                    // user had not also added the block, the value becomes null.
                    if (value.isAddedByAnother() != null) {
                        value.setAddedByAnother(Boolean.FALSE);
                        if (!value.isAddedyMe()) {
                            value = null;
                        }
                    }
                    // Putting null into the map passed to updateChildren deletes that child in
                    // Firebase, so an entry held only by the other side is removed rather than
                    // rewritten.
                    map.put((String) this.state, value);
                    ((DatabaseReference) this.data).updateChildren(map);
                }
                return;
            }
        }
    }

    /**
     * Decodes one cached image by file name from the cache directory, returning null when the file
     * is missing or cannot be decoded at any scale.
     */
    public Bitmap loadBitmap(String str) {
        File file = new File((File) this.data, str);
        Log.i("ImageCacheManager", "Carregando imagem: " + str);
        if (!file.exists()) {
            Log.e("ImageCacheManager", "\u2717 Arquivo n\u00e3o encontrado: " + str);
            return null;
        }
        Log.i("ImageCacheManager", "  Arquivo encontrado: " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
        try {
            Log.i("ImageCacheManager", "  Tentando carregar com qualidade m\u00e1xima...");
            // Tenta primeiro sem redução
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel; for a 2048x1024 texture that is 2048*1024*2 =
            // 4,194,304 bytes, which the log line reports as 4MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            // This first attempt has no inSampleSize, so the image is decoded at full size;
            // decodeFile returns null for unreadable data, which is treated as final without a
            // scaled retry.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                Log.i("ImageCacheManager", "  \u2713 Imagem carregada com qualidade m\u00e1xima: " + str +
                      " (" + bitmap.getWidth() + "x" + bitmap.getHeight() +
                      ", " + (bitmap.getByteCount() / 1024 / 1024) + "MB)");
                return bitmap;
            } else {
                Log.e("ImageCacheManager", "  \u2717 Falha ao decodificar imagem: " + str);
                return null;
            }
        } catch (OutOfMemoryError e) {
            // Only an OutOfMemoryError leads to the scaled retries; any other exception falls
            // through to the last catch and returns null.
            Log.w("ImageCacheManager", "  \u26a0 OutOfMemoryError - tentando carregar com redu\u00e7\u00e3o: " + str, e);
            // Se falhar por falta de memória, tenta com fatores de redução progressivos
            // Tenta com fator de 2 primeiro, depois 4, depois 8 se necessário
            int[] sampleSizes = {2, 4, 8};

            Log.w("ImageCacheManager", "  Tentando carregar com redu\u00e7\u00e3o progressiva: " + str);
            // Each step shrinks both dimensions by the factor, so memory falls with its square:
            // the 4MB example becomes 1MB at 2, about 256KB at 4 and 64KB at 8, logged as 1MB, 0MB
            // and 0MB because of integer division.
            for (int sampleSize : sampleSizes) {
                try {
                    Log.i("ImageCacheManager", "    Tentando com fator de redu\u00e7\u00e3o: " + sampleSize);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The factors are tried in rising order and the first one that decodes wins,
                    // keeping as much detail as memory allows.
                    options.inSampleSize = sampleSize;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    if (bitmap != null) {
                        Log.w("ImageCacheManager", "  \u26a0 Imagem carregada com redu\u00e7\u00e3o " + sampleSize + "x: " + str +
                              " (" + bitmap.getWidth() + "x" + bitmap.getHeight() +
                              ", " + (bitmap.getByteCount() / 1024 / 1024) + "MB)");
                        return bitmap;
                    }
                } catch (OutOfMemoryError ex) {
                    Log.w("ImageCacheManager", "    OutOfMemoryError com redu\u00e7\u00e3o " + sampleSize + "x, tentando pr\u00f3ximo fator");
                    // A failure at one factor moves on to the next; the method gives up only after
                    // factor 8 also fails.
                    continue;
                } catch (Exception ex) {
                    Log.e("ImageCacheManager", "    Erro com redu\u00e7\u00e3o " + sampleSize + "x: " + ex.getMessage());
                    continue;
                }
            }
            // Reached only when every scaled attempt either threw or returned null.
            Log.e("ImageCacheManager", "  \u2717 N\u00e3o foi poss\u00edvel carregar a imagem mesmo com redu\u00e7\u00e3o m\u00e1xima: " + str);
            return null;
        } catch (Exception e) {
            Log.e("ImageCacheManager", "  \u2717 Erro ao carregar imagem: " + str, e);
            return null;
        }
    }

    /**
     * Fetches the four textures one after another on the calling thread, so it must not be called
     * from the main thread; progress is posted to the UI thread and the callback learns of success
     * or the first failure.
     */
    public void downloadImages(DownloadCallback clock) {
        String[] urls = {
            "https://textures.example/earth_texture_images_2k/earth_day.jpg?raw=true",
            "https://textures.example/earth_texture_images_2k/earth_night.jpg?raw=true",
            "https://textures.example/earth_texture_images_2k/earth_clouds.jpg?raw=true",
            "https://textures.example/earth_texture_images_2k/stars.jpg?raw=true"
        };
        // Parallel to the URL array: index i pairs each URL with the file name that
        // checkImagesCached and loadBitmap look for.
        String[] files = {"earth_day.jpg", "earth_night.jpg", "earth_clouds.jpg", "stars.jpg"};

        Log.i("ImageCacheManager", "Iniciando download de " + urls.length + " imagens do GitHub");

        int downloaded = 0;
        // Stops at the first failed file and reports it; files already saved stay on disk, so a
        // later call skips them.
        for (int i = 0; i < urls.length; i++) {
            Log.i("ImageCacheManager", "Baixando imagem " + (i + 1) + "/" + urls.length + ": " + files[i]);
            Log.i("ImageCacheManager", "  URL do GitHub: " + urls[i]);
            try {
                // A file that already exists counts as downloaded too, so the progress count still
                // runs 1 to 4 on a call where some or all images were cached.
                if (downloadFile(urls[i], files[i])) {
                    downloaded++;
                    Log.i("ImageCacheManager", "\u2713 " + files[i] + " baixado com sucesso (" + downloaded + "/" + urls.length + ")");
                    final int progress = downloaded;
                    // The callback's owner target must be the MapOrbitFragment; progress is posted
                    // only while that fragment is attached to an activity.
                    MapOrbitFragment fragment = (MapOrbitFragment) clock.owner.target;
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ProgressUpdater(progress));
                    }
                } else {
                    // onDownloadsReady is never called after a failure, so the ready signal means
                    // all four files are present.
                    Log.e("ImageCacheManager", "\u2717 Falha no download de " + files[i]);
                    clock.onDownloadFailed("Falha no download de " + files[i]);
                    return;
                }
            } catch (Exception e) {
                Log.e("ImageCacheManager", "\u2717 Erro durante download de " + files[i], e);
                clock.onDownloadFailed("Erro durante download de " + files[i] + ": " + e.getMessage());
                return;
            }
        }

        Log.i("ImageCacheManager", "\u2713 Todas as " + urls.length + " imagens foram baixadas com sucesso!");
        Log.i("ImageCacheManager", "Habilitando bot\u00e3o 3D - imagens prontas para uso");

        // Habilita o botão 3D após todas as imagens serem baixadas
        clock.onDownloadsReady();
    }

    /**
     * Saves one URL to the named file in the cache directory, returning true when the file ends up
     * non-empty, including when it was already there.
     */
    public boolean downloadFile(String str, String str2) {
        File file = new File((File) this.data, str2);

        // Verifica se o arquivo já existe
        Log.i("ImageCacheManager", "  Verificando se arquivo local j\u00e1 existe: " + file.getAbsolutePath());
        // An existing non-empty file short-circuits the request entirely, which keeps repeated
        // calls cheap.
        if (file.exists() && file.length() > 0) {
            Log.i("ImageCacheManager", "  Arquivo j\u00e1 existe localmente com " + file.length() + " bytes - pulando download");
            return true;
        } else {
            Log.i("ImageCacheManager", "  Arquivo n\u00e3o existe ou est\u00e1 vazio - iniciando download do GitHub");
        }

        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(str);
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Thirty seconds to connect and sixty between reads; either timeout throws and ends in
            // the catch below.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);

            Log.i("ImageCacheManager", "  Conectando ao GitHub: " + str);
            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200, including redirects the connection did not follow,
            // returns false without creating the file; the finally block still disconnects.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("ImageCacheManager", "  \u2717 Erro HTTP: " + responseCode + " - " + httpURLConnection.getResponseMessage());
                return false;
            }

            // getContentLength returns -1 when the server sends no length; the value is only
            // logged and never used to validate the file.
            int totalSize = httpURLConnection.getContentLength();
            Log.i("ImageCacheManager", "  Iniciando download para: " + file.getAbsolutePath() + " (" + totalSize + " bytes)");

            inputStream = httpURLConnection.getInputStream();
            // The file is created or truncated only after a 200 response, so a failed status never
            // wipes an existing copy.
            fileOutputStream = new FileOutputStream(file);

            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read each time.
            byte[] data = new byte[8192];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, count);
            }

            // The closing size check is what decides success, so a stream that produced no bytes
            // returns false.
            fileOutputStream.flush();

            // Verifica se o arquivo foi criado corretamente
            if (file.exists() && file.length() > 0) {
                Log.i("ImageCacheManager", "  \u2713 Download conclu\u00eddo: " + str2 + " (" + file.length() + " bytes)");
                return true;
            } else {
                Log.e("ImageCacheManager", "  \u2717 Download falhou: arquivo n\u00e3o existe ou est\u00e1 vazio");
                return false;
            }

        } catch (Exception e) {
            Log.e("ImageCacheManager", "  \u2717 Erro durante download de " + str2, e);
            // If the output file had been opened, the partial file is deleted so the next
            // existence check treats it as missing and downloads it again.
            if (fileOutputStream != null) {
                file.delete();
            }
            return false;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
                if (httpURLConnection != null) httpURLConnection.disconnect();
            } catch (Exception e) {
                Log.w("ImageCacheManager", "Erro ao fechar conex\u00f5es", e);
            }
        }
    }

    /** Loads the saved proxy list where proxies are used (RU/BY) while none is loaded yet. */
    public static void configureProxies(Context context) {
        // hasProxies makes this load at most once per process unless the list was left empty.
        if (LocationUtils.isRuOrBy(context) && !getInstance().hasProxies()) {
            getInstance().loadProxyList(context, AppPreferences.getProxyListJson(context));
        }
    }

    /**
     * Parses the proxy list, orders it from the saved ranking if one is valid, otherwise picks a
     * random entry, and applies the chosen proxy to ProxyConfig.
     */
    public void loadProxyList(Context context, String str) {
        try {
            ArrayList proxies = ProxyServer.parseList(str);
            // The list must be stored before loadProxyRanking runs, because that method matches
            // against and reorders `state` in place.
            this.state = proxies;
            // The random pick is used when there is no context, the list is empty, or no usable
            // ranking was loaded; for example a ranking older than a day gives useRandom true.
            boolean useRandom = context != null && !proxies.isEmpty() ? !loadProxyRanking(context) : true;
            // Random choice spreads clients over the list when no history exists; a ranked list
            // instead uses its head.
            if (useRandom && !((ArrayList) this.state).isEmpty()) {
                int nextInt = new Random().nextInt(((ArrayList) this.state).size());
                this.data = (ProxyServer) ((ArrayList) this.state).get(nextInt);
                IssLiveUtils.logDebug("ProxyManager", "Using random proxy selection");
            } else if (!((ArrayList) this.state).isEmpty()) {
                this.data = (ProxyServer) ((ArrayList) this.state).get(0);
                IssLiveUtils.logDebug("ProxyManager", "Using ranked proxy selection");
            }
            // With an empty parsed list `data` keeps any proxy chosen earlier, and that proxy is
            // applied to ProxyConfig again.
            if (this.data != null) {
                ProxyConfig.proxyHost = ((ProxyServer) this.data).host;
                ProxyConfig.proxyPort = ((ProxyServer) this.data).port;
                ProxyConfig.proxyUser = ((ProxyServer) this.data).username;
                ProxyConfig.proxyPassword = ((ProxyServer) this.data).password;
                IssLiveUtils.logDebug("UrlRetriever", "Proxy server data parsed. Host: " + ProxyConfig.proxyHost);
            }
        } catch (JSONException e) {
            // A parse failure happens before `state` is assigned, so the previous list and active
            // proxy stay in effect.
            e.printStackTrace();
        }
    }

    /**
     * True only when a list has been loaded and has at least one entry.
     */
    public boolean hasProxies() {
        return ((ArrayList) this.state) != null && !((ArrayList) this.state).isEmpty();
    }

    /**
     * Reorders the current list to follow the saved ranking, keeping only saved entries that still
     * exist and appending new ones; returns false, leaving `state` unchanged, whenever the ranking
     * is missing, stale, empty or unmatched.
     */
    public boolean loadProxyRanking(Context context) {
        try {
            String stringPreference = AppPreferences.getStringPreference(context, "proxy_ranking_json", "");
            long longPreference = AppPreferences.getLongPreference(context, "proxy_ranking_timestamp", 0L);
            IssLiveUtils.logDebug("ProxyManager", "Attempting to load proxy ranking. JSON length: " + (stringPreference != null ? stringPreference.length() : 0) + ", timestamp: " + longPreference);
            if (stringPreference == null || stringPreference.isEmpty()) {
                IssLiveUtils.logDebug("ProxyManager", "No saved proxy ranking found");
                return false;
            }
            // Age of the saved ranking in milliseconds; a missing timestamp reads as 0, which
            // makes the age huge, so the ranking is rejected.
            long currentTimeMillis = System.currentTimeMillis() - longPreference;
            IssLiveUtils.logDebug("ProxyManager", "Ranking age: " + (currentTimeMillis / 1000 / 60) + " minutes, max age: 1440 minutes");
            // 86,400,000 ms is 24 hours, the 1440 minutes shown in the log above.
            if (currentTimeMillis > 86400000) {
                IssLiveUtils.logDebug("ProxyManager", "Saved proxy ranking is too old, ignoring");
                return false;
            }
            // Saved entries are used only for their order; the objects kept come from the current
            // list, so current credentials win over saved ones.
            ArrayList savedProxies = ProxyServer.parseList(stringPreference);
            IssLiveUtils.logDebug("ProxyManager", "Parsed saved ranking with " + savedProxies.size() + " proxies");
            if (savedProxies.isEmpty()) {
                IssLiveUtils.logDebug("ProxyManager", "No valid proxies found in saved ranking");
                return false;
            }
            // Example: current [A, B, C] and saved [C, X, A] give matched [C, A], since X is no
            // longer offered.
            ArrayList arrayList = new ArrayList();
            for (Iterator it = savedProxies.iterator(); it.hasNext(); ) {
                ProxyServer proxyServer = (ProxyServer) it.next();
                Iterator it2 = ((ArrayList) this.state).iterator();
                while (it2.hasNext()) {
                    ProxyServer proxyServer2 = (ProxyServer) it2.next();
                    // Identity is host plus port, the same rule used by promoteProxy and the
                    // append loop below.
                    if (proxyServer.host.equals(proxyServer2.host) && proxyServer.port == proxyServer2.port) {
                        arrayList.add(proxyServer2);
                        IssLiveUtils.logDebug("ProxyManager", "Found valid proxy in current list: " + proxyServer2.host + ":" + proxyServer2.port);
                        break;
                    }
                }
            }
            IssLiveUtils.logDebug("ProxyManager", "Found " + arrayList.size() + " valid proxies out of " + savedProxies.size() + " saved proxies");
            // If none of the saved proxies survive, the ranking is useless and the caller falls
            // back to a random pick.
            if (arrayList.isEmpty()) {
                IssLiveUtils.logDebug("ProxyManager", "No valid proxies found in saved ranking");
                IssLiveUtils.logDebug("ProxyManager", "No valid proxies found in saved ranking");
                return false;
            }
            // Keep the current list so proxies missing from the saved ranking can be appended
            ArrayList currentProxies = new ArrayList((ArrayList) this.state);
            ((ArrayList) this.state).clear();
            ((ArrayList) this.state).addAll(arrayList);
            // Continuing the example, B is not in the matched list and is appended, so the final
            // order is [C, A, B]; new proxies keep their order from the current list.
            for (Object current : currentProxies) {
                ProxyServer proxyServer3 = (ProxyServer) current;
                boolean found = false;
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    ProxyServer proxyServer4 = (ProxyServer) it3.next();
                    if (proxyServer3.host.equals(proxyServer4.host) && proxyServer3.port == proxyServer4.port) {
                        found = true;
                        break;
                    }
                }
                // Only entries absent from the ranking are appended, so no current proxy appears
                // twice from this step.
                if (!found) {
                    ((ArrayList) this.state).add(proxyServer3);
                    IssLiveUtils.logDebug("ProxyManager", "Added new proxy to end of list: " + proxyServer3.host + ":" + proxyServer3.port);
                }
            }
            IssLiveUtils.logDebug("ProxyManager", "Proxy ranking loaded from disk with " + arrayList.size() + " valid proxies");
            return true;
        } catch (Exception e) {
            AppUtils.logError(e, new StringBuilder("Error loading proxy ranking: "), "ProxyManager");
            return false;
        }
    }
}
