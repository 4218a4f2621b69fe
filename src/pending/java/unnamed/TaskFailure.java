/*
 * Holds the Throwable of a failed task. A shared FAILURE instance carries a generic failure
 * exception.
 */
package unnamed;

public final class TaskFailure {
  public static final TaskFailure FAILURE =
      new TaskFailure(new FutureFailureException("Failure occurred while trying to finish a future.", 0));

  public final Throwable exception;

  public TaskFailure(Throwable exception) {
    boolean captureCauses = BaseFuture.captureCauses;
    // rejects a null cause
    exception.getClass();
    this.exception = exception;
  }
}
