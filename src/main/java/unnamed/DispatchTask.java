/*
 * Runnable that performs one small action picked by an integer type code on a single untyped
 * target, which each case casts to the class it needs. Type 0 refits a TV settings hero image, and
 * types 2 and 3 call into video control objects. Type 4 shows or hides a stream fragment's spinner
 * based on playback. Type 5 gathers connectivity diagnostics for the fragment's stream. Every
 * other code, including 1, fails a pending TaskCompletionSource with a TIMEOUT IOException. The
 * target's class must match the type code, or run() throws ClassCastException.
 */
package unnamed;

import android.util.Log;
import android.view.View;


import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.entity.ActiveUsersValue;
import com.talnotor.iss_free.tv.TvSettingsActivity;

import java.io.IOException;

public final class DispatchTask implements Runnable {
    public final int taskType;
    /**
     * Receiver of the action; its expected class depends on taskType, and it is not final, so it
     * can be assigned after construction.
     */
    public Object target;

    public DispatchTask(int type, Object second, Object third) {
        this.taskType = type;
        this.target = second;
    }

    public DispatchTask(int type) {
        this.taskType = type;
    }

    public DispatchTask(Object target, int type) {
        this.taskType = type;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (taskType) {
            case 0:
                TvSettingsActivity ctx = (TvSettingsActivity) ((BitmapLoadListener) target).target;
                TvSettingsActivity.fitHeroImage(ctx);
                break;
            case 2:
                ((BaseVideoControls) target).d();
                break;
            case 3:
                MobileVideoControls controls = (MobileVideoControls) target;
                controls.c(false);
                break;
            case 4:
                CallbackAdapter4 customFragment = (CallbackAdapter4) target;
                // While video plays, the spinner is hidden if present; otherwise it is shown
                // unless resume is blocked.
                if (((VideoStreamFragment) customFragment.target).isVideoPlaying()) {
                    if (((VideoStreamFragment) customFragment.target).spinner != null)
                        ((VideoStreamFragment) customFragment.target).spinner.setVisibility(View.GONE);
                } else if (!((VideoStreamFragment) customFragment.target).resumeBlocked) {
                    ((VideoStreamFragment) customFragment.target).spinner.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                VideoStreamFragment fragment = (VideoStreamFragment) ((PendingTask2) target).primary;
                try {
                    // Skipped once the fragment is destroyed or has no activity. Any exception here is
                    // swallowed, so diagnostics never break the caller.
                    if (fragment.getActivity() != null && !fragment.destroyed) {

                        // The probe runs once, and its result is reused for the value object, the
                        // crash breadcrumbs and the debug log, so all three report the same
                        // answer.
                        boolean canConnectToGoogle = HttpUtils.canConnectToGoogle(fragment.getContext());

                        ActiveUsersValue activeUsersValue = new ActiveUsersValue(fragment.getContext());
                        activeUsersValue.setLocalUrl(fragment.emptyString);
                        activeUsersValue.setmUrl(fragment.currentUrl);
                        activeUsersValue.setCanConnectToGoogle(canConnectToGoogle ? "yes" : "no");
                        activeUsersValue.setCameraStatus(AppPreferences.getStringPreference(fragment.getContext(), "last_network_error", ""));
                        // The player URL is only added after the first start, and only when the
                        // video view exists and already has a URI.
                        if (fragment.firstStart && fragment.videoView != null && fragment.videoView.getVideoUri() != null)
                            activeUsersValue.setExoPlayerUrl(fragment.videoView.getVideoUri().toString());

                        // The same three facts are recorded as crash-report breadcrumbs and then
                        // written to the debug log under the ConnectivityChecker tag.
                        CrashReporter.a().b("inputUrl: " + AppPreferences.getInputUrlForCamera(fragment.getContext(), fragment.selectedCameraIndex));
                        CrashReporter.a().b("mUrl: " + fragment.currentUrl);
                        CrashReporter.a().b("canConnectToGoogle: " + (canConnectToGoogle ? "yes" : "no"));

                        IssLiveUtils.logDebug("ConnectivityChecker", "inputUrl: " + AppPreferences.getInputUrlForCamera(fragment.getContext(), fragment.selectedCameraIndex));
                        IssLiveUtils.logDebug("ConnectivityChecker", "mUrl: " + fragment.currentUrl);
                        IssLiveUtils.logDebug("ConnectivityChecker", "canConnectToGoogle: " + (canConnectToGoogle ? "yes" : "no"));
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                IOException e2 = new IOException("TIMEOUT");
                // trySetException returns false when the task has already completed, so the
                // warning is only logged when the timeout actually ends the task.
                if (((TaskCompletionSource) target).trySetException(e2)) {
                    Log.w("Rpc", "No response");
                }
                break;
        }
    }
}
