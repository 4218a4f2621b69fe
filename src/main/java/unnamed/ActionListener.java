/*
 * Serves as both a failure listener and a dialog click listener, choosing its action by kind.
 * target is cast to the type that kind expects, so a mismatched target throws ClassCastException
 * on use. onFailure acts only for kind 14 and onClick only for kind 13; every other kind does
 * nothing in these two methods.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.activies.SplashActivity;

/**
 * A listener whose behaviour depends on kind, like the other multi-purpose callbacks: 13 is the
 * "verify by e-mail" button of the purchases dialog (target a SettingsPreferenceFragment), 14 the
 * remote-config failure of the splash (target its ActivityLoadTask). Other kinds carry a callback
 * (listener) or a continuation for the code that created them.
 */
public final class ActionListener implements OnFailureListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    /** The callback this listener hands on to (kind 0). */
    public Object listener;
    /** The continuation a pending call resumes. */
    public Object continuation;

    /**
     * Leaves target null, so kinds 13 and 14 need the two-argument constructor.
     */
    public ActionListener(int kind) {
        this(null, kind);
    }

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 14) {
            ActivityLoadTask task = (ActivityLoadTask) target;
            // A null or cleared activityRef means nothing is done; the isRunning check also skips
            // a splash that is no longer active.
            Object activity = task.activityRef == null ? null : task.activityRef.get();
            // The splash goes on with the values stored earlier (or the defaults).
            if (activity instanceof SplashActivity && SplashActivity.isRunning) {
                ((SplashActivity) activity).onRemoteConfigFailed();
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 13) {
            SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) target;
            // Restores a purchase made on the web, found by the buyer's e-mail.
            AppUtils2.showRestoreWebDialog(fragment.getHostActivity(), null);
        }
    }
}
