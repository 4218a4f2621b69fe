package unnamed;

import android.os.Bundle;

/**
 * Base class of MessengerReplyCallback; it holds only what its subclasses use.
 */
public abstract class RequestResultCallback {
    public abstract void sendResult(Bundle data, String message);
    public abstract void sendProgress(Bundle data);
}
