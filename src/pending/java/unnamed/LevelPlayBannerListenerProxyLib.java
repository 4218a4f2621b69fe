/*
 * One class serves two unrelated roles, chosen by which constructor ran, and reuses its three
 * fields for both. In the event role, target holds a copy-on-write list of MainThreadBridge
 * dispatchers, versionCode holds a time offset and container holds a CacheKey2. Each dispatch
 * method shifts its times through adjustTimeUs, wraps the media period in an AppCallbackAdapter
 * and posts one task per dispatcher through LevelPlayBannerListenerProxy.postOnLooper. In the
 * directory role, container is a Context, versionCode is the package version code and target
 * caches the files directory once it is read. The directory methods build
 * splitcompat/<versionCode>/verified-splits under it, collect the read-only APKs found there and
 * delete the directories of other versions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media event dispatcher role (ExoPlayer load and format events posted to each listener) and the
 * split-install directory role that were merged into LevelPlayBannerListenerProxy; only library internals
 * use them, so they are kept out of the build.
 */
public final class LevelPlayBannerListenerProxyLib {

    public final long versionCode;
    public final Object container;
    /**
     * Not final, because the directory role fills it on the first call to getSplitCompatDirectory.
     */
    public Object target;

    /**
     * In this role versionCode holds a time offset that adjustTimeUs adds, and target holds the
     * dispatcher list.
     */
    public LevelPlayBannerListenerProxyLib(CopyOnWriteArrayList listeners, CacheKey2 mediaLoadData, long timeOffset) {
        this.target = listeners;
        this.container = mediaLoadData;
        // versionCode is final, so the offset stays fixed for this dispatcher's lifetime.
        this.versionCode = timeOffset;
    }

    public long adjustTimeUs(long value) {
        // convert runs before the sentinel test, so the offset applies to the converted value, not
        // to value itself.
        long timeUs = TimeUtil.convert(value);
        // That sentinel passes through unchanged. Any other value is shifted, so an offset of
        // 1000000 and a converted 500 give 1000500.
        return timeUs == -9223372036854775807L ? -9223372036854775807L : versionCode + timeUs;
    }

    /**
     * Posts a media period event to every registered listener on its handler.
     *
     * @param mediaPeriodId
     */
    public void dispatchMediaPeriodCreated(long windowSequenceNumber, Object mediaPeriodId) {
        long windowOffsetUs = adjustTimeUs(windowSequenceNumber);
        // The 9 passed to AppCallbackAdapter is the same in every dispatch method of this class.
        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        // Iterates a copy-on-write snapshot, so adding or removing dispatchers during the loop
        // does not throw.
        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            // One runnable is made per listener, and all of them share the same callbackAdapter.
            BackgroundTask3Lib runnable =
                    new BackgroundTask3Lib(this, eventListener, callbackAdapter, 17);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchLoadStarted(Object mediaPeriodId, long loadTaskId, long eventTimeUs) {
        // A new IssDataUtilLib with mode 0 is made for each call and shared by every task posted
        // in the loop.
        var data = new IssDataUtilLib(0);

        long windowOffsetUs = adjustTimeUs(loadTaskId);

        long mediaLoadData = adjustTimeUs(eventTimeUs);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            // Started, canceled and completed events all use LoadEventTask and differ only in this
            // last argument: 2 here, 0 for canceled, 1 for completed.
            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 2);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchEmptyLoadStarted() {
        // Both times are the sentinel, which adjustTimeUs returns unchanged.
        dispatchLoadStarted(
                null,
                /* loadTaskId= */ -9223372036854775807L,
                /* eventTimeUs= */ -9223372036854775807L);
    }

    public void dispatchLoadCanceled(Object mediaPeriodId, long windowSequenceNumber, long mediaPeriodId1) {
        var data = new IssDataUtilLib(0);

        long doubleParceler = adjustTimeUs(windowSequenceNumber);
        long mediaLoadData = adjustTimeUs(mediaPeriodId1);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 0);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    /**
     * Both times are the sentinel, so adjustTimeUs returns them unchanged, and the media period is
     * null.
     */
    public void dispatchLoadError(IOException e, boolean b) {
        dispatchLoadErrorEvent(null, -9223372036854775807L, -9223372036854775807L, e, b);
    }

    /**
     * Follows the same steps as dispatchLoadStarted, except that each posted task also carries the
     * IOException and the wasCanceled flag.
     */
    public void dispatchLoadErrorEvent(Object o, long l, long l1, IOException error, boolean wasCanceled) {
        var data = new IssDataUtilLib(0);

        long doubleParceler = adjustTimeUs(l);

        long mediaLoadData = adjustTimeUs(l1);

        var callbackAdapter = new AppCallbackAdapter(o, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            EventDispatchTask errorTask =
                    new EventDispatchTask(this, eventListener, data, callbackAdapter, error, wasCanceled, 0);

            // The error is posted on each dispatcher's handler like the other events, not thrown
            // on the calling thread.
            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, errorTask);
        }
    }

