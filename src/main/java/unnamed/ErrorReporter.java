/*
 * Reports how the diagnostics upload ended. A non-null error is logged and recorded on the calling
 * thread. The button change is then posted with runOnUiThread, so the views are only touched on
 * the UI thread.
 */
package unnamed;

import android.util.Log;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * Tells the connectivity diagnostics screen how the report upload ended: a saved report's key
 * becomes the link the e-mail button sends; with no key the button says the upload failed.
 */
public final class ErrorReporter {
   public final ConnectivityDiagnosticsActivity activity;

   public ErrorReporter(ConnectivityDiagnosticsActivity activity) {
      this.activity = activity;
   }

   /**
    * error and reportKey are checked separately, so an error that arrives with a key is still
    * recorded and the button is still enabled with that key.
    */
   public final void report(Exception error, String reportKey) {
      if (error != null) {
         Log.w("ConnectivityDiag", "report upload: " + error.getMessage(), error);
         CrashReporter.getInstance().recordException(error);
      }
      activity.runOnUiThread(() -> {
         // A screen that is already finishing is left as it is.
         if (activity.isFinishing()) {
            return;
         }
         if (reportKey != null) {
            activity.currentUrl = reportKey;
            activity.emailButton.setText(R.string.connectivity_diag_send_report);
            activity.emailButton.setEnabled(true);
         } else {
            // With no key the button is disabled and currentUrl is not touched.
            activity.emailButton.setText(R.string.connectivity_diag_upload_failed);
            activity.emailButton.setEnabled(false);
         }
      });
   }
}
