/*
 * Runs one of two actions chosen by kind, reading target and payload as the types that kind needs.
 * Kind 1 hands a lifecycle event to its registry at most once, using flag as the delivered marker.
 * Kind 2 polls a swipe behavior's drag helper by re-posting itself on the view's animation frames
 * until settling ends, then calls the behavior's dismiss handler only when flag is set. Any other
 * kind does nothing, and a kind paired with objects of the wrong type throws ClassCastException in
 * run.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.exceptions.NetworkRestrictedException;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// Holds the MultiTaskRunnable2 kinds that only bundled library code starts (androidx lifecycle dispatch, material SwipeDismissBehavior); stays out of the build.
public final class MultiTaskRunnable2Lib implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;
    /**
     * Kind 1 sets it after delivering; kind 2 only reads it, as the choice whether the end of
     * settling leads to a dismiss callback.
     */
    public boolean flag;

    /**
     * Stores the arguments unchecked; kind decides later how run casts target and payload.
     */
    public MultiTaskRunnable2Lib(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * The registry goes into payload and the event into target, matching how case 1 reads them
     * back.
     */
    public MultiTaskRunnable2Lib(androidx.lifecycle.a registry, LifecycleEvent event) {
        this.kind = 1;
        Preconditions3.requireNonNull(registry, "registry");
        Preconditions3.requireNonNull(event, "event");
        this.payload = registry;
        this.target = event;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 1:
                // The guard makes repeated runs of this instance deliver the event at most once.
                if (!this.flag) {
                    ((androidx.lifecycle.a) payload).c((LifecycleEvent) target);
                    this.flag = true;
                    return;
                }
                return;
            case 2:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) target;
                SwipeDragHelper dragHelper = swipeDismissBehavior.a;
                View view = (View) payload;
                // While the drag helper is settling, re-post to the next animation frame; the
                // dismiss callback fires only after settling and only when flag is set.
                if (dragHelper != null && dragHelper.isSettling()) {
                    view.postOnAnimation(this);
                    return;
                } else {
                    if (this.flag) {
                        TaggedHandler handler = swipeDismissBehavior.b;
                        // With no handler set, a finished settle reports nothing.
                        if (handler != null) {
                            handler.onDismiss(view);
                            return;
                        }
                        return;
                    }
                    return;
                }
        }
    }
}
