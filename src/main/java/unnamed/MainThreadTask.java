package unnamed;

import android.app.ProgressDialog;

/**
 * UI-thread step of another task. Kind 2: MobileAds finished initializing. Kind 7: the media
 * library export of a PendingTask2 is done, so its progress dialog goes away.
 */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadTask(int kind) {
        this(null, kind);
    }

    public MainThreadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                AdsState.instance.markInitialized();
                return;
            case 7:
                Object dialog = ((PendingTask2) target).tertiary;
                if (dialog instanceof ProgressDialog && ((ProgressDialog) dialog).isShowing()) {
                    ((ProgressDialog) dialog).dismiss();
                }
                return;
            default:
        }
    }
}
