/*
 * Declares the callbacks a host forwards to a delegated component: attaching it to an activity
 * with two bundles, a prepare step, view creation, then the usual lifecycle, state saving and
 * low-memory events.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {
    void attachActivity(Activity activity, Bundle preferences, Bundle args);
    void prepare();

    View createView(LayoutInflater inflater, ViewGroup parent, Bundle state);

    void onCreate(Bundle state);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outstate);

    void onLowMemory();
}
