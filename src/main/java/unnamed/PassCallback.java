/*
 * addListener forwards each pass to the UI thread in arrival order. dispatchResults clears the
 * task's hasInternet flag, on the UI thread behind those passes, or directly when the activity is
 * gone. The activity is held weakly so a running search does not keep it. The counters are
 * one-element arrays, shared by reference with whoever created them.
 */
package unnamed;

import com.talnotor.iss_free.activies.PassesActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Receives the passes of the passes screen's search: each pass is added to the list (with its day
 * header and alarm) on the UI thread by SequentialExecutorWorker kind 11; the end of the search
 * releases the loading task, which waits on its hasInternet flag.
 */
public final class PassCallback implements PassListener {
    public final ActivityLoadTask task;
    public final WeakReference<PassesActivity> activityRef;
    public final double latitude;
    public final double longitude;
    public final int[] orderCounter;
    public final ArrayList items;
    public final int[] requestCodeCounter;

    public PassCallback(ActivityLoadTask task, double latitude, double longitude, int[] orderCounter, ArrayList items,
                        int[] requestCodeCounter) {
        this.task = task;
        this.activityRef = new WeakReference<>(task.getActivity());
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderCounter = orderCounter;
        this.items = items;
        this.requestCodeCounter = requestCodeCounter;
    }

    @Override
    public void addListener(VisiblePass visiblePass) {
        PassesActivity activity = activityRef.get();
        // Passes that arrive after the activity is gone are dropped.
        if (activity != null) {
            activity.runOnUiThread(new SequentialExecutorWorker(11, this, visiblePass));
        }
    }

    @Override
    public void dispatchResults(ArrayList arrayList) {
        PassesActivity activity = activityRef.get();
        if (activity != null) {
            // Queued after the passes, so the task ends once they are all in the list.
            activity.runOnUiThread(() -> task.hasInternet = false);
        } else {
            // With no activity there is no UI queue to follow, so the flag is cleared on the
            // calling thread.
            task.hasInternet = false;
        }
    }
}
