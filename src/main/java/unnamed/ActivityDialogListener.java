/*
 * Reacts to any dismissal of a dialog over the stories viewer; kind is stored but never checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.activities.StoriesViewerActivity;

/**
 * A dialog over the stories viewer closed (kind 1): unless a deletion runs, the story's timer goes
 * on.
 */
public final class ActivityDialogListener implements DialogInterface.OnDismissListener {
    public final StoriesViewerActivity activity;
    public final int kind;

    public ActivityDialogListener(StoriesViewerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared on every dismissal, before the resume check.
        activity.pendingFinish = false;
        // The timer resumes only when no deletion runs and the viewer is active and not finishing.
        if (!activity.isDeleting && activity.isActive && !activity.isFinishing()) {
            activity.resumeTimer();
        }
    }
}
