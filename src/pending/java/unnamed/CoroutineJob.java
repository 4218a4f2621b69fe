/*
 * Job contract covering lifecycle queries, starting and cancelling, a parent link, child jobs, and
 * completion handlers that return a Finishable handle.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends CoroutineElement {
   ChildJobs getChildren();

   void cancelJob(CancellationException cause);

   Finishable invokeOnCompletionWith(boolean onCancelling, boolean invokeImmediately, ErrorHandlerFunction handler);

   CancellationException getCancellationError();

   CoroutineJob getParent();

   Finishable invokeOnCompletion(ValueMapper handler);

   Object join(ContinuationBase continuation);

   boolean isActive();

   boolean isCancelled();

   CancellableJob attachChild(JobBase child);

   boolean start();
}
