/*
 * Runs one of several deferred actions on a stored target, picked by an integer type fixed at
 * construction, so one Runnable class serves many small callbacks. Each branch casts the target to
 * the class it expects, so pairing a type with the wrong target fails with ClassCastException.
 * Type 1 updates a dashboard crew list height, type 3 decides whether to show an adblock warning
 * dialog, type 16 shows a billing status message from settings, and type 20 asks the sky explorer
 * screen for its next pass label.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;


import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class TaskRunner3 implements Runnable {
   /**
    * Selects the branch in run; any value other than 1, 3, 16 or 20 makes run return without doing
    * anything.
    */
   public final int type;
   public final Object target;

   public TaskRunner3(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 1:
         ((DashboardFragment)this.target).updateCrewListHeight();
         return;
      case 3:
         MainActivity activity = (MainActivity)this.target;
         // A finishing activity gets neither a dialog nor a dismiss call.
         if (activity.isFinishing()) {
            return;
         } else if (AppPreferences.isProUser(activity)) {
            activity.dismissDialog();
            return;
         } else if (!"SHOW_POPUP".equals(BannerSequenceSelector.getAdblockMode(activity)) || !BannerSequenceSelector.isAdblockDetected(activity)) {
            activity.dismissDialog();
            return;
         } else {
            long lastShownAt = AppPreferences.getLongPreference(activity, "adblock_warning_last_shown_at", 0L);
            // The cooldown is at least one day even if the stored setting is zero or negative;
            // with the default of 7 days the warning stays hidden until 7 * 86400000 = 604800000
            // ms have passed since it was last shown.
            if (System.currentTimeMillis() - lastShownAt < (long)Math.max(1, AppPreferences.getIntPreference(activity, "adblock_popup_cooldown_days", 7)) * 86400000L) {
               return;
            }

            try {
               Dialog dialog = activity.adblockDialog;
               // A dialog that is already visible is not stacked; in that case the break leaves
               // run.
               if (dialog == null || !dialog.isShowing()) {
                  InsetAlertDialog dialogBuilder = new InsetAlertDialog(activity, 0);
                  DialogParams params = (DialogParams)dialogBuilder.params;
                  dialogBuilder.setTitle(R.string.adblock_pro_required_title);
                  params.message = params.context.getText(R.string.adblock_pro_required_message);
                  params.cancelable = true;
                  dialogBuilder.setNegativeButton(R.string.later, new DialogClickListener(activity, 0));
                  dialogBuilder.setPositiveButton(R.string.adblock_pro_required_action, (d, which) -> new MainActivityAction(activity, 8).run());
                  AlertDialog alertDialog = dialogBuilder.create();
                  alertDialog.setCanceledOnTouchOutside(true);
                  alertDialog.setOnCancelListener(new DismissListener(activity, 0));
                  activity.adblockDialog = alertDialog;
                  // The timestamp is stored before show, so the cooldown starts whether or not the
                  // user responds to the dialog.
                  AppPreferences.storeLongPreference(activity, "adblock_warning_last_shown_at", System.currentTimeMillis());
                  alertDialog.show();
                  return;
               }
               break;
            } catch (Exception exception) {
               CrashReporter.getInstance().recordException(exception);
               return;
            }
         }
      case 16:
         SettingsPreferenceFragment fragment = (SettingsPreferenceFragment)((SunSatelliteHelper)this.target).secondary;
         // Without a billing client there is nothing to show the message on, so the case ends
         // silently.
         if (fragment.getClient() != null) {
            (new ColorQuantizer(1, false)).show(fragment.getClient(), fragment.getString(R.string.pref_title_purchases_status), fragment.getStringWithDefault(R.string.purchases_error, "Billing service disconnected"));
            return;
         }
         break;
      case 20:
         PassCountdownTimer timer = (PassCountdownTimer)this.target;
         timer.getClass();
         int timerMode = SkyExplorerActivity.DEFAULT_FLAGS;
         ((SkyExplorerActivity)timer.owner).getNextPassLabel();
         return;
      }
   }
}
