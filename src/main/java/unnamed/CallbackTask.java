/*
 * Defers one listener callback as a Runnable: run() switches on kind, and only kind 0 does any
 * work. Kind 0 treats target as a ConnectivityDiagnosticsActivity, payload as a URL string and
 * extra as a PlaybackPreviewTask to continue with. Each kind-0 path hands that task on, either
 * running it directly or passing it to playback or a check.
 */
package unnamed;

import android.text.TextUtils;

import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * Runnable that carries a listener callback; kind 0 starts a connectivity-diagnostics playback
 * preview (the library callbacks merged into this class are in CallbackTaskLib).
 */
public final class CallbackTask implements Runnable {

    // selects which callback run() dispatches
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final Object extra;

    /**
     * The argument order (target, extra, payload, flag, kind) differs from the field order, so
     * callers must follow this signature.
     */
    public CallbackTask(Object target, Object extra, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Object extra = this.extra;
        Object payload = this.payload;
        boolean flag = this.flag;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ConnectivityDiagnosticsActivity connectivityDiagnosticsActivity = (ConnectivityDiagnosticsActivity) target;
                // A finishing activity or an empty URL skips all work but still runs the
                // continuation directly.
                if (connectivityDiagnosticsActivity.isFinishing()) {
                    ((PlaybackPreviewTask) extra).run();
                    return;
                }
                String url = (String) payload;
                if (TextUtils.isEmpty(url)) {
                    ((PlaybackPreviewTask) extra).run();
                    return;
                } else if (flag) {
                    connectivityDiagnosticsActivity.playVideo(ConnectivityDiagnosticsActivity.stripFragment(url), (PlaybackPreviewTask) extra);
                    return;
                } else {
                    connectivityDiagnosticsActivity.executor.execute(new DiagnosticsCheckTask(connectivityDiagnosticsActivity, url, (PlaybackPreviewTask) extra, 0));
                    return;
                }
        }
    }
}
