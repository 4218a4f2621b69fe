/*
 * Records a live video by fetching a list of segment URLs with OkHttp and appending each response
 * body to one temporary file in a folder under the public Pictures directory. The constructor
 * loads the file-naming settings from preferences, picks the temp path and builds the HTTP client.
 * downloadSegments then feeds writeStream segment by segment and remembers finished URLs so
 * repeats are skipped. The volatile stopRequested flag is checked between segments and between
 * chunks, and ends both loops early. finalizeRecording hands the remaining work to a background
 * task once, while remuxWithTimeout and promptForFilePath block their caller for at most 45 and 8
 * seconds.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talnotor.iss_free.entity.VdConst;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SegmentVideoDownloader {

    public final OkHttpClient httpClient;
    public final boolean online;
    public final FragmentActivity activity;
    public final VdConst config;
    /**
     * URLs whose body was fully written; a URL is added only after writeStream returns, so one
     * that failed is fetched again if it appears in a later list.
     */
    public final HashSet downloadedSegments;
    /**
     * Set once by finalizeRecording so the finishing task is scheduled at most once; nothing in
     * this class sets it back to false.
     */
    public final AtomicBoolean finalizing;

    /**
     * The request currently in flight, volatile so other threads see it; downloadSegments clears
     * it when that request ends.
     */
    public volatile Call activeCall;
    /**
     * Destination every segment is appended to, fixed at construction from the clock at that
     * moment.
     */
    public String tempFilePath;
    /**
     * Volatile so a change made on another thread is seen by the loops in downloadSegments and
     * writeStream.
     */
    public volatile boolean stopRequested;
    public BackgroundTask2 downloadTask;
    public int failureCount;
    public boolean active;
    public String streamUrl;
    /** The channel whose stream is being downloaded. */
    public int channel;
    public MultiRoleHolder remuxTask;

    public SegmentVideoDownloader(FragmentActivity activity) {
        this.downloadedSegments = new HashSet();
        this.finalizing = new AtomicBoolean(false);
        String storedConfig = AppPreferences.getString(activity, "vd_const", "");
        VdConst config = new VdConst(storedConfig);
        String videoDirectory = config.VIDEO_DIRECTORY;
        // If the stored settings give no directory, all five naming fields are replaced together,
        // not just the directory.
        if (videoDirectory == null || videoDirectory.isEmpty()) {
            config.VIDEO_DIRECTORY = "ISS Live Now Videos";
            config.FILE_PREFIX = "ISS_HD_LIVE_VIDEO_";
            config.FILE_EXTENSION = ".mp4";
            config.FILE_SUFFIX_DATE_PATTERN = "yyyyMMdd_HHmmss";
            config.TEMP_SUFFIX = "_temp";
        }
        // config must be assigned before createTempFilePath runs, because that method reads the
        // directory, prefix, date pattern, suffix and extension from it.
        this.config = config;
        this.activity = activity;
        this.active = true;
        this.stopRequested = false;
        this.tempFilePath = createTempFilePath();
        this.online = LocationUtils.isProxyNeeded(activity);
        // When isProxyNeeded is true the builder starts from the shared client from ProfileUtil
        // and keeps its settings; either way the 15 s connect and 30 s read timeouts below are
        // applied.
        OkHttpClient.Builder httpClientBuilderCreate = this.online ? ProfileUtil.getHttpClient().newBuilder() : new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilderCreate.connectTimeout(15L, timeUnit);
        httpClientBuilderCreate.readTimeout(30L, timeUnit);
        this.httpClient = httpClientBuilderCreate.build();
    }

    /**
     * Fetches each URL in list order, skips those already written and appends each body to the
     * temp file; before each URL it returns early if a stop was requested or the download task was
     * cancelled.
     */
    public static void downloadSegments(SegmentVideoDownloader downloader, ArrayList segmentUrls) {
        // getClass() throws NullPointerException for a null downloader before any work is done.
        downloader.getClass();
        int size = segmentUrls.size();
        int i = 0;
        while (i < size) {
            Object item = segmentUrls.get(i);
            i++;
            String streamUrl = (String) item;
            if (downloader.stopRequested) {
                return;
            }
            BackgroundTask2 downloadTask = downloader.downloadTask;
            if (downloadTask != null && downloadTask.isCancelled()) {
                return;
            }
            if (!downloader.downloadedSegments.contains(streamUrl)) {
                ViewAndStringUtils.logConcat("downloading segment: ", streamUrl, "VideoDownloader");
                Call newCall = null;
                try {
                    try {
                        Request.Builder url = new Request.Builder();
                        url.url(streamUrl);
                        newCall = downloader.httpClient.newCall(url.build());
                        downloader.activeCall = newCall;
                        Response responseExecute = FirebasePerfOkHttpClient.execute(newCall);
                        try {
                            ResponseBody responseBody = responseExecute.body();
                            // A reply outside the 2xx range or a missing body becomes an
                            // IOException, caught below, so nothing is written for that URL and it
                            // is not marked done.
                            if (!responseExecute.isSuccessful() || responseBody == null) {
                                throw new IOException("Unexpected code " + responseExecute);
                            }
                            downloader.writeStream(responseBody.byteStream());
                            downloader.downloadedSegments.add(streamUrl);
                            IssLiveUtils.logDebug("VideoDownloader", "Finish downloading segment: ".concat(streamUrl));
                        } finally {
                            responseExecute.close();
                        }
                    } catch (Exception e) {
                        // Errors are reported only when no stop was requested; either way the loop
                        // moves on to the next URL.
                        if (!downloader.stopRequested) {
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                } finally {
                    // Cleared only if it still refers to this request, so a different call stored
                    // meanwhile is left in place; newCall stays null if building the request
                    // threw.
                    if (downloader.activeCall == newCall) {
                        downloader.activeCall = null;
                    }
                }
            }
        }
    }

    /**
     * Runs the task built from the two paths on its own thread and waits up to 45 seconds; the
     * result is true only when the task yields Boolean.TRUE, so a null or false result counts as
     * failure.
     */
    public static boolean remuxWithTimeout(SegmentVideoDownloader downloader, String localFilePath, String outputPath) {
        downloader.getClass();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(new TaskDispatcher(localFilePath, outputPath));
        try {
            try {
                return Boolean.TRUE.equals(future.get(45L, TimeUnit.SECONDS));
            } catch (TimeoutException ignored) {
                IssLiveUtils.logDebug("VideoDownloader", "Remux timed out after 45s");
                // cancel(true) interrupts the worker, and the unfinished output file is deleted
                // with any delete error ignored.
                future.cancel(true);
                try {
                    new File(outputPath).delete();
                } catch (Exception ignoredDelete) {
                }
                return false;
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                return false;
            }
        } finally {
            // shutdownNow in finally releases the executor's thread on every path, including a
            // successful return.
            executor.shutdownNow();
        }
    }

    /**
     * Posts a PendingTask2 to the UI thread with a lock and a one-slot array, then blocks the
     * caller for up to 8000 ms on that lock; the slot is returned as it stands afterwards, null if
     * nothing filled it.
     */
    public static String promptForFilePath(SegmentVideoDownloader downloader) {
        downloader.getClass();
        String[] result = new String[1];
        Object lock = new Object();
        try {
            downloader.activity.runOnUiThread(new PendingTask2(downloader, lock, result, 25));
            synchronized (lock) {
                lock.wait(8000L);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return result[0];
    }

    public final void writeStream(InputStream inputStream) throws IOException {
        File file = new File(this.tempFilePath);
        // Opens in append mode when the file already exists, so successive segments are
        // concatenated; the first segment creates the file.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, file.exists()));
        try {
            byte[] chunk = new byte[8192];
            while (true) {
                int read = inputStream.read(chunk);
                // A stop request ends the copy before the chunk just read is written.
                if (read == -1 || this.stopRequested) {
                    break;
                } else {
                    bufferedOutputStream.write(chunk, 0, read);
                }
            }
            bufferedOutputStream.flush();
        } finally {
            // Both streams are closed even when a write fails, and errors from closing are
            // swallowed.
            try {
                bufferedOutputStream.close();
            } catch (Exception ignored) {
            }
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public final void finalizeRecording() {
        // compareAndSet lets only the first caller, across all threads, schedule VideoCaptureTask
        // on the shared AsyncTask pool; later calls only log.
        if (!this.finalizing.compareAndSet(false, true)) {
            IssLiveUtils.logDebug("VideoDownloader", "Finalize already started");
        } else {
            IssLiveUtils.logDebug("VideoDownloader", "Finalizing recording");
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new VideoCaptureTask(this, 0));
        }
    }

    public final String createTempFilePath() {
        String outputDirectory = getOutputDirectory();
        String separator = File.separator;
        VdConst vdConst = this.config;
        // The name is the prefix, the current time formatted with the configured pattern in the
        // default locale, the temp suffix and the extension, joined to the directory with the
        // platform separator; with the default seconds-level pattern, two calls in the same second
        // give the same path.
        return outputDirectory + separator + vdConst.FILE_PREFIX + new SimpleDateFormat(vdConst.FILE_SUFFIX_DATE_PATTERN, Locale.getDefault()).format(new Date()) + vdConst.TEMP_SUFFIX + vdConst.FILE_EXTENSION;
    }

    public final String getOutputDirectory() {
        // mkdirs runs on every call and its result is not checked, so the path is returned whether
        // or not the directory exists.
        String path = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()).append(File.separator).append(this.config.VIDEO_DIRECTORY).toString();
        new File(path).mkdirs();
        return path;
    }

}
