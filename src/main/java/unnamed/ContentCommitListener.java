/*
 * Each callback casts target to the class its role needs without checking kind. The instance must
 * therefore be built with the matching target and registered only for that role's callback. The
 * sky, Artemis and privacy callbacks do their work through runOnUiThread; the people callback
 * touches views directly.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.skyexplorer.SkyExplorerOpenGLView;

/**
 * Callbacks behind one name; kind selects the role. Kind 28: the sky view's GL renderer is ready,
 * so an orbit path computed before it existed is handed to it (on the UI thread). Kind 3: the
 * Artemis live stream is prepared, so its loading view goes. Kind 18: the gallery privacy values
 * were read, so GalleryPrivacyFragment's switches show them (on the UI thread). Kind 21: the
 * people in space were loaded, so the landscape dashboard's crew column shows them.
 */
public final class ContentCommitListener implements SkyExplorerOpenGLView.RendererReadyListener, OnPreparedListener, PrivacySettingsCallback, PeopleView {
    public final Object target;
    public final int kind;

    public ContentCommitListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRendererReady() {
        SkyExplorerActivity activity = (SkyExplorerActivity) target;
        activity.runOnUiThread(activity::flushOrbitPath);
    }

    @Override
    public void onPrepared() {
        ArtemisLiveActivity activity = (ArtemisLiveActivity) target;
        // Logs the milliseconds from playbackStartTime to prepared, e.g. 1234 for playback started
        // 1.234 s earlier.
        Log.i("ArtemisLive", "playWithNativePlayer: prepared after " + (SystemClock.elapsedRealtime() - activity.playbackStartTime) + "ms");
        activity.runOnUiThread(activity::hideLoading);
    }

    @Override
    public void onPrivacySettingsReady(boolean contactsOnly, boolean restrictScreenshots) {
        GalleryPrivacyFragment fragment = (GalleryPrivacyFragment) target;
        // A fragment without an activity drops the values.
        if (fragment.getActivity() != null) {
            // In this argument order the screenshot flag comes before contacts-only.
            fragment.getActivity().runOnUiThread(new TaskRunnable6(0, fragment, restrictScreenshots, contactsOnly));
        }
    }

    @Override
    public void onPeopleLoaded(java.util.ArrayList people) {
        DashboardFragment fragment = (DashboardFragment) target;
        // A result that arrives after the fragment detaches is dropped.
        if (!fragment.isAdded() || fragment.crewAdapter == null) {
            return;
        }
        fragment.crewProgress.setVisibility(android.view.View.GONE);
        fragment.crewCount.setText(String.valueOf(people.size()));
        // The adapter's own list is refilled in place, then the whole list is redrawn.
        fragment.crewAdapter.items.clear();
        fragment.crewAdapter.items.addAll(people);
        fragment.crewAdapter.notifyDataSetChanged();
        // Called after the items change, so the height is computed from the new count.
        fragment.updateCrewListHeight();
    }
}
