/*
 * Forwards the outcome of a report save to an ErrorReporter under a fixed tag. A null error is
 * reported as null, and a SaveError is wrapped in an Exception naming the failed authenticated
 * copy.
 */
package unnamed;

public final class ReportSaveCallback implements ReportCallback {
   public final ErrorReporter reporter;
   public final String tag;

   public ReportSaveCallback(ErrorReporter reporter, String tag) {
      super();
      this.reporter = reporter;
      this.tag = tag;
   }

   @Override
   public final void onReport(SaveError error) {
      ErrorReporter reporter = this.reporter;
      String tag = this.tag;
      if (error != null) {
         reporter.report(
            new Exception("Root report saved; authenticated copy failed: " + error.message), tag
         );
      } else {
         reporter.report(null, tag);
      }
   }
}
