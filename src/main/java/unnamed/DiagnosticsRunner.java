/*
 * Runs a connectivity diagnostic over a list of channels on whichever thread calls run, building a
 * text log and per-channel messages and reporting progress through the listener. It first records
 * environment and remote-events details. It then takes channels from the caller's selection or
 * from the visible drawer items and resolves each channel's input URL, where a remote override can
 * replace the stored one. Each channel is tested, and a playback preview is posted to the main
 * thread while this thread blocks until the preview signals it is done. The shared cancel flag is
 * read before the channel list is built and before each channel, and runs that pass the first
 * check end in onFinished, even when a Throwable is caught.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.RemoteEventsValue;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the sequential stream diagnostic on a background thread.
 */
public final class DiagnosticsRunner implements Runnable {

    private final Context appContext;
    private final DiagnosticsListener listener;
    /**
     * Shared with the caller so the run can be stopped from outside; it is only read here, never
     * set.
     */
    private final AtomicBoolean cancel;
    /**
     * Null selects automatic mode over the visible drawer items; otherwise entries are
     * range-checked, matched against drawer ids and de-duplicated before use.
     */
    private final List<Integer> selectedChannelIndices;
    /**
     * Pause in milliseconds after each channel that reaches testing, the last one included;
     * skipped channels continue without waiting.
     */
    private final long delayMs;

