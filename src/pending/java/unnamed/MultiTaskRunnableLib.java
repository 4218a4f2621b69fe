/*
 * Forwards a deferred activity-resize notification. The constructor packs a callback proxy, a
 * result code, a progress value and an extras bundle into generic slots, and run hands them to the
 * proxy's callback. The only constructor sets mode 1, so run always makes that call.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import com.talnotor.iss_free.exceptions.WeakReferenceException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

// Holds the MultiTaskRunnable mode that only bundled library code starts (androidx browser custom tabs callbacks); stays out of the build.
public final class MultiTaskRunnableLib implements Runnable {

    public final int mode;
    public Object viewRef;
    public int arg;
    public Object dialogRef;
    public int delay;

    /**
     * Mode 1: delay carries the progress value and dialogRef carries the extras bundle.
     */
    public MultiTaskRunnableLib(TabsCallbackProxy receiver, int resultCode, int progress, Bundle extras) {
        mode = 1;
        this.viewRef = receiver;
        this.arg = resultCode;
        this.delay = progress;
        this.dialogRef = extras;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                // The callback is read from the proxy when run executes, not when this runnable is
                // built.
                TabsCallback callback = ((TabsCallbackProxy) this.viewRef).callback;
                int id = this.arg;
                int size = this.delay;
                Bundle extras = (Bundle) this.dialogRef;
                // The result code is passed as the id argument and the progress value as the size.
                callback.onActivityResized(id, size, extras);
                break;
            }

        }
    }
}
