/*
 * Routes callbacks from several unrelated sources to whichever screen or helper object it was
 * built with, stored untyped in target. Each callback casts target to the one type it serves, so
 * the object passed in must match the callbacks that will actually fire. Buffering progress shows
 * or hides the player spinner or schedules a resume attempt. Firebase snapshots become
 * IssStreetViewData lists for a presenter. Block lists become a preference string. Loaded facts
 * are cached on the mini-map fragment.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.IssStreetViewData;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallbackAdapter4 implements ValueEventListener, ExceptionHandler2,
        MyBlockListener, FactListener, IntCallback, com.devbrackets.android.exomedia.listener.OnBufferUpdateListener {
    /**
     * Untyped on purpose; each callback casts it, so a target of the wrong type fails with
     * ClassCastException only when that callback runs.
     */
    public final Object target;

    public CallbackAdapter4(Object obj) {
        this.target = obj;
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.w(FactFetcher.TAG, "Failed to read value.", databaseError.toException());
    }

    /**
     * The UiRunnable (kind 5) carries this adapter and the text, and is posted to the activity's
     * UI thread instead of running on the caller's thread.
     */
    public void showToast(String str) {
        UiRunnable uiRunnable = new UiRunnable(5, this, str);
        ((StoriesViewerActivity) this.target).runOnUiThread(uiRunnable);
    }

    @Override
    public void onLoadFailed() {
        ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) this.target;
        // getContext() is null once the fragment is detached; the preference write is then skipped
        // rather than failing.
        if (chatViolationsDialogFragment.getContext() != null) {
            AppPreferences.putBoolean(chatViolationsDialogFragment.getContext(), "block_feature_enabled", false);
        }
    }

    /** The player's buffering progress (VideoStreamFragment), handled as onValueChanged. */
    @Override
    public void onBufferingUpdate(int percent) {
        onValueChanged(percent);
    }

    /**
     * At 100 or more the stream counts as buffered and the spinner is hidden (8 is View.GONE).
     * Below 100 the value is logged, and if playback is stopped and not blocked, a DispatchTask
     * (kind 4) is posted 2744 ms later; for example, 40 while paused schedules that task. Any
     * exception goes to CrashReporter instead of propagating.
     */
    @Override
    public void onValueChanged(int i) {
        VideoStreamFragment streamPlayer = (VideoStreamFragment) this.target;
        try {
            if (i >= 100) {
                View view = streamPlayer.spinner;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            IssLiveUtils.logDebug("Buffering", String.valueOf(i));
            if (!streamPlayer.videoView.isPlaying() && !streamPlayer.resumeBlocked) {
                new Handler().postDelayed(new DispatchTask(this, 4), (long) 2744);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Logs how many milliseconds passed since playbackStartTime, then posts TaskRunner2 kind 8
     * with the exception to the UI thread; always returns true.
     */
    @Override
    public boolean handle(Exception exc) {
        String message = "playWithNativePlayer: OnError after " + (SystemClock.elapsedRealtime() - ((ArtemisLiveActivity) this.target).playbackStartTime) + "ms";
        Log.w("ArtemisLive", message, exc);
        ((ArtemisLiveActivity) this.target).runOnUiThread(new TaskRunner2(8, (Object) this, (Object) exc));
        return true;
    }


    /**
     * Rebuilds the builder from scratch on every load and keeps only entries added by this user.
     * Emails are joined with a trailing ';' ("a" and "b" give "a;b;"). The string is stored under
     * a key suffixed with userEmail, the flag is reset, and only then does the dialog refresh, so
     * the refresh reads the new value.
     */
    @Override
    public void onBlocksLoaded(List list) {
        ChatViolationsDialogFragment chatViolationsDialogFragment = (ChatViolationsDialogFragment) this.target;
        chatViolationsDialogFragment.blockedUsersBuilder = new StringBuilder();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MyBlockValue myBlockValue = (MyBlockValue) it.next();
            if (myBlockValue.isAddedyMe()) {
                chatViolationsDialogFragment.blockedUsersBuilder.append(myBlockValue.getEmail());
                chatViolationsDialogFragment.blockedUsersBuilder.append(";");
            }
        }
        AppPreferences.putString(chatViolationsDialogFragment.getContext(), "blocked_users_unread_messages-" + chatViolationsDialogFragment.userEmail, chatViolationsDialogFragment.blockedUsersBuilder.toString());
        AppPreferences.saveFlag(chatViolationsDialogFragment.getContext(), false);
        chatViolationsDialogFragment.refreshBlockedUsers();
    }

    /**
     * Maps every child snapshot to IssStreetViewData in order. With no presenter attached the list
     * is dropped, and on any mapping error only a log line is written and nothing is shown.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        IssLiveUtils.logDebug("DatabaseListener", CallbackAdapter4.class.getName());
        try {
            ArrayList arrayList = new ArrayList();
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                arrayList.add(child.getValue(IssStreetViewData.class));
            }
            ActivityListPresenter activityListPresenter = (ActivityListPresenter) ((FactFetcher) this.target).listener;
            if (activityListPresenter != null) {
                activityListPresenter.showModules(arrayList);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug(FactFetcher.TAG, "Error retrieving value");
        }
    }

    /**
     * The fact is stored before the attachment check, so it is kept even when no view exists. The
     * TaskRunnable (kind 22) is posted only while the fragment is added and has a view.
     */
    @Override
    public void onFactLoaded(IssFactData issFactData) {
        TvIssMiniMapFragment tvIssMiniMapFragment = (TvIssMiniMapFragment) this.target;
        tvIssMiniMapFragment.latestFact = issFactData;
        if (tvIssMiniMapFragment.isAdded() && tvIssMiniMapFragment.getView() != null) {
            tvIssMiniMapFragment.getView().post(new TaskRunnable(this, 22));
        }
    }
}
