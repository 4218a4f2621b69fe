/*
 * Each choice button of the dialog gets its own instance holding the pass and the dialog. A tap
 * saves the choice and may set the skip flag and refresh the menu. It then closes the dialog and
 * opens the chosen view for that same pass.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.entity.Pass;

/**
 * A choice in the pass feature dialog: kind 0 opens the sky explorer, kind 1 the 2D radar. The
 * choice is remembered, and with "don't ask again" checked later taps open it directly.
 */
public final class FeatureSelectionClickListener implements View.OnClickListener {
    public final PassesActivity activity;
    public final CheckBox dontAskAgain;
    public final AlertDialog dialog;
    public final Pass pass;
    public final int kind;

    public FeatureSelectionClickListener(PassesActivity activity, CheckBox dontAskAgain, AlertDialog dialog, Pass pass, int kind) {
        this.activity = activity;
        this.dontAskAgain = dontAskAgain;
        this.dialog = dialog;
        this.pass = pass;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The last choice is saved on every tap, whether or not "don't ask again" is checked.
        AppPreferences.setStringPreference(activity, "feature_selection_last_choice", kind == 1 ? "radar_2d" : "sky_explorer");
        // A missing checkbox counts as unchecked.
        if (dontAskAgain != null && dontAskAgain.isChecked()) {
            AppPreferences.setBooleanPreference(activity, "feature_selection_dont_ask_again", true);
            // The menu is rebuilt to reflect the new setting, but only if it already exists.
            if (activity.optionsMenu != null) {
                activity.updateMenuItems(activity.optionsMenu);
            }
        }
        // The dialog is closed before the next screen opens.
        dialog.dismiss();
        // Any kind other than 1 opens the sky explorer.
        if (kind == 1) {
            activity.openRadar2d(pass);
        } else {
            activity.openSkyExplorer(pass, true);
        }
    }
}
