/*
 * Runnable whose behaviour is set by the constructor that built it. In mode 0 it runs a color
 * detection and then reposts itself to the detector's handler. In mode 2 it promotes a service to
 * the foreground. The four mutable fields are shared slots that each mode reads differently: weak
 * references to a view and a detector plus a repeat delay in mode 0, and a service, notification
 * id, notification and foreground service type in mode 2.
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

/**
 * One Runnable serving several jobs. The constructor used fixes the mode and how the four shared
 * fields are read. Mode 1 (custom tabs callbacks), which only bundled library code starts, is in
 * MultiTaskRunnableLib.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int mode;
    public Object viewRef;
    public int arg;
    public Object dialogRef;
    public int delay;

    /**
     * Mode 0 leaves every field at its default, so the caller must set viewRef and dialogRef to
     * WeakReferences, and set arg and delay, before the first post.
     */
    public MultiTaskRunnable() {
        mode = 0;
    }

    /**
     * In mode 2, arg is the notification id and delay is the foreground service type, matching the
     * startForeground overloads called in run.
     */
    public MultiTaskRunnable(SystemForegroundService service, int arg, Notification notification, int delay) {
        mode = 2;
        this.viewRef = service;
        this.arg = arg;
        this.dialogRef = notification;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int delay = this.delay;
                Reference view = (WeakReference) this.viewRef;
                Reference dialog = (WeakReference) this.dialogRef;
                IssLiveUtils.logDebug("CameraStatusUtil", "run called");

                Handler handler;

                try {
                    // A missing or cleared detector reference is reported as a
                    // WeakReferenceException instead of running detection.
                    if (this.dialogRef == null || dialog.get() == null) {
                        try {
                            CrashReporter.getInstance().log(ActivityMonitor.class.getName());
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                        CrashReporter.getInstance().recordException(new WeakReferenceException());
                    } else {
                        ColorDetector.detect(
                            (ColorDetector) dialog.get(),
                            this.arg,
                            (View) view.get()
                        );
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                } finally {
                    // Reschedule while the detector, its handler and the view are still alive
                    ColorDetector cd = this.dialogRef == null ? null : (ColorDetector) dialog.get();
                    // Because this runs in finally, rescheduling also happens after a failed
                    // detection; it stops only once the detector, its handler or the view is gone.
                    if (cd != null) {
                        handler = cd.handler;
                        if (handler != null) {
                            if (view.get() != null) {
                                handler = cd.handler;
                                // Reposts this same instance, so the check repeats every delay
                                // milliseconds until one of the references clears.
                                handler.postDelayed(this, delay);
                            }
                        }
                    }
                }
                break;
            }


            // Any mode other than 0 (1 is in MultiTaskRunnableLib) starts the service in the
            // foreground.
            default: {
                int sdkVersion = Build.VERSION.SDK_INT;

                // Before API 29 the overload with a foreground type does not exist, so delay is
                // ignored there; from API 29 on it is passed as the foreground service type.
                if (sdkVersion < 29) {
                    ((Service) this.viewRef).startForeground(
                        this.arg,
                        (Notification) this.dialogRef
                    );
                } else {
                    ((Service) this.viewRef).startForeground(
                        this.arg,
                        (Notification) this.dialogRef,
                        this.delay
                    );
                }

                break;
            }
        }
    }
}