    public DiagnosticsRunner(Context context,
                             DiagnosticsListener listener,
                             AtomicBoolean cancel,
                             List<Integer> selectedChannelIndices,
                             long delayMs) {
        this.appContext = context;
        this.listener = listener;
        this.cancel = cancel;
        this.selectedChannelIndices = selectedChannelIndices;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        StringBuilder log = new StringBuilder();
        List<String> channelMessages = new ArrayList<>();
        // tested counts channels passed to testSource and ok counts those that succeeded, so
        // skipped channels count toward neither.
        int tested = 0;
        int ok = 0;
        EnvironmentInfo envInfo = null;
        try {
            Context ctx = appContext.getApplicationContext();
            CacheManager.configureProxies(ctx);
            log.append("=== ISS HD Live connectivity diagnostics ===\n");
            log.append("Started: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date())).append("\n\n");
            log.append("HTTP GET path when isProxyNeeded: app relay (ProxyNetworkUtils); else direct.\n\n");
            Log.i("ConnectivityDiagnostics", "Diagnostics run started");
            LocationUtils.isProxyNeeded(ctx);

            envInfo = ConnectivityDiagnostics.appendEnvironment(ctx, log);
            DataSnapshot remoteSnap = ConnectivityDiagnostics.fetchRemoteEventsSnapshot();
            RemoteEventsValue remoteEvents = null;
            // A missing snapshot or a failed conversion leaves remoteEvents null, and every
            // channel then uses the URL stored in preferences.
            if (remoteSnap != null && remoteSnap.exists()) {
                try {
                    remoteEvents = (RemoteEventsValue) remoteSnap.getValue(RemoteEventsValue.class);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            ConnectivityDiagnostics.appendDiagnosticsSnapshot(ctx, log, remoteSnap);

            listener.onEnvironmentInfo(envInfo);

            // Cancelling here returns before onChannelCount and onFinished, so the listener
            // receives only the environment info.
            if (cancel.get()) {
                return;
            }

            List<Integer> channels;
            if (selectedChannelIndices != null) {
                // The LinkedHashSet drops repeats but keeps first-seen order. For example, a
                // selection of [3, 3, 12, 1] becomes [3, 1], assuming 3 and 1 appear among the
                // drawer ids, because 12 fails the 0..9 range check.
                Set<Integer> unique = new LinkedHashSet<>();
                for (Integer idx : selectedChannelIndices) {
                    if (idx != null && idx >= 0 && idx < 10) {
                        // Only indices listed among the drawer's channel slots are kept
                        boolean isDrawerChannel = false;
                        // Only the first nine entries of navigationDrawerItemIds are compared,
                        // even though indices up to 9 pass the range check.
                        for (int i = 0; i < 9; i++) {
                            if (AppHelpers.navigationDrawerItemIds[i] == idx) {
                                isDrawerChannel = true;
                                break;
                            }
                        }
                        if (isDrawerChannel) {
                            unique.add(idx);
                        }
                    }
                }
                channels = new ArrayList<>(unique);
            } else {
                channels = AppHelpers.getVisibleNavigationItems(ctx);
            }

            Objects.toString(channels);
            if (selectedChannelIndices == null) {
                log.append("Run mode: automatic (visible drawer feeds only).\n");
            } else {
                log.append("Run mode: user-selected order indices: ").append(channels.toString()).append("\n");
            }
            log.append("Channels to test (order indices): ").append(channels.toString()).append("\n\n");
            // An empty list still logs a reason and adds one message, after which the loop below
            // does nothing and the report shows 0 / 0.
            if (channels.isEmpty()) {
                if (selectedChannelIndices == null) {
                    log.append("No live-feed drawer items are visible with current settings (hidden menu or XCP / extra cameras off).\n");
                    channelMessages.add(ctx.getString(R.string.connectivity_diag_no_drawer_channels));
                } else {
                    log.append("No valid channels in selection (empty or invalid indices).\n");
                    channelMessages.add(ctx.getString(R.string.connectivity_diag_no_selection));
                }
            }

            listener.onChannelCount(channels.size());

            // Previews must run on the main looper, while this runner blocks its own thread
            // waiting for them.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            for (int step = 0; step < channels.size(); step++) {
                // Breaking out of the loop, rather than returning, still writes the End summary
                // and calls onFinished with the counts so far.
                if (cancel.get()) {
                    log.append("\nCancelled by user.\n");
                    break;
                }
                int index = channels.get(step);
                String url = AppPreferences.getInputUrlForCamera(ctx, index);
                // The remote URL replaces the stored one only when it is non-empty and its channel
                // number lies in 0..9 and equals this index. For example, with a channel number of
                // 4, only index 4 is redirected.
                if (remoteEvents != null) {
                    String ru = remoteEvents.getChannelInputUrl();
                    if (!TextUtils.isEmpty(ru)) {
                        long rch = remoteEvents.getChannelNumber();
                        if (rch >= 0 && rch < 10L && (int) rch == index) {
                            url = ru;
                        }
                    }
                }
                String title = AppHelpers.getNavigationTitle(ctx, index);
                ConnectivityDiagnostics.matchesChannel(remoteEvents, index);
                ConnectivityDiagnostics.trimUrlForLog(url);

                // Empty URLs are logged and reported as skipped, and progress still advances so
                // the listener's count stays in step with the list.
                if (TextUtils.isEmpty(url)) {
                    log.append("\n--- Channel ").append(index).append(" (").append(title).append(") ---\n");
                    log.append("Skipped: no URL configured.\n");
                    channelMessages.add(title + ": " + ctx.getString(R.string.connectivity_diag_channel_skipped));
                    listener.onProgress(step + 1, channels.size());
                    continue;
                }

                listener.onChannelStarted(index, step + 1, title, channels.size());
                Log.i("ConnectivityDiagnostics", "Channel " + index + " start: " + title + " type will be parsed from config");

                ArrayList<String> steps = new ArrayList<>();
                boolean channelOk = false;
                StringBuilder channelLog = new StringBuilder();
                channelLog.append("\n--- Channel ").append(index).append(" (").append(title).append(") ---\n");
                if (ConnectivityDiagnostics.matchesChannel(remoteEvents, index)) {
                    channelLog.append("input_source: Firebase RTDB \"").append("remote-events").append("\" channelInputUrl (overrides SharedPreferences for this index)\n");
                    channelLog.append("input_stored_in_preferences_same_index (reference only): ")
                            .append(AppPreferences.getInputUrlForCamera(ctx, index)).append("\n");
                }
                channelLog.append("input_config (full, effective for this run): ")
                        .append(url != null ? url : "")
                        .append("\n");

                // Fields are separated by "<div>": the token (a URL or an id) comes second to last
                // and the type last, as ChannelRegistry reads them. For example, "a<div>t1<div>h"
                // splits into 3 parts, giving token "t1" and type "h".
                String[] iss = url.split("<div>");
                // By default the last field goes to the constructor's first argument and the field
                // before it to the second. For "a<div>b<div>c", idxType is 2, so "c" is passed
                // first and "b" second. In XPC mode with at least two fields, idxType is 1, so "b"
                // and "a" are passed instead. A URL with no separator gives idxType 0 and two
                // empty values.
                int idxType = iss.length - 1;
                if (AppPreferences.isXpc(ctx) && iss.length > 1) {
                    idxType = 1;
                }
                ChannelInputType it;
                if (idxType >= 1) {
                    String typ = iss[idxType - 1] != null ? iss[idxType - 1].trim() : "";
                    String tok = iss[idxType] != null ? iss[idxType].trim() : "";
                    it = new ChannelInputType(tok, typ);
                } else {
                    it = new ChannelInputType("", "");
                }
                channelLog.append("resolved_type: ").append(it.type).append(" token: ").append(it.token != null ? it.token : "").append("\n");
                AppPreferences.isXpc(ctx);

                // testSource appends its step lines to steps, which later feed the log, the
                // summary message and the ChannelResult.
                channelOk = ConnectivityDiagnostics.testSource(ctx, it, steps);

                if (channelOk) {
                    ok++;
                }
                tested++;
                log.append(channelLog);

                for (String line : steps) {
                    log.append(line).append("\n");
                }

                String msg = ConnectivityDiagnostics.buildChannelSummary(ctx, title, channelOk, steps);
                channelMessages.add(msg);
                Log.i("ConnectivityDiagnostics", "Channel " + index + " done: " + title + " success=" + channelOk + " | " + msg);
                steps.size();

                final int chIndex = index;
                final String chName = title;
                final boolean playbackPreviewOk = channelOk;
                final String previewUrl = url;

                // The latch is handed to the preview task, and this thread waits for it before
                // reporting the channel result, so channels never overlap their previews.
                CountDownLatch previewDone = new CountDownLatch(1);
                mainHandler.post(new PlaybackPreviewTask(listener, chIndex, chName, playbackPreviewOk, previewUrl, previewDone));
                try {
                    // The wait is capped at 180 seconds. A timeout is only logged, and the loop
                    // moves on to the next channel.
                    if (!previewDone.await(180_000, TimeUnit.MILLISECONDS)) {
                        log.append("Playback preview: timed out waiting for UI phase.\n");
                    } else if (playbackPreviewOk) {
                        log.append("Playback preview: UI phase finished (").append(5000L).append(" ms target when successful).\n");
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, so the later sleep or await on this thread
                    // throws straight away rather than blocking.
                    Thread.currentThread().interrupt();
                }

                ChannelResult cr = new ChannelResult();
                cr.index = index;
                cr.title = title;
                cr.line = msg;
                cr.ok = channelOk;
                cr.steps = steps;
                listener.onChannelResult(cr);

                listener.onProgress(step + 1, channels.size());
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                }
            }

            log.append("\n=== End ===\n");
            log.append("Channels OK: ").append(ok).append(" / ").append(tested).append("\n");
            Log.i("ConnectivityDiagnostics", "Diagnostics finished OK count=" + ok + " tested=" + tested);
            listener.onFinished(new DiagnosticsReport(log.toString(), channelMessages, envInfo, ok, tested));
        } catch (final Throwable t) {
            log.append("\nFatal: ").append(t.getMessage()).append("\n");
            Log.e("ConnectivityDiagnostics", "Diagnostics run failed", t);
            t.getMessage();
            listener.onFinished(new DiagnosticsReport(log.toString(), channelMessages, null, ok, tested));
        }
    }
}
