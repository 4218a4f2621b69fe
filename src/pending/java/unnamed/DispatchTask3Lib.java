/*
 * Runs one of several deferred actions chosen by kind. The int arg and the payload are given at
 * construction, and run() casts payload to the type that kind expects, so a kind and payload that
 * don't match fail with ClassCastException only when the task runs. The list constructor fixes
 * kind 1, the ScrollableListView constructor fixes kind 7, and the general constructor takes any
 * kind. Kinds without their own case, such as 2, 4 and 5, reach the default branch, which treats
 * payload as a CastListenerHolder.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;

import java.util.ArrayList;
import java.util.List;

// The kinds of DispatchTask3 that nothing in the app starts (bundled library internals: emoji2 init callbacks, ad sizing, WorkManager's foreground service, Cast, list scrolling no file starts): kept apart so that the app's kinds build.
public final class DispatchTask3Lib implements Runnable {
    /**
     * Selects the branch in run(). The narrow constructors fix it, while the general constructor
     * takes any value.
     */
    public final int kind;
    /**
     * Cast in run() to the type the kind expects. For kind 1 it holds the copied callback list.
     */
    public final Object payload;
    /**
     * The int handed to the chosen branch, read according to kind: a size, a list position, a
     * notification id, a status code or a show/hide selector. Unlike the other fields it is not
     * final.
     */
    public int arg;

    public DispatchTask3Lib(int arg, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Fixes kind 7, so run() scrolls keyboardWatcher smoothly to position callbackIndex.
     */
    public DispatchTask3Lib(int callbackIndex, ScrollableListView keyboardWatcher) {
        this.kind = 7;
        this.arg = callbackIndex;
        this.payload = keyboardWatcher;
    }

    /**
     * The list is copied, so later changes to the caller's list do not change who is notified.
     */
    public DispatchTask3Lib(List initCallbacks, int connectionResult, Throwable unused) {
        this.kind = 1;
        // The null check comes before the copy, so a null list fails here rather than when run()
        // executes. The Throwable argument is ignored.
        AppIntents.requireNonNull(initCallbacks, "initCallbacks cannot be null");
        this.payload = new ArrayList(initCallbacks);
        this.arg = connectionResult;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Kind 0 reads the target out of a CallbackTarget and applies arg as the size. A
                // null target makes this kind do nothing.
                AdSizeHelper instance = (AdSizeHelper) ((CallbackTarget) payload).target;
                if (instance != null) {
                    instance.applySize(arg);
                }
                break;
            }

            case 1: {
                ArrayList list = (ArrayList) payload;
                int n = list.size();
                int i = arg;
                // Only an arg of exactly 1 calls onHide; every other value, including 0, calls
                // onShow.
                if (i != 1) {
                    for (int j = 0; j < n; j++) {
                        InitListener callback = (InitListener) list.get(j);
                        callback.onShow();
                    }
                } else {
                    for (int k = 0; k < n; k++) {
                        InitListener callback2 = (InitListener) list.get(k);
                        callback2.onHide();
                    }
                }
                break;
            }

            case 3:
                ((ScrollListHost) payload).recyclerView.smoothScrollToPosition(arg);
                break;

            case 6: {
                final SystemForegroundService systemForegroundService = (SystemForegroundService) this.payload;
                int notificationId = this.arg;
                // Kind 6 calls cancel with arg on the service's field f, so arg must be the
                // notification id given when the task was built.
                systemForegroundService.f.cancel(notificationId);
                break;
            }

            case 7:
                ((ScrollableListView) this.payload).smoothScrollToPosition(this.arg);
                break;

            case 8:
                ((ConnectionMonitor) this.payload).onConnectionChanged(this.arg);
                break;

            // A return here has the same effect as break.
            default: {
                final CastListenerHolder callbackTransportController = (CastListenerHolder) this.payload;
                int statusCode = this.arg;
                callbackTransportController.callback.onApplicationDisconnected(statusCode);
                return;
            }
        }
    }
}
