/*
 * Shows a rating invitation as a snackbar on the anchor view, and the rate dialog when its action
 * is tapped. showRateDialog first dismisses the snackbar, so this presenter never has both on
 * screen at once. The fragment is held only weakly, so the presenter does not keep it alive.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;

/**
 * The rating prompt over the video: a snackbar inviting the user to rate the app, and the rate
 * dialog (rate now, later, never). "never_rate" and the "android_rate_is_agree_show_dialog"
 * preference stop later prompts.
 */
public final class ViewPresenter {
    public final FragmentActivity activity;
    public final View anchor;
    public final WeakReference<VideoStreamFragment> fragmentRef;
    /**
     * Set by show and cleared by dismiss; null while no invitation from this presenter is on
     * screen.
     */
    public CustomSnackbar snackbar;

    public ViewPresenter(FragmentActivity activity, View anchor, VideoStreamFragment fragment) {
        this.activity = activity;
        this.anchor = anchor;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /** Shows the invitation; its action opens the rate dialog. */
    public void show() {
        // Nothing is shown without an anchor or activity, or while the activity is finishing.
        if (anchor == null || activity == null || activity.isFinishing()) {
            return;
        }
        snackbar = CustomSnackbar.make(anchor, activity.getString(R.string.rate_prompt_message), -2);
        // The action's click listener opens the dialog, and the dialog's first step removes this
        // snackbar.
        snackbar.setAction(activity.getString(R.string.rate_prompt_action), v -> showRateDialog());
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Clearing the field makes a second dismiss do nothing.
            snackbar = null;
        }
    }

    public void showRateDialog() {
        // The invitation is removed even when the activity turns out to be finishing and no dialog
        // follows.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Rate stores the agree flag and opens the store link; Later has no listener, so it only
        // closes and stores nothing; Never sets never_rate.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, (dialog, which) -> {
                    // The preference is written before the store is opened, so it stays set even
                    // when opening fails.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("android_rate_is_agree_show_dialog", false).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_store_app_url))));
                    } catch (Exception e) {
                        // When no app can open the store link, startActivity throws; the error is
                        // only logged and the dialog closes as usual.
                        IssLiveUtils.logDebug("ViewPresenter", "no store app: " + e.getMessage());
                    }
                })
                .setNeutralButton(R.string.rate_dialog_later, null)
                .setNegativeButton(R.string.rate_dialog_never, (dialog, which) ->
                        AppPreferences.setBooleanPreference(activity, "never_rate", true))
                .show();
    }
}
