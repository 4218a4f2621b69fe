/*
 * Keeps one untyped target whose meaning depends on the constructor and on the callback in use. It
 * can be a manifest cache directory, a TV player activity whose error it shows, a help activity it
 * closes after an ad, an object whose listener receives abuse reports read from the database, or a
 * view whose keyboard it hides. Each cache entry is a pair of files sharing the key from
 * buildCacheKey: a ".m3u8" manifest and a ".info" file whose first line is an absolute expiry in
 * milliseconds. finalizeCacheEntry writes a pair, checkCacheValidity reads one, and
 * cleanExpiredCache and removeFromCache delete pairs.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.talnotor.iss_free.activies.HelpActivity;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MultiCallbackHolder implements ValueEventListener, AdCloseCallback, ExceptionHandler2
{
    /**
     * Each method casts target to the type it needs, so calling a method on a holder built for a
     * different purpose throws ClassCastException.
     */
    public Object target;

    /**
     * The result of mkdirs is not checked, so if the directory cannot be created the later cache
     * methods fail inside their own catch blocks.
     */
    public MultiCallbackHolder(final Context context) {
        final File cacheDirectory = new File(context.getCacheDir(), "m3u_cache");
        this.target = cacheDirectory;
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
    }

    public MultiCallbackHolder(final Object target) {
        this.target = target;
    }

    /**
     * Extrai id, ip e expiração de uma URL de manifesto; para outras URLs gera uma chave pelo hash.
     */
    public static VideoUrlInfo parseUrlInfo(String url) {
        try {
            // For manifest-host URLs, each path segment is read by its own regex; a missing id or
            // ip becomes null and a missing expire becomes 0, and expire is in seconds, so
            // "/expire/1700/" gives 1700000 ms.
            if (url != null && url.contains("manifest.googlevideo.com")) {
                Matcher idMatcher = Pattern.compile("/id/([^/]+)/").matcher(url);
                String id = idMatcher.find() ? idMatcher.group(1) : null;
                Matcher ipMatcher = Pattern.compile("/ip/([^/]+)/").matcher(url);
                String ip = ipMatcher.find() ? ipMatcher.group(1) : null;
                Matcher expireMatcher = Pattern.compile("/expire/(\\d+)/").matcher(url);
                long expireMs = expireMatcher.find() ? Long.parseLong(expireMatcher.group(1)) * 1000L : 0L;
                return new VideoUrlInfo(id, ip, expireMs);
            }
            String key;
            // A null url skips the manifest branch and throws here on hashCode, so it gets an
            // "unknown_" key built from the current time instead.
            try {
                key = "url_" + Math.abs(url.hashCode());
            } catch (Exception ex) {
                key = "unknown_" + serverTimeMillis();
            }
            // demais URLs valem por 30 minutos
            long expireMs = serverTimeMillis() + 1800000L;
            return new VideoUrlInfo(key, "default", expireMs);
        } catch (Exception ex) {
            AppHelpers.logUrlCacheInfo("extract_url_info_error msg=".concat(ex.getClass().getSimpleName()));
            CrashReporter.getInstance().recordException(ex);
            // Null is returned only when something escapes the inner handling, such as a digit run
            // in "/expire/" too long for Long.parseLong.
            return null;
        }
    }

    /**
     * The hash part can be negative (for example "abc_-1234"), and two URLs with equal hashCode
     * under one videoId share one entry; a null videoId or url throws NullPointerException.
     */
    public static String buildCacheKey(String videoId, String url) {
        return new StringBuilder(videoId).append("_").append(url.hashCode()).toString();
    }

    /**
     * Hora do servidor quando já sincronizada; senão a hora local.
     */
    public static long serverTimeMillis() {
        // Any exception from the clock is recorded and local time is returned, so callers always
        // get a value.
        try {
            final Clock2 clock = Clock2.getInstance();
            Logger2.logDebug("ServerTime", "Ready");
            if (clock.synced) {
                return clock.now().getTimeInMillis();
            }
            return System.currentTimeMillis();
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
            return System.currentTimeMillis();
        }
    }

    /**
     * The ".m3u8" and "playlist" checks ignore case, but the manifest-host check is
     * case-sensitive.
     */
    public static boolean isManifestUrl(String url) {
        return url != null && (url.contains("manifest.googlevideo.com") || url.toLowerCase().contains(".m3u8")
                || url.toLowerCase().contains("playlist"));
    }

    @Override
    public void onCancelled(final DatabaseError error) {
        // Only logs, so the report listener fed by onDataChange is never called on a failed read.
        Log.w("ReportAbuse", "Failed to read value.", error.toException());
    }

    @Override
    public boolean handle(final Exception ex) {
        // The values 8 and 0 are View.GONE and View.VISIBLE; returning true marks the exception as
        // handled.
        final TvVideoPlayerActivity tvVideoPlayerActivity = (TvVideoPlayerActivity)this.target;
        tvVideoPlayerActivity.loadingIndicator.setVisibility(8);
        if (tvVideoPlayerActivity.errorText != null) {
            tvVideoPlayerActivity.errorText.setVisibility(0);
        }
        tvVideoPlayerActivity.showControls(true);
        return true;
    }

    /**
     * Verifica se o cache de um vídeo é válido e ainda não expirou.
     */
    public ProviderState checkCacheValidity(String videoId, String url) {
        // Checks run in order (manifest present, metadata present, time left), and the first one
        // that fails names the reason in the returned state.
        try {
            String entryBaseName = buildCacheKey(videoId, url);
            File cacheDirectory = (File)this.target;
            File cachedManifestFile = new File(cacheDirectory, entryBaseName + ".m3u8");
            File metadataFile = new File(cacheDirectory, entryBaseName + ".info");
            if (!cachedManifestFile.exists()) return new ProviderState("no_m3u8", -1, false);
            if (!metadataFile.exists()) return new ProviderState("no_info", -1, false);
            BufferedReader metadataReader = new BufferedReader(new FileReader(metadataFile));
            String expireLine = metadataReader.readLine();
            metadataReader.close();
            // An empty .info file makes readLine return null, so parseLong throws and the result
            // is "check_error".
            long remainingMs = Long.parseLong(expireLine) - serverTimeMillis();
            // The 30-second margin treats nearly expired entries as invalid: 20000 ms left gives
            // "expired_or_buffer" with 20000 as the remaining time.
            if (remainingMs <= 30_000) return new ProviderState("expired_or_buffer", remainingMs, false);
            return new ProviderState(null, remainingMs, true);
        } catch (Exception ex) {
            AppHelpers.logUrlCacheInfo("cache_validity_check_error msg=".concat(ex.getClass().getSimpleName()));
            CrashReporter.getInstance().recordException(ex);
            return new ProviderState("check_error", -1, false);
        }
    }

    /**
     * Varre o diretório e remove entradas expiradas.
     */
    public void cleanExpiredCache() {
        File cacheDir = (File)this.target;
        try {
            File[] entries = cacheDir.listFiles();
            if (entries == null) return;
            for (File entry : entries) {
                // Only ".info" files drive deletion, so a manifest without metadata is never
                // removed by this scan.
                if (entry.getName().endsWith(".info")) {
                    try {
                        BufferedReader metadataReader = new BufferedReader(new FileReader(entry));
                        String expireLine = metadataReader.readLine();
                        metadataReader.close();
                        long expireTime = Long.parseLong(expireLine);
                        // When expiry is at or before now, the metadata is deleted first, then its
                        // manifest, found by swapping the extension.
                        if (expireTime <= serverTimeMillis()) {
                            entry.delete();
                            File manifestFile = new File(cacheDir, entry.getName().replace(".info", ".m3u8"));
                            if (manifestFile.exists()) manifestFile.delete();
                        }
                    } catch (Exception ex) {
                        // remove entrada corrompida
                        entry.delete();
                    }
                }
            }
        } catch (Exception ex) {
            AppHelpers.logUrlCacheInfo("clean_expired_cache_error msg=".concat(ex.getClass().getSimpleName()));
            CrashReporter.getInstance().recordException(ex);
        }
    }

    @Override
    public void onAdClosed() {
        Logger2.logDebug("InterstitialTrack", " Help onAdClosed called");
        // The next ad is loaded before the activity is finished.
        final HelpActivity helpActivity = (HelpActivity)this.target;
        helpActivity.adHelper.loadAd();
        HelpActivity.finishActivity(helpActivity);
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        Logger2.logDebug("DatabaseListener", MultiCallbackHolder.class.getName());
        try {
            final ArrayList<ReportAbuseValue> list = new ArrayList<ReportAbuseValue>();
            final Map map = (Map)snapshot.getValue();
            // The tree is read two levels deep: each child of the snapshot is a group, and each of
            // its children is deserialized as one ReportAbuseValue.
            final Iterator iterator = snapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                final DataSnapshot child = (DataSnapshot) iterator.next();
                final Iterator iterator2 = child.getChildren().iterator();
                while (iterator2.hasNext()) {
                    final DataSnapshot report = (DataSnapshot) iterator2.next();
                    list.add(report.getValue(ReportAbuseValue.class));
                }
            }
            // A null listener drops the list; any exception in the traversal or cast only logs,
            // and the listener is not called.
            final ReportListCallback callback = (ReportListCallback) ((ImpressionTracker)this.target).listener;
            if (callback != null) {
                callback.onReportsLoaded(list);
            }
        }
        catch (Exception ex) {
            Logger2.logDebug("ReportAbuse", "Error retrieving value");
        }
    }

    public void finalizeCacheEntry(String videoId, String url, File tempCacheFile, long expireTime) throws java.io.IOException {
        String entryBaseName = buildCacheKey(videoId, url);
        File cacheDirectory = (File)this.target;
        File cachedManifestFile = new File(cacheDirectory, entryBaseName + ".m3u8");
        File metadataFile = new File(cacheDirectory, entryBaseName + ".info");
        // A failed delete is only logged, and the rename below then decides whether finalizing
        // succeeds.
        if (cachedManifestFile.exists()) {
            if (!cachedManifestFile.delete()) {
                AppHelpers.logUrlCacheInfo("finalize_warn could_not_delete_previous_m3u8");
            }
        }
        // The rename happens before the metadata is written, so on failure the exception leaves
        // any previous ".info" beside a missing manifest, which checkCacheValidity reports as
        // "no_m3u8".
        if (!tempCacheFile.renameTo(cachedManifestFile)) throw new java.io.IOException("rename temp M3U cache failed");
        java.io.FileWriter metadataWriter = new java.io.FileWriter(metadataFile);
        try {
            // Only the expiry digits are written, forming the single line that checkCacheValidity
            // and cleanExpiredCache parse.
            metadataWriter.write(String.valueOf(expireTime));
        } finally {
            metadataWriter.close();
        }
        AppHelpers.logUrlCacheInfo("finalize_ok videoId=" + videoId + " bytes=" + cachedManifestFile.length() + " expireMs=" + expireTime);

        // Remove as entradas que excedem o limite de 24 manifestos, na ordem do comparador.
        try {
            File cacheDir = (File)this.target;
            // The filtered listing is treated as manifest files: the key below is taken by
            // stripping ".m3u8" from each name.
            File[] manifests = cacheDir.listFiles(new NetworkRequest(4));
            if (manifests == null) return;
            if (manifests.length <= 24) return;
            java.util.Arrays.sort(manifests, new SortComparator(17));
            // With 27 listed files, 3 are removed, namely the first three in sorted order, each
            // with its paired ".info".
            int removeCount = manifests.length - 24;
            AppHelpers.logUrlCacheInfo("trim_start removeCount=" + removeCount + " hadEntries=" + manifests.length + " limit=24");
            for (int i = 0; i < removeCount; i++) {
                String entryName = manifests[i].getName();
                String keyName = entryName.substring(0, entryName.length() - ".m3u8".length());
                if (!manifests[i].delete()) {
                    AppHelpers.logUrlCacheInfo("trim_delete_failed name=" + entryName);
                }
                File pairedMetadata = new File(cacheDir, keyName + ".info");
                if (pairedMetadata.exists()) {
                    if (!pairedMetadata.delete()) {
                        AppHelpers.logUrlCacheInfo("trim_delete_failed name=" + pairedMetadata.getName());
                    }
                }
            }
        } catch (Exception trimEx) {
            // Trim failures are recorded but not rethrown, so the entry just finalized stays in
            // place.
            AppHelpers.logUrlCacheInfo("trim_error msg=".concat(trimEx.getClass().getSimpleName()));
            CrashReporter.getInstance().recordException(trimEx);
        }
    }

    public void hideKeyboard() {
        final View view = (View)this.target;
        if (view != null) {
            // "input_method" is the name of the input method service; flag 0 hides the keyboard
            // without extra conditions.
            final InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Remove um vídeo específico do cache.
     */
    public void removeFromCache(String videoId, String url) {
        try {
            String entryBaseName = buildCacheKey(videoId, url);
            File cacheDirectory = (File)this.target;
            File cachedManifestFile = new File(cacheDirectory, entryBaseName + ".m3u8");
            File metadataFile = new File(cacheDirectory, entryBaseName + ".info");
            // Each file is deleted on its own and missing files are skipped; the success log is
            // written even if delete returns false.
            if (cachedManifestFile.exists()) cachedManifestFile.delete();
            if (metadataFile.exists()) metadataFile.delete();
            AppHelpers.logUrlCacheInfo("remove_from_cache_ok videoId=" + videoId);
        } catch (Exception ex) {
            AppHelpers.logUrlCacheInfo("remove_from_cache_error videoId=" + videoId + " msg=" + ex.getClass().getSimpleName());
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * target stays null here; hideKeyboard is the only method that checks it for null.
     */
    public MultiCallbackHolder() {
    }

}
