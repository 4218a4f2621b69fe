/*
 * Serves several callback interfaces through one adapter. Firebase value events refill an admin
 * list, a retrieved stream URL restarts or reloads video, and a permission result refreshes a
 * checklist and menu. Loaded abuse reports blank messages and schedule a warning, a preference
 * change unchecks a switch, and loaded crew refreshes a TV card. Each callback casts the single
 * target field to the type it expects. An instance may therefore only receive the callbacks that
 * match the object it was built with, and any other call fails with a ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.AdminListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.yandex.mobile.ads.rewarded.Reward;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class CallbackAdapter2 implements UrlListener, ValueEventListener, PermissionListener, ReportListCallback, PeopleView, Preference.OnPreferenceChangeListener {
    public final int kind;
    public Object target;

    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        ChatStatsRepository chatStatsRepository = (ChatStatsRepository) this.target;
        IssLiveUtils.logDebug("DatabaseListener", CallbackAdapter2.class.getName());
        // The list is cleared before the loop. If a child fails to map to AdminListValue, the list
        // keeps only the children read so far and the callback is not invoked for that snapshot.
        try {
            ((ArrayList) chatStatsRepository.comparator).clear();
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                ((ArrayList) chatStatsRepository.comparator).add(child.getValue(AdminListValue.class));
            }
            // The callback is optional; with none set, the list is still refilled but nobody is
            // notified.
            ListResultCallback callback = (ListResultCallback) chatStatsRepository.startBound;
            if (callback != null) {
                callback.updateAdminState((ArrayList) chatStatsRepository.comparator);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("AdminListDatabase", "Error retrieving value");
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Only logs; the admin list keeps whatever the last successful snapshot put in it.
        Log.w("AdminListDatabase", "Failed to read value.", databaseError.toException());
    }

    public void updatePhotoUploadButton(boolean showEnableLabel) {
        ManageMessageFragment manageMessageFragment = (ManageMessageFragment) this.target;
        TextView textView = manageMessageFragment.togglePhotoUploadButton;
        // Returns without changing anything when the fragment holds no button reference.
        if (textView == null) {
            return;
        }
        textView.setText(showEnableLabel ? manageMessageFragment.getString(R.string.button_enable_photo_upload) : manageMessageFragment.getString(R.string.button_disable_photo_upload));
    }

    @Override
    public void onUrlRetrieved(String url, boolean restartPlayback) {
        VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.target;
        // URLs that arrive after the fragment is destroyed are ignored, so no playback or task is
        // started for it.
        if (videoStreamFragment.destroyed) {
            return;
        }
        IssLiveUtils.logDebug("ExoPlayerError", "New URL retrieved with rotated proxy: ".concat(url));
        CrashReporter.getInstance().log("New URL retrieved with rotated proxy: ".concat(url));
        videoStreamFragment.pendingAction = 0;
        // On a restart the resolution choices are reset to just the auto entry, selected at
        // position 0, so the list no longer offers entries from the previous stream; playback then
        // starts directly with the new URL.
        if (restartPlayback) {
            videoStreamFragment.resolutionAdapter.clear();
            videoStreamFragment.resolutionAdapter.add(videoStreamFragment.autoResolutionLabel);
            videoStreamFragment.resolutionAdapter.notifyDataSetChanged();
            videoStreamFragment.resolutionSpinner.setSelection(0);
            VideoStreamFragment.startPlayback(videoStreamFragment, url);
            return;
        }
        // Otherwise the URL is only stored and a fresh BackgroundTask loads from it. A running
        // task is cancelled first, with interruption, so its result is not delivered.
        videoStreamFragment.currentUrl = url;
        AsyncTask asyncTask = videoStreamFragment.urlTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        videoStreamFragment.urlTask = new BackgroundTask(videoStreamFragment);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        videoStreamFragment.urlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // The checklist is resumed only while the stored flag says it is running.
        if (((PassesActivity) this.target).permissionChecklist != null && AppPreferences.getBooleanPreference((PassesActivity) this.target, "is_permission_checklist_running", false)) {
            ((PassesActivity) this.target).permissionChecklist.onResume();
        }
        if (((PassesActivity) this.target).optionsMenu != null) {
            ((PassesActivity) this.target).updateMenuItems(((PassesActivity) this.target).optionsMenu);
        }
    }

    @Override
    public void onReportsLoaded(ArrayList arrayList) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        // With three or more reports, each reported message is rewritten under messages/<id> with
        // its text set to three spaces. With exactly two, only the warning below is scheduled, and
        // with zero or one, nothing is sent.
        if (arrayList.size() > 2) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                FriendlyMessage message = ((ReportAbuseValue) it.next()).getMessage();
                message.setText("   ");
                reference.child("messages").child(message.getId()).setValue(message);
            }
        }
        try {
            // The try covers only scheduling the warning; errors from the blanking loop above are
            // not caught here.
            if (arrayList.size() > 1) {
                BackgroundExecutor.execute(new SequentialExecutorWorker(17, profileFragment, "Chat warning: " + profileFragment.profileUser.getName()));
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        // This runs even if scheduling the warning throws: the reports are handled once, so the
        // tracker stops following them.
        profileFragment.impressionTracker.stop();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object serializable) {
        // A switch turned off is forced unchecked, and a true value leaves it as is; returning
        // true lets the change be stored either way. The value must be a Boolean: anything else
        // throws ClassCastException, and null throws NullPointerException on unboxing.
        if (!(Boolean) serializable) {
            ((SwitchPreference) this.target).setChecked(false);
        }
        return true;
    }

    @Override
    public void onPeopleLoaded(ArrayList arrayList) {
        Log.i("TvDashboardFragment", "crew fetch ready count=" + arrayList.size());
        TvDashboardFragment tvDashboardFragment = (TvDashboardFragment) this.target;
        if (!tvDashboardFragment.isAlive()) {
            return;
        }
        TvCenterCard tvCenterCard = tvDashboardFragment.centerCard;
        if (tvCenterCard != null) {
            // The cached crew is replaced in place with clear then addAll rather than reassigned,
            // so every holder of this list sees the new entries.
            ArrayList arrayList2 = tvCenterCard.cachedCrew;
            arrayList2.clear();
            arrayList2.addAll(arrayList);
            Log.i("TvDashCenter", "crew ready count=" + arrayList2.size() + " launches=" + tvCenterCard.cachedLaunches.size() + " passes=" + tvCenterCard.passes.size());
            // The cache is updated even when the card is released or the activity is finishing;
            // only the redraw is skipped then.
            if (!tvCenterCard.released && !tvCenterCard.activity.isFinishing()) {
                tvCenterCard.refresh();
            }
        }
    }

}
