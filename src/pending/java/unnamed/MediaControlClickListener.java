/*
 * One click listener serves every button of a cast UIMediaController, and operationType selects
 * the action. Case 0 toggles mute on the current cast session. Cases 1 to 3 call v(), q() or r()
 * on the controller's RemoteMediaClient. Cases 4 and 5 pass u() a position 30000 above or below
 * c(). Case 6 opens the activity named in the cast media options, and any other value shows the
 * tracks chooser dialog. Each client-based case first fetches the client through h() and returns
 * silently when it is null or its i() check is false.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

import java.io.IOException;

public final class MediaControlClickListener implements View.OnClickListener {
    public final int operationType;
    public final UIMediaController uiMediaController;

    public MediaControlClickListener(UIMediaController uiMediaController, int operationType) {
        this.uiMediaController = uiMediaController;
        this.operationType = operationType;
    }

    @Override
    public final void onClick(View view) {
        // z becomes true only when the connected client reports muted, so setMute(!z) flips the
        // state; with a missing or disconnected client z stays false and the call mutes.
        boolean z = false;
        // operationType selects which media control was clicked.
        switch (operationType) {
            case 0:
                UIMediaController uIMediaController = uiMediaController;
                CastSessionHandle session = CastContextProvider.getInstance(uIMediaController.b.getApplicationContext()).getSessionManager().getCurrentSession();
                if (session != null && session.isConnected()) {
                    try {
                        CheckUtils.checkMainThread("Must be called from the main thread.");
                        ConfigRequest configRequest = session.client;
                        if (configRequest != null && configRequest.isConnected()) {
                            CheckUtils.checkState("Not connected to device", session.client.isConnected());
                            if (session.client.muted) {
                                z = true;
                            }
                        }
                        session.setMute(true ^ z);
                        return;
                    } catch (IOException | IllegalArgumentException e) {
                        CastLogger logger = UIMediaController.i;
                        Log.e(logger.tag, logger.format("Unable to call CastSession.setMute(boolean).", new Object[]{e}));
                        return;
                    }
                }
                return;
            case 1:
                RemoteMediaClient playClient = uiMediaController.h();
                if (playClient == null || !playClient.i()) {
                    return;
                }
                playClient.v();
                return;
            case 2:
                RemoteMediaClient nextClient = uiMediaController.h();
                if (nextClient == null || !nextClient.i()) {
                    return;
                }
                nextClient.q();
                return;
            case 3:
                RemoteMediaClient previousClient = uiMediaController.h();
                if (previousClient == null || !previousClient.i()) {
                    return;
                }
                previousClient.r();
                return;
            case 4:
                RemoteMediaClient forwardClient = uiMediaController.h();
                if (forwardClient == null || !forwardClient.i()) {
                    return;
                }
                if (forwardClient.D()) {
                    // When D() is true the target is capped at f.c() + f.e(); for example c() =
                    // 100000 with a cap of 120000 gives min(130000, 120000) = 120000.
                    long min = Math.min(forwardClient.c() + 30000, uiMediaController.f.c() + uiMediaController.f.e());
                    forwardClient.u(min);
                    return;
                }
                // No cap applies on this path, so 100000 simply becomes 130000.
                forwardClient.u(forwardClient.c() + 30000);
                return;
            case 5:
                RemoteMediaClient rewindClient = uiMediaController.h();
                if (rewindClient == null || !rewindClient.i()) {
                    return;
                }
                if (rewindClient.D()) {
                    // The mirror of the forward case, with a floor of f.d() + f.e(); for example
                    // c() = 20000 with a floor of 5000 gives max(-10000, 5000) = 5000.
                    long max = Math.max(rewindClient.c() - 30000, uiMediaController.f.d() + uiMediaController.f.e());
                    rewindClient.u(max);
                    return;
                }
                // No floor applies on this path, so 60000 simply becomes 30000.
                rewindClient.u(rewindClient.c() - 30000);
                return;
            case 6:
                final FragmentActivity fragmentActivity = uiMediaController.b;
                CastMediaOptions castMediaOptions = CastContextProvider.getInstance(fragmentActivity).getCastOptions().mediaOptions;
                if (castMediaOptions != null) {
                    String str = castMediaOptions.c;
                    // Nothing opens when the options or their class name are missing;
                    // ComponentName resolves the class name against the application's own package.
                    if (!TextUtils.isEmpty(str)) {
                        ComponentName componentName = new ComponentName(fragmentActivity.getApplicationContext(), str);
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        fragmentActivity.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            default:
                RemoteMediaClient tracksClient = uiMediaController.h();
                if (tracksClient != null && tracksClient.i()) {
                    FragmentActivity fragmentActivity2 = uiMediaController.b;
                    if (ActivityUtils.isUsable(fragmentActivity2)) {
                        TracksChooserDialogFragment tracksChooserDialogFragment = new TracksChooserDialogFragment();
                        FragmentManager supportFragmentManager = fragmentActivity2.getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        BackStackRecord fragmentTransaction = new BackStackRecord(supportFragmentManager);
                        // A dialog already registered under this tag is removed in the same
                        // transaction, so only one tracks chooser is on screen at a time.
                        Fragment previous = fragmentActivity2.getSupportFragmentManager().findFragmentByTag("TRACKS_CHOOSER_DIALOG_TAG");
                        if (previous != null) {
                            fragmentTransaction.remove(previous);
                        }
                        // These writes follow the steps of DialogFragment.show(transaction, tag):
                        // mark the dialog as shown by this code, add it under the tag, commit the
                        // transaction and keep the returned back-stack id.
                        tracksChooserDialogFragment.mDismissed = false;
                        tracksChooserDialogFragment.mShownByMe = true;
                        fragmentTransaction.doAddOp(0, tracksChooserDialogFragment, "TRACKS_CHOOSER_DIALOG_TAG", 1);
                        tracksChooserDialogFragment.mViewDestroyed = false;
                        tracksChooserDialogFragment.mBackStackId = fragmentTransaction.commitInternal(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