    public void dispatchLoadCompleted(TransferSpec loadEventInfo, Object mediaPeriodId, long loadTaskId, long eventTimeUs) {
        Object defaultInfo = IssDataUtil.instance;
        // loadEventInfo must not be null, because its uri is read before anything is posted.
        Uri uri = loadEventInfo.uri;
        Map map = Collections.EMPTY_MAP;

        var data = new IssDataUtilLib(0);

        long windowOffsetUs = adjustTimeUs(loadTaskId);

        long mediaLoadData = adjustTimeUs(eventTimeUs);

        var callbackAdapter = new AppCallbackAdapter(mediaPeriodId, 9);

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            LoadEventTask runnable =
                    new LoadEventTask(this, eventListener, data, callbackAdapter, 1);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchUpstreamDiscarded() {
        // The three media-data dispatches take their CacheKey2 from container, not from an
        // argument, and differ only in MediaDataTask's last argument: 2 here, 0 for reading
        // started, 1 for decoder initialized.
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        // Fails with NullPointerException before any dispatch if no media load data was given.
        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 2);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchReadingStarted() {
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        // Like dispatchUpstreamDiscarded, this fails before posting anything when container is
        // null.
        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 0);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    public void dispatchDecoderInitialized() {
        CacheKey2 mediaLoadData = (CacheKey2) this.container;

        mediaLoadData.getClass();

        for (MainThreadBridge eventDispatcher : (CopyOnWriteArrayList<MainThreadBridge>) target) {
            PlaybackEventListener eventListener = eventDispatcher.callbacks;

            MediaDataTask runnable =
                    new MediaDataTask(this, eventListener, mediaLoadData, 1);

            LevelPlayBannerListenerProxy.postOnLooper(eventDispatcher.handler, runnable);
        }
    }

    /**
     * target stays null here until getSplitCompatDirectory fills it with the app's files
     * directory.
     */
    public LevelPlayBannerListenerProxyLib(Context context) throws PackageManager.NameNotFoundException {
        this.container = context;
        // getPackageInfo throws NameNotFoundException when the package is unknown; the int version
        // code is widened to long.
        this.versionCode =
                context.getPackageManager().getPackageInfo(context.getPackageName(), /* flags= */ 0).versionCode;
    }

    /**
     * ensureDirectory runs on every call, so a splitcompat directory removed since the last call
     * is made again.
     */
    public File getSplitCompatDirectory() throws IOException {
        // The files directory is looked up once and then kept in target for later calls.
        if ((File)target == null) {
            target = ((Context)container).getFilesDir();
        }

        File dir = new File((File)target, "splitcompat");
        ensureDirectory(dir);

        return dir;
    }

    public File getVersionDirectory() throws IOException {
        // Each app version gets its own subdirectory, keyed by versionCode. deleteOldVersions
        // removes all the others.
        File dir = new File(getSplitCompatDirectory(), Long.toString(versionCode));
        // Creating the version directory also creates splitcompat through getSplitCompatDirectory.
        ensureDirectory(dir);

        return dir;
    }


    /**
     * The directory is created before it is listed, so a missing one yields an empty set rather
     * than an error.
     */
    public HashSet getVerifiedSplits() throws IOException {
        File verifiedSplitDir =
                new File(getVersionDirectory(), "verified-splits");

        ensureDirectory(verifiedSplitDir);

        HashSet verifiedSplits = new HashSet();
        // listFiles returns null on an I/O error, and the check below turns that into an empty set
        // too.
        File[] files = verifiedSplitDir.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                // Only regular, read-only files ending in .apk count as verified. For example,
                // "base.apk" is recorded under the name "base".
                if (file.isFile()
                        && file.getName().endsWith(".apk")
                        && !file.canWrite()) {
                    String name = file.getName();
                    name = name.substring(0, name.length() - ".apk".length());

                    verifiedSplits.add(new SplitFile(file, name));
                }
            }
        }
        return verifiedSplits;
    }

    /**
     * Only direct children of splitcompat are examined, and each is compared by its exact name.
     */
    public void deleteOldVersions() throws IOException {
        File splitDir = getSplitCompatDirectory();

        String[] files = splitDir.list();

        if (files != null) {
            for (String versionName : files) {
                // The current version's directory is kept. Every other entry, file or directory,
                // is deleted.
                if (versionName.equals(Long.toString(versionCode))) {
                    continue;
                }

                // Because matching is by decimal string, an entry named "07" is deleted even when
                // versionCode is 7.
                File versionDir = new File(splitDir, versionName);

                versionDir.toString();
                // Deleting stops at the first failure, so later entries from list are left in
                // place.
                deleteRecursively(versionDir);
            }
        }
    }

    /**
     * Deletes children before their parent, because a directory that still has entries cannot be
     * deleted. A path that does not exist is not an error.
     */
    public static void deleteRecursively(File file) throws IOException {
        // A directory is emptied first; if listFiles returns null, its children stay and the
        // delete below fails and throws.
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }

        // The exception ends the recursion at the first entry that cannot be deleted, leaving the
        // remaining siblings in place.
        if (file.exists() && !file.delete()) {
            throw new IOException(ViewAndStringUtils.concat("Failed to delete '", file.getAbsolutePath(), "'"));
        }
    }

    /**
     * An existing path that is not a directory is rejected. The result of mkdirs is not used; only
     * the final isDirectory check decides success.
     */
    public static void ensureDirectory(File output) throws IOException {
        if (output.exists()) {
            if (output.isDirectory()) {
                return;
            }

            // This is an IllegalArgumentException, not an IOException, so a caller that catches
            // only IOException sees it propagate.
            throw new IllegalArgumentException("File input must be directory when it exists.");
        }

        output.mkdirs();

        // Checking isDirectory also covers the case where the directory was created by someone
        // else first.
        if (!output.isDirectory()) {
            throw new IOException("Unable to create directory: " + output.getAbsolutePath());
        }
    }

    /**
     * IOException comes only from resolving canonical paths; a name that lands outside parent
     * gives IllegalArgumentException instead.
     */
    public static File resolveChildFile(File parent, String extractName)
            throws IOException {
        final File target = new File(parent, extractName);

        // Compares canonical paths, so a name such as "../x" that resolves outside the parent is
        // rejected.
        if (!target.getCanonicalPath().startsWith(parent.getCanonicalPath())) {
            throw new IllegalArgumentException("split ID cannot be placed in target directory");
        }

        // The returned file is not created on disk.
        return target;
    }
}
