/*
 * Routes a failed task to a GoogleMapWrapper. In mode 0 the exception message always goes to the
 * owner's callback, through a ResultDispatcher run on the owner's executor. Other modes do the
 * same, except for two exception types.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

public final class FailureHandler
  implements OnFailureListener {
  public final int mode;
  public final GoogleMapWrapper owner;

  public FailureHandler(
    GoogleMapWrapper wrapper,
    int mode) {
    this.mode = mode;
    owner = wrapper;
  }

  @Override
  public final void onFailure(final Exception exception) {
    switch (this.mode) {
      case 0: {
        final String message = exception.getMessage();
        final ResultDispatcher runnable = new ResultDispatcher((ResultCallback3) owner.callback, message, 1);
        ((TaskExecutor) owner.executor).execute(runnable);

        break;
      }
      default: {
        // Here a FirebaseApiNotAvailableException or FirebaseNoSignedInUserException completes the
        // owner with null instead of reporting a message.
        if ((exception instanceof FirebaseApiNotAvailableException) || (exception instanceof FirebaseNoSignedInUserException)) {
          owner.complete(null);

          return;
        }
        final String message = exception.getMessage();
        final ResultDispatcher runnable = new ResultDispatcher((ResultCallback3) owner.callback, message, 1);
        ((TaskExecutor) owner.executor).execute(runnable);

        break;
      }
    }
  }
}
