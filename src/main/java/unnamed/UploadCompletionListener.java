/*
 * Turns the result of the connectivity report write into one ErrorReporter.report call. On failure
 * the call gets the database error as an exception and no key; on success it gets no exception and
 * the report's key.
 */
package unnamed;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.Map;

/** Completion of the connectivity report write under connectivity_diagnostics/<key>. */
public final class UploadCompletionListener implements DatabaseReference.CompletionListener {
   public final ErrorReporter reporter;
   public final String key;
   public final Map report;

   public UploadCompletionListener(ErrorReporter reporter, String key, Map report) {
      this.reporter = reporter;
      this.key = key;
      this.report = report;
   }

   @Override
   public final void onComplete(DatabaseError error, DatabaseReference ref) {
      // Exactly one of the two arguments passed to report is non-null, and that tells the reporter
      // which case it is.
      if (error != null) {
         reporter.report(error.toException(), null);
      } else {
         reporter.report(null, key);
      }
   }
}
