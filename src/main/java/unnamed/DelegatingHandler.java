/*
 * One handler object serves four unrelated callbacks. Each callback casts the single stored
 * delegate to the type it needs: video completion uses a TV player activity, the popup menu uses a
 * chat fragment, the database read uses a service helper, and a loaded fact uses an orbit manager.
 * The delegate that was passed in decides which callback may fire. A callback whose cast does not
 * match throws ClassCastException. onCancelled only logs and never touches the delegate.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.ReportAbuseUserTimestampsValue;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

import java.io.File;

public final class DelegatingHandler implements OnCompletionListener, ValueEventListener, FactListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Untyped target shared by all callbacks. Its runtime class must match the callback that
     * fires.
     */
    public final Object delegate;

    public DelegatingHandler(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCompletion() {
        pausePlayback();
    }

    /**
     * After playback ends, refreshes the play/pause icon and forces the controls to show.
     */
    public void pausePlayback() {
        TvVideoPlayerActivity tvVideoPlayerActivity = (TvVideoPlayerActivity) this.delegate;
        tvVideoPlayerActivity.updatePlayPauseIcon();
        tvVideoPlayerActivity.showControls(true);
    }

    @Override
    public void onCancelled(DatabaseError readError) {
        Log.w("ReportAbuseAllowed", "Failed to read value.", readError.toException());
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ChatFragment chatFragment = (ChatFragment) this.delegate;
        // Item 1 takes a camera photo and item 2 picks an image. Any other id does nothing but is
        // still reported as handled.
        if (menuItem.getItemId() == 1) {
            try {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Goes on only if some activity can handle the capture intent; otherwise nothing
                // happens and no message is shown.
                if (intent.resolveActivity(chatFragment.getActivity().getPackageManager()) != null) {
                    File file = null;
                    try {
                        // The millisecond timestamp gives each capture its own temp file in the
                        // cache directory.
                        String str = "chat_photo_" + System.currentTimeMillis();
                        file = File.createTempFile(str, ".jpg", chatFragment.getContext().getCacheDir());
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    // If the temp file could not be created, the error has already been recorded
                    // and the camera is not launched.
                    if (file != null) {
                        Uri uriForFile = FileProvider.getUriForFile(chatFragment.getContext(), chatFragment.getContext().getPackageName() + ".fileprovider", file);
                        // Stored on the fragment because the camera writes the image to this URI
                        // rather than returning it in the result.
                        chatFragment.cameraImageUri = uriForFile;
                        intent.putExtra("output", uriForFile);
                        chatFragment.startActivityForResult(intent, 2002);
                    }
                }
            } catch (Exception e) {
                // Any failure on the camera path, such as FileProvider rejecting the file, is
                // recorded and shown to the user as a short toast.
                CrashReporter.getInstance().recordException(e);
                Toast.makeText(chatFragment.getContext(), chatFragment.getString(R.string.chat_photo_send_failed), 0).show();
            }
            return true;
        }
        if (menuItem.getItemId() == 2) {
            Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
            intent2.setType("image/*");
            // The picked image comes back under request code 2001, which is kept apart from the
            // camera's 2002.
            chatFragment.startActivityForResult(intent2, 2001, null);
        }
        return true;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        IssLiveUtils.logDebug("DatabaseListener", DelegatingHandler.class.getName());
        try {
            ReportAbuseUserTimestampsValue reportAbuseUserTimestampsValue = snapshot.getValue(ReportAbuseUserTimestampsValue.class);
            MixedServiceHelper mixedServiceHelper = (MixedServiceHelper) this.delegate;
            // The helper's cache is expected to hold a MultiCallback2 whose target is the profile
            // fragment. When the cache is null, the value that was read is dropped.
            MultiCallback2 multiCallback2 = (MultiCallback2) mixedServiceHelper.cache;
            if (multiCallback2 != null) {
                ProfileFragment profileFragment = (ProfileFragment) multiCallback2.target;
                // A missing snapshot value, a null string or an empty string all fall back to "0 1
                // 2".
                if (reportAbuseUserTimestampsValue == null || reportAbuseUserTimestampsValue.getValue() == null || reportAbuseUserTimestampsValue.getValue().isEmpty()) {
                    profileFragment.cachedFlag = "0 1 2";
                } else {
                    profileFragment.cachedFlag = reportAbuseUserTimestampsValue.getValue();
                }
            }
        } catch (Exception e) {
            // Any failure, whether in snapshot conversion or in a cast, is only logged.
            IssLiveUtils.logDebug("ReportAbuseAllowed", "Error retrieving value");
        }
    }

    @Override
    public void onFactLoaded(IssFactData issFactData) {
        IssLiveUtils.logDebug("OrbitManagerFact", "Fact ready");
        OrbitManager orbitManager = (OrbitManager) this.delegate;
        orbitManager.issFact = issFactData;
        // The fact is saved on the manager before the UI-thread work is posted, so it is already
        // set when that work runs.
        orbitManager.activity.runOnUiThread(new SequentialExecutorWorker(9, orbitManager, issFactData));
    }
}
