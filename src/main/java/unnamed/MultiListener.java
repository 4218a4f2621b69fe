/*
 * Receives results from several asynchronous sources and forwards them to whatever object sits in
 * target: a Firebase read of remote events, a pass-search result list and a compression failure
 * report. Each callback casts target to the type it expects, so a listener must be built with a
 * target that matches the source it is registered with. UI work is posted through the target
 * activity's runOnUiThread as UiAction or SkyExplorerUiTask runnables that carry this listener.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.Pass;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Shared listener; {@code type} selects the behaviour and {@code target} holds the object it acts on.
// The completion, violations, continuation, list-source and restore-listener roles nothing in the app starts are in MultiListenerLib.
public final class MultiListener implements ValueEventListener, EventListCallback {
    public final int type;

    /**
     * Not final, and left null by the one-argument constructor; it must hold the type a callback
     * casts to before that callback runs.
     */
    public Object target;

    public MultiListener(final int type) {
        this.type = type;
    }

    public MultiListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        IssLiveUtils.logDebug("DatabaseListener", MultiListener.class.getName());
        try {
            // Any failure here or in the casts below, including target not being a CallDispatcher,
            // is caught and only logged, so the callback is then skipped.
            final RemoteEventsValue remoteEventsValue = dataSnapshot.getValue(RemoteEventsValue.class);
            final RemoteEventsCallback callback = (RemoteEventsCallback)((CallDispatcher)this.target).readyAsyncCalls;
            if (callback != null) {
                callback.onRemoteEventsLoaded(remoteEventsValue);
            }
        }
        catch (Exception ex) {
            IssLiveUtils.logDebug("RemoteEventsDatabase", "Error retrieving value");
        }
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {
        try {
            Log.w("RemoteEventsDatabase", "Failed to read value.", databaseError.toException());
            // A cancelled read is reported to the same callback as a null value, so callbacks must
            // handle null.
            final RemoteEventsCallback callback = (RemoteEventsCallback)((CallDispatcher)this.target).readyAsyncCalls;
            if (callback != null) {
                callback.onRemoteEventsLoaded(null);
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public final void onEventsReady(final ArrayList list) {
        final SkyExplorerActivity skyExplorerActivity = (SkyExplorerActivity)this.target;
        if (list != null && !list.isEmpty()) {
            // Only element 0 is taken as the next pass; a null or empty list goes to the else
            // branch, which posts task mode 2.
            final Pass next = (Pass)list.get(0);
            final StringBuilder sb = new StringBuilder();
            sb.append("🎯 Next pass found: ");
            sb.append(next.getStartTimeCalendar().getTime());
            Log.i("SkyExplorer", sb.toString());
            final int default_FLAGS = SkyExplorerActivity.DEFAULT_FLAGS;
            // startPassCountdown runs on the calling thread, while the display updates below are
            // posted to the UI thread.
            skyExplorerActivity.startPassCountdown(next);
            skyExplorerActivity.runOnUiThread(new UiAction(2, this, next));
            // A visible pass posts task mode 0, any other pass mode 1.
            if (next.isVisible()) {
                skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 0));
            }
            else {
                skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 1));
            }
        }
        else {
            Log.w("SkyExplorer", "⚠️ No passes found for the given coordinates");
            skyExplorerActivity.runOnUiThread(new SkyExplorerUiTask(this, 2));
        }
    }

    public final void onCompressionFailed(final String str) {
        AppHelpers.logError("Transcoder: Compression failed: " + str);
        // The failure message goes into UiAction mode 12 and runs on the UserGalleryActivity UI
        // thread, so target must be that activity.
        final UiAction uiAction = new UiAction(12, this, str);
        ((UserGalleryActivity)this.target).runOnUiThread(uiAction);
    }

}
