/*
 * Runs two actions once, when the view it watches is next about to draw: the first onPreDraw call
 * clears the stored view, unregisters the listener and posts both actions to the main thread.
 * frontAction goes to the front of the queue and firstAction to the back, so when both are posted
 * together, frontAction runs first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    public final ViewAction firstAction;
    public final ViewAction frontAction;
    public final AtomicReference viewRef;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreDrawDispatcher(View view, ViewAction viewAction, ViewAction viewAction2) {
        this.viewRef = new AtomicReference(view);
        this.firstAction = viewAction;
        this.frontAction = viewAction2;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // getAndSet(null) lets only one call get the view, so the actions are posted at most once
        // even if onPreDraw is called again.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        Handler handler = this.mainHandler;
        handler.post(this.firstAction);
        handler.postAtFrontOfQueue(this.frontAction);
        // Returning true lets the current draw go ahead; the actions run after it, from the
        // message queue.
        return true;
    }
}
