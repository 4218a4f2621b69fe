/*
 * Builds a multi-choice alert dialog whose rows mirror two boolean preferences. Each box starts
 * from the stored value, which is true when the preference is unset. Every tick writes straight
 * back to preferences, so OK only closes the dialog and there is nothing to save or undo.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talnotor.iss_free.R;

/**
 * The pass alarms dialog of the passes screen: which pass alarms may notify (visible passes,
 * daylight passes). The alarm receivers read the same notify_* preferences.
 */
public final class PassesAlarmDialogFragment extends DialogFragment {
    /**
     * Order must match the labels array in onCreateDialog, because the click callback maps the row
     * index which straight to KEYS[which].
     */
    static final String[] KEYS = {"notify_visible_pass", "notify_pass"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        CharSequence[] labels = {getString(R.string.notification_title_visible_pass), getString(R.string.notification_title_pass)};
        boolean[] checked = new boolean[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            checked[i] = AppPreferences.getBooleanPreference(context, KEYS[i], true);
        }
        return new AlertDialog.Builder(context)
                .setTitle(R.string.schedule_alarm)
                .setMultiChoiceItems(labels, checked,
                        (dialog, which, isChecked) -> AppPreferences.setBooleanPreference(context, KEYS[which], isChecked))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
